/*
 * Callable wrapper that forwards to the provider's location-disabled handling.
 */
package at.privatra.sdk.bluecodesdk.public_.provider

internal class LocationDisabledLambda(
	val impl: BCUiLocationProviderImpl,
) {
	suspend operator fun invoke() {
		impl.onLocationServiceDisabled()
	}
}
