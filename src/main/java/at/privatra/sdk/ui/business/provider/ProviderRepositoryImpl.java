/*
 * Keeps the host-supplied provider objects that customise the UI SDK, with one field per provider
 * kind behind a plain getter and setter pair. Nothing is set at construction, so each getter
 * returns null until its matching setter has run. Each later setter call replaces the earlier
 * object. No method validates its argument or reacts to a change, so callers read whatever was
 * stored last. getKoin is the only member that does more than read or write a field; it hands its
 * lookup to the KoinComponent default.
 */
package at.privatra.sdk.ui.business.provider;

import at.privatra.sdk.ui.features.provider.BCUiBluetoothProvider;
import at.privatra.sdk.ui.features.provider.BCUiCameraProvider;
import at.privatra.sdk.ui.features.provider.BCUiCardProvider;
import at.privatra.sdk.ui.features.provider.BCUiContextProvider;
import at.privatra.sdk.ui.features.provider.BCUiCustomImageProvider;
import at.privatra.sdk.ui.features.provider.BCUiCustomLayoutProvider;
import at.privatra.sdk.ui.features.provider.BCUiCustomOnboardingProvider;
import at.privatra.sdk.ui.features.provider.BCUiCustomTextProvider;
import at.privatra.sdk.ui.features.provider.BCUiExtendedCustomTextProvider;
import at.privatra.sdk.ui.features.provider.BCUiLoadingViewProvider;
import at.privatra.sdk.ui.features.provider.BCUiLocationProvider;
import at.privatra.sdk.ui.features.provider.BCUiSettingsProvider;
import at.privatra.sdk.ui.injection.KoinComponent;

import ih.a_2;

/**
 * Implements KoinComponent to take part in Koin dependency lookup, but no getter or setter here
 * calls getKoin, so provider storage does not depend on it.
 */
public final class ProviderRepositoryImpl implements ProviderRepository, KoinComponent {

    /**
     * These twelve fields have no initialiser, so each starts as null and stays null until its
     * setter runs.
     */
    private BCUiLocationProvider locationProvider;
    private BCUiCardProvider cardProvider;
    private BCUiCameraProvider cameraProvider;
    private BCUiSettingsProvider settingsProvider;
    private BCUiLoadingViewProvider loadingViewProvider;
    private BCUiBluetoothProvider bluetoothProvider;
    private BCUiContextProvider contextProvider;
    private BCUiCustomLayoutProvider customLayoutProvider;
    private BCUiCustomImageProvider customImageProvider;
    private BCUiCustomTextProvider customTextProvider;
    private BCUiExtendedCustomTextProvider extendedCustomTextProvider;
    private BCUiCustomOnboardingProvider customOnboardingProvider;

    @Override
    public BCUiBluetoothProvider getBluetoothProvider() {
        // Returns null if setBluetoothProvider has not been called yet, so callers must handle
        // that case.
        return bluetoothProvider;
    }

    @Override
    public BCUiCameraProvider getCameraProvider() {
        return cameraProvider;
    }

    @Override
    public BCUiCardProvider getCardProvider() {
        return cardProvider;
    }

    @Override
    public BCUiContextProvider getContextProvider() {
        return contextProvider;
    }

    @Override
    public BCUiCustomImageProvider getCustomImageProvider() {
        return customImageProvider;
    }

    @Override
    public BCUiCustomLayoutProvider getCustomLayoutProvider() {
        return customLayoutProvider;
    }

    @Override
    public BCUiCustomOnboardingProvider getCustomOnboardingProvider() {
        return customOnboardingProvider;
    }

    @Override
    public BCUiCustomTextProvider getCustomTextProvider() {
        // Custom text and extended custom text are stored in separate fields, so setting one
        // leaves the other untouched.
        return customTextProvider;
    }

    @Override
    public BCUiExtendedCustomTextProvider getExtendedCustomTextProvider() {
        return extendedCustomTextProvider;
    }

    @Override
    public a_2 getKoin() {
        // Java sees Kotlin interface default bodies through the DefaultImpls class, so this call
        // forwards to the shared KoinComponent implementation and passes this object as the
        // receiver.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public BCUiLoadingViewProvider getLoadingViewProvider() {
        return loadingViewProvider;
    }

    @Override
    public BCUiLocationProvider getLocationProvider() {
        // There is no fallback location provider; null comes back until one is set.
        return locationProvider;
    }

    @Override
    public BCUiSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    @Override
    public void setBluetoothProvider(BCUiBluetoothProvider bluetoothProvider) {
        // Overwrites any earlier provider without a check, so passing null clears it and later
        // getBluetoothProvider calls return null.
        this.bluetoothProvider = bluetoothProvider;
    }

    @Override
    public void setCameraProvider(BCUiCameraProvider cameraProvider) {
        this.cameraProvider = cameraProvider;
    }

    @Override
    public void setCardProvider(BCUiCardProvider cardProvider) {
        this.cardProvider = cardProvider;
    }

    @Override
    public void setContextProvider(BCUiContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public void setCustomImageProvider(BCUiCustomImageProvider customImageProvider) {
        this.customImageProvider = customImageProvider;
    }

    @Override
    public void setCustomLayoutProvider(BCUiCustomLayoutProvider customLayoutProvider) {
        this.customLayoutProvider = customLayoutProvider;
    }

    @Override
    public void setCustomOnboardingProvider(BCUiCustomOnboardingProvider customOnboardingProvider) {
        this.customOnboardingProvider = customOnboardingProvider;
    }

    @Override
    public void setCustomTextProvider(BCUiCustomTextProvider customTextProvider) {
        this.customTextProvider = customTextProvider;
    }

    @Override
    public void setExtendedCustomTextProvider(BCUiExtendedCustomTextProvider extendedCustomTextProvider) {
        this.extendedCustomTextProvider = extendedCustomTextProvider;
    }

    @Override
    public void setLoadingViewProvider(BCUiLoadingViewProvider loadingViewProvider) {
        this.loadingViewProvider = loadingViewProvider;
    }

    @Override
    public void setLocationProvider(BCUiLocationProvider locationProvider) {
        this.locationProvider = locationProvider;
    }

    @Override
    public void setSettingsProvider(BCUiSettingsProvider settingsProvider) {
        // Like every setter here, this only stores the reference; nothing is notified of the
        // change.
        this.settingsProvider = settingsProvider;
    }
}
