package at.privatra.sdk.bluecodesdk.business.provider

import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomLayoutProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomNfcProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomOnboardingProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiLoadingViewProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiLocationProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiSettingsProvider

/**
 * The providers the host app hands to the SDK, and the translations the web side sends.
 */
interface ProviderRepository {
    var settingsProvider: BCUiSettingsProvider?
    var locationProvider: BCUiLocationProvider?
    var customLayoutProvider: BCUiCustomLayoutProvider?
    var loadingViewProvider: BCUiLoadingViewProvider?
    var customNfcProvider: BCUiCustomNfcProvider?
    var customOnboardingProvider: BCUiCustomOnboardingProvider?
    var translationProvider: TranslationProvider?
}
