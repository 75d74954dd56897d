/*
 * Callable wrapper asking the provider for permission, passing false plus the stored success and
 * error callbacks.
 */
package at.privatra.sdk.bluecodesdk.public_.provider

import at.privatra.sdk.bluecodesdk.business.models.BCUiError

internal class RequestPermissionLambda(
	val impl: BCUiLocationProviderImpl,
	val onSuccess: () -> Unit,
	val onError: (BCUiError) -> Unit,
) {
	suspend operator fun invoke() {
		impl.requestPermission(false, onSuccess, onError)
	}
}
