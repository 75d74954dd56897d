/*
 * Callable wrapper forwarding to the provider's explanation step with the stored success and error
 * callbacks.
 */
package at.privatra.sdk.bluecodesdk.public_.provider

import at.privatra.sdk.bluecodesdk.business.models.BCUiError

internal class ShowExplanationLambda(
	val impl: BCUiLocationProviderImpl,
	val onSuccess: () -> Unit,
	val onError: (BCUiError) -> Unit,
) {
	suspend operator fun invoke() {
		impl.onShowExplanation(onSuccess, onError)
	}
}
