/*
 * Implements the public SDK facade, with each dependency resolved lazily from Koin, so the Koin
 * container must be started before any of them is first touched. createInstance builds an instance
 * and runs initialize. initialize starts the token manager, and the Bluetooth manager only when
 * enabled, for the configured environment, then stores the config in SettingsRepository. The URL
 * scheme and SDK host setters change that stored config, and hasOnboardedCards reads its sdkHost.
 * Because initialize replaces the whole config, values set through those two setters beforehand
 * are lost. The other setters forward their values to UserRepository or ProviderRepository.
 */
package at.privatra.sdk.ui.business

import android.app.Application
import android.content.Context

import androidx.appcompat.app.AppCompatDelegate

import at.privatra.sdk.bluetooth.BCBluetoothManager
import at.privatra.sdk.token.BCCustomLegalProvider
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.ui.business.models.BCUiEnvironment
import at.privatra.sdk.ui.business.models.toBluetoothEnvironment
import at.privatra.sdk.ui.business.models.toTokenEnvironment
import at.privatra.sdk.ui.business.notification.BCUiPinHandlingMode
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.business.settings.BCUiConfig
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.business.user.UserRepository
import at.privatra.sdk.ui.features.provider.BCUiBluetoothProvider
import at.privatra.sdk.ui.features.provider.BCUiCameraProvider
import at.privatra.sdk.ui.features.provider.BCUiCardProvider
import at.privatra.sdk.ui.features.provider.BCUiContextProvider
import at.privatra.sdk.ui.features.provider.BCUiCustomImageProvider
import at.privatra.sdk.ui.features.provider.BCUiCustomLayoutProvider
import at.privatra.sdk.ui.features.provider.BCUiCustomOnboardingProvider
import at.privatra.sdk.ui.features.provider.BCUiCustomTextProvider
import at.privatra.sdk.ui.features.provider.BCUiExtendedCustomTextProvider
import at.privatra.sdk.ui.features.provider.BCUiLoadingViewProvider
import at.privatra.sdk.ui.features.provider.BCUiLocationProvider
import at.privatra.sdk.ui.features.provider.BCUiSettingsProvider
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.utils.coroutines.awaitCallback

import org.koin.core.component.inject

/**
 * Implementation of [BCUiSdk].
 */
internal class BCUiSdkImpl : BCUiSdk(), KoinComponent {

    /**
     * Koin's inject delegate resolves each repository on first access rather than at construction.
     */
    private val settingsRepository by inject<SettingsRepository>()
    private val userRepository by inject<UserRepository>()
    private val providerRepository by inject<ProviderRepository>()
    private val loadingViewProvider by inject<BCUiLoadingViewProvider>()

    companion object {

        /**
         * Creates a new instance of the [BCUiSdkImpl] class.
         *
         * @param context The application context.
         * @param config The SDK configuration.
         * @param legalProvider Optional. The [BCCustomLegalProvider] for requesting custom legal elements.
         */
        fun createInstance(
            context: Application,
            config: BCUiConfig,
            legalProvider: BCCustomLegalProvider?
        ): BCUiSdk {
            // apply runs initialize on the new instance before it is returned, so callers of this
            // factory never receive an uninitialized SDK.
            return BCUiSdkImpl().apply {
                initialize(context, config, legalProvider)
            }
        }

    }

    private val tokenManager by inject<BCTokenManager>()

    /**
     * awaitCallback supplies the callback `it` to the token manager's callback-based query, and
     * this suspend function returns the Boolean delivered through that callback for the host
     * stored in the current config.
     */
    override suspend fun hasOnboardedCards(): Boolean = awaitCallback {
        tokenManager.hasOnboardedCards(settingsRepository.config.sdkHost, it)
    }

    /**
     * Writes straight into the config object held by SettingsRepository, and null is accepted; a
     * later initialize call replaces that object and discards this value.
     */
    override fun setUrlScheme(urlScheme: String?) {
        settingsRepository.config.urlScheme = urlScheme
    }

    override fun setSdkHost(sdkHost: String) {
        settingsRepository.config.sdkHost = sdkHost
    }

    /**
     * These preference setters go to UserRepository rather than the stored config, so initialize
     * does not overwrite them.
     */
    override fun setPinHandlingMode(pinHandlingMode: BCUiPinHandlingMode) {
        userRepository.setPinHandlingMode(pinHandlingMode)
    }

    override fun setVibrate(canVibrate: Boolean) {
        userRepository.setCanVibrate(canVibrate)
    }

    override fun setPlaySound(playSound: Boolean) {
        userRepository.setCanPlaySound(playSound)
    }

    override fun setUseBiometrics(useBiometrics: Boolean) {
        userRepository.setUseBiometrics(useBiometrics)
    }

    /**
     * Each provider setter hands the host's implementation to ProviderRepository unchanged.
     */
    override fun setSettingsProvider(settingsProvider: BCUiSettingsProvider) {
        providerRepository.setSettingsProvider(settingsProvider)
    }

    override fun setBluetoothProvider(bluetoothProvider: BCUiBluetoothProvider) {
        providerRepository.setBluetoothProvider(bluetoothProvider)
    }

    override fun setCameraProvider(cameraProvider: BCUiCameraProvider) {
        providerRepository.setCameraProvider(cameraProvider)
    }

    override fun setCardProvider(cardProvider: BCUiCardProvider) {
        providerRepository.setCardProvider(cardProvider)
    }

    override fun setContextProvider(contextProvider: BCUiContextProvider) {
        providerRepository.setContextProvider(contextProvider)
    }

    override fun setCustomImageProvider(customImageProvider: BCUiCustomImageProvider) {
        providerRepository.setCustomImageProvider(customImageProvider)
    }

    override fun setCustomLayoutProvider(customLayoutProvider: BCUiCustomLayoutProvider) {
        providerRepository.setCustomLayoutProvider(customLayoutProvider)
    }

    override fun setCustomOnboardingProvider(customOnboardingProvider: BCUiCustomOnboardingProvider) {
        providerRepository.setCustomOnboardingProvider(customOnboardingProvider)
    }

    override fun setCustomTextProvider(customTextProvider: BCUiCustomTextProvider) {
        providerRepository.setCustomTextProvider(customTextProvider)
    }

    override fun setExtendedCustomTextProvider(extendedCustomTextProvider: BCUiExtendedCustomTextProvider) {
        providerRepository.setExtendedCustomTextProvider(extendedCustomTextProvider)
    }

    override fun setLoadingViewProvider(loadingViewProvider: BCUiLoadingViewProvider) {
        providerRepository.setLoadingViewProvider(loadingViewProvider)
    }

    override fun setLocationProvider(locationProvider: BCUiLocationProvider) {
        providerRepository.setLocationProvider(locationProvider)
    }

    private fun initializeSdk(
        context: Context,
        environment: BCUiEnvironment,
        enableBlueBuy: Boolean,
        legalProvider: BCCustomLegalProvider?
    ) {
        // The environment is mapped to the token SDK's own environment type, and init returns an
        // object that takes the legal provider, which may be null when none was given.
        BCTokenManager.Instance
            .init(context, environment.toTokenEnvironment(), InitializeSdkCallback())
            .setCustomLegalProvider(legalProvider)

        // The Bluetooth manager is started only when BlueBuy is enabled, with the environment
        // mapped to its own type; otherwise it is never initialized here.
        if (enableBlueBuy) {
            BCBluetoothManager.Instance.init(context, environment.toBluetoothEnvironment())
        }
    }

    /**
     * The underlying SDKs are started from the passed config before it is stored, so
     * initialization does not depend on any earlier value in SettingsRepository.
     */
    fun initialize(context: Application, config: BCUiConfig, legalProvider: BCCustomLegalProvider?) {
        initializeSdk(context, config.sdkEnvironment, config.enableBlueBuy, legalProvider)
        settingsRepository.config = config

        // Registers the Koin-resolved loading view provider through the same setter a host would
        // call.
        setLoadingViewProvider(loadingViewProvider)

        // Force light mode if the app does not support dark mode
        if (!config.appSupportsDarkMode) {
            // setDefaultNightMode is process-wide, so the host app's AppCompat screens are forced
            // to light mode as well; when dark mode is supported the current mode is left
            // untouched.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

}
