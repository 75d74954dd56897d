/*
 * Declares a getter and setter for each provider slot. BCUiSdkImpl fills the host's slots through
 * the setters and passes null through unchanged, so null clears a slot. Other parts, such as
 * BCUiLocationProviderImpl, read the slots back.
 */
package at.privatra.sdk.bluecodesdk.business.provider;

import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomLayoutProvider;
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomNfcProvider;
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomOnboardingProvider;
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiLoadingViewProvider;
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiLocationProvider;
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiSettingsProvider;

/**
 * The providers the host app hands to the SDK, and the translations the web side sends.
 */
public interface ProviderRepository {
    BCUiSettingsProvider getSettingsProvider();

    void setSettingsProvider(BCUiSettingsProvider settingsProvider);

    BCUiLocationProvider getLocationProvider();

    void setLocationProvider(BCUiLocationProvider locationProvider);

    BCUiCustomLayoutProvider getCustomLayoutProvider();

    void setCustomLayoutProvider(BCUiCustomLayoutProvider customLayoutProvider);

    BCUiLoadingViewProvider getLoadingViewProvider();

    void setLoadingViewProvider(BCUiLoadingViewProvider loadingViewProvider);

    BCUiCustomNfcProvider getCustomNfcProvider();

    void setCustomNfcProvider(BCUiCustomNfcProvider customNfcProvider);

    BCUiCustomOnboardingProvider getCustomOnboardingProvider();

    void setCustomOnboardingProvider(BCUiCustomOnboardingProvider customOnboardingProvider);

    /**
     * BCUiSdkImpl never sets this slot. BCUiLocationProviderImpl reads its texts through the
     * getString extension on this repository.
     */
    TranslationProvider getTranslationProvider();

    void setTranslationProvider(TranslationProvider translationProvider);
}
