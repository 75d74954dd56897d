/*
 * Keeps the provider objects that the ProviderRepository contract exposes, one plain mutable field
 * per provider, each read and replaced through a matching getter and setter. Every getter returns
 * null until its setter has run, and setters store the argument as given, including null,
 * replacing any earlier value. Callers therefore need to set a provider before code reads it, or
 * check the result for null. getKoin hands the Koin lookup to the KoinComponent default
 * implementation so the class can take part in dependency injection without holding a container
 * itself.
 */
package at.privatra.sdk.bluecodesdk.business.provider;

import at.privatra.sdk.bluecodesdk.injection.KoinComponent;
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomLayoutProvider;
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomNfcProvider;
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomOnboardingProvider;
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiLoadingViewProvider;
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiLocationProvider;
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiSettingsProvider;

import org.koin.core.Koin;

public final class ProviderRepositoryImpl implements ProviderRepository, KoinComponent {

    /**
     * Each provider field starts as null and changes only through its own setter, never through
     * the other providers' setters.
     */
    private BCUiSettingsProvider settingsProvider;
    private BCUiLocationProvider locationProvider;
    private BCUiCustomLayoutProvider customLayoutProvider;
    private BCUiLoadingViewProvider loadingViewProvider;
    private BCUiCustomNfcProvider customNfcProvider;
    private BCUiCustomOnboardingProvider customOnboardingProvider;
    /**
     * The translation provider is stored like the others and can be null.
     */
    private TranslationProvider translationProvider;

    @Override
    public Koin getKoin() {
      // Routes through the interface's DefaultImpls helper, so the Koin instance comes from the
      // shared default lookup and not from a field of this class.
      return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public BCUiSettingsProvider getSettingsProvider() {
      // Returns null until setSettingsProvider has been called.
      return this.settingsProvider;
    }

    @Override
    public void setSettingsProvider(BCUiSettingsProvider settingsProvider) {
      // No check is made, so a later call overwrites the earlier provider or clears it with null.
      this.settingsProvider = settingsProvider;
    }

    @Override
    public BCUiLocationProvider getLocationProvider() {
      return this.locationProvider;
    }

    @Override
    public void setLocationProvider(BCUiLocationProvider locationProvider) {
      this.locationProvider = locationProvider;
    }

    @Override
    public BCUiCustomLayoutProvider getCustomLayoutProvider() {
      return this.customLayoutProvider;
    }

    @Override
    public void setCustomLayoutProvider(BCUiCustomLayoutProvider customLayoutProvider) {
        this.customLayoutProvider = customLayoutProvider;
    }

    @Override
    public BCUiLoadingViewProvider getLoadingViewProvider() {
      return this.loadingViewProvider;
    }

    @Override
    public void setLoadingViewProvider(BCUiLoadingViewProvider loadingViewProvider) {
      this.loadingViewProvider = loadingViewProvider;
    }

    @Override
    public BCUiCustomNfcProvider getCustomNfcProvider() {
      return this.customNfcProvider;
    }

    @Override
    public void setCustomNfcProvider(BCUiCustomNfcProvider customNfcProvider) {
      this.customNfcProvider = customNfcProvider;
    }

    @Override
    public BCUiCustomOnboardingProvider getCustomOnboardingProvider() {
      return this.customOnboardingProvider;
    }

    @Override
    public void setCustomOnboardingProvider(BCUiCustomOnboardingProvider customOnboardingProvider) {
      this.customOnboardingProvider = customOnboardingProvider;
    }

    @Override
    public TranslationProvider getTranslationProvider() {
      // Returns whatever the last call to setTranslationProvider stored, or null if it was never
      // called.
      return this.translationProvider;
    }

    @Override
    public void setTranslationProvider(TranslationProvider translationProvider) {
      this.translationProvider = translationProvider;
    }
}
