/*
 * Callable wrapper that forwards to the provider's open-app-settings routine.
 */
package at.privatra.sdk.bluecodesdk.public_.provider

internal class OpenAppSettingsLambda(
	val impl: BCUiLocationProviderImpl,
) {
	suspend operator fun invoke() {
		impl.openAppSettings()
	}
}
