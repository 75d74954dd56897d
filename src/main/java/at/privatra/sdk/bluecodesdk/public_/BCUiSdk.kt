/*
 * Gives the host app one static entry point to the SDK. initialize builds a concrete BCUiSdk
 * through BCUiSdkImpl.createInstance and stores it in the companion's private field. Every other
 * companion function or property passes its arguments unchanged to the matching internal abstract
 * member of that stored instance. Until initialize has run, the field is unset, so any other call
 * throws UninitializedPropertyAccessException. Suspend members stay suspend through the
 * forwarding, so callers need a coroutine for those.
 */
package at.privatra.sdk.bluecodesdk.public_

import android.app.Application
import android.content.Intent

import at.privatra.sdk.bluecodesdk.business.BCUiSdkImpl
import at.privatra.sdk.bluecodesdk.public_.models.BCUiConfig
import at.privatra.sdk.bluecodesdk.public_.models.BCUiPinHandlingMode
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRemotePushNotification
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRenderLayoutType
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRenderType
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRendererCustomContentType
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomLayoutProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomNfcProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomOnboardingProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiLoadingViewProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiLocationProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiSettingsProvider
import at.privatra.sdk.bluecodesdk.utils.timber.TimberDebugTree
import at.privatra.sdk.token.BCCustomLegalProvider
import at.privatra.sdk.token.BCMerchantTransactionStatus
import at.privatra.sdk.token.BCTokenException

import kotlinx.coroutines.Deferred

import timber.log.Timber

abstract class BCUiSdk {

    companion object {
        // Set by initialize(); every other call delegates to it.
        private lateinit var instance: BCUiSdk

        /**
         * Runs once, when the companion is first loaded, which is the first access to any of its
         * members. The debug tree is therefore planted before initialize's body runs, and calling
         * initialize again does not plant a second tree.
         */
        init {
            Timber.plant(TimberDebugTree())
        }

        fun initialize(
            context: Application,
            config: BCUiConfig,
            customLegalProvider: BCCustomLegalProvider? = null
        ) {
            // Each call replaces the stored instance, so later facade calls go to the newest one.
            // When customLegalProvider is omitted, null is passed on.
            instance = BCUiSdkImpl.createInstance(context, config, customLegalProvider)
        }

        fun privatraId(): String? {
            return instance.privatraId()
        }

        /**
         * The public signature requires a non-null Intent, while the abstract member accepts null.
         * Callers of the facade can therefore never hand the implementation a null intent.
         */
        fun handleNotificationDeepLinkIfAny(intent: Intent): Boolean {
            return instance.handleNotificationDeepLinkIfAny(intent)
        }

        suspend fun hasOnboardedCards(): Boolean {
            return instance.hasOnboardedCards()
        }

        /**
         * Arguments are forwarded by position. url becomes baseUrl, body becomes requestData and
         * onUpdate becomes onTxUpdate in the abstract member. Reordering either parameter list
         * would silently swap values of the same type. The Deferred comes straight from the
         * implementation, so the caller can await or cancel that same job.
         */
        fun initialiseMerchantTransaction(
            appScheme: String,
            url: String,
            body: LinkedHashMap<String, Any>,
            onRegistered: () -> Unit,
            onUpdate: (BCMerchantTransactionStatus, String?) -> Unit,
            onError: (Exception) -> Unit,
        ): Deferred<Unit> {
            return instance.initialiseMerchantTransaction(
                appScheme,
                url,
                body,
                onRegistered,
                onUpdate,
                onError,
            )
        }

        /**
         * Uses a getter rather than a stored value, so each read asks the current instance again.
         * Like every other member here, it throws if initialize has not run.
         */
        val isSdkRegistered: Boolean
            get() = instance.isSdkRegistered()

        /**
         * Same pattern as isSdkRegistered: the value is re-read from the instance on every access,
         * so it reflects a lock or unlock done since the last read.
         */
        val isSdkUnlocked: Boolean
            get() = instance.isSdkUnlocked()

        suspend fun lock(): Boolean {
            return instance.lock()
        }

        fun navigateToMerchantSuggestions() {
            instance.navigateToMerchantSuggestions()
        }

        fun openSettings() {
            instance.openSettings()
        }

        suspend fun requestCardRequestToken(): String? {
            return instance.requestCardRequestToken()
        }

        suspend fun requestLoyaltyClaimToken(): String? {
            return instance.requestLoyaltyClaimToken()
        }

        /**
         * The annotation declares BCTokenException as checked for Java callers. Any exception
         * thrown by the implementation's reset propagates through unchanged.
         */
        @Throws(BCTokenException::class)
        fun reset() {
            instance.reset()
        }

        /**
         * Accepts null, which lets a caller pass no provider through to the implementation.
         */
        fun setCustomLayoutProvider(customLayoutProvider: BCUiCustomLayoutProvider?) {
            instance.setCustomLayoutProvider(customLayoutProvider)
        }

        fun setCustomMerchantSuggestionsJSON(customMerchantSuggestionsJSON: String?) {
            instance.setCustomMerchantSuggestionsJSON(customMerchantSuggestionsJSON)
        }

        /**
         * Unlike setCustomLayoutProvider, this parameter is non-null even though the abstract
         * member accepts null. The onboarding, loading view, location, settings and PIN handling
         * mode setters follow the same pattern, so none of these can be given null through the
         * facade.
         */
        fun setCustomNfcProvider(customNfcProvider: BCUiCustomNfcProvider) {
            instance.setCustomNfcProvider(customNfcProvider)
        }

        fun setCustomOnboardingProvider(customOnboardingProvider: BCUiCustomOnboardingProvider) {
            instance.setCustomOnboardingProvider(customOnboardingProvider)
        }

        fun setDevDebugUrl(devDebugUrl: String?) {
            instance.setDevDebugUrl(devDebugUrl)
        }

        fun setFirebaseToken(firebaseToken: String?) {
            instance.setFirebaseToken(firebaseToken)
        }

        fun setLoadingViewProvider(loadingViewProvider: BCUiLoadingViewProvider) {
            instance.setLoadingViewProvider(loadingViewProvider)
        }

        fun setLocationProvider(locationProvider: BCUiLocationProvider) {
            instance.setLocationProvider(locationProvider)
        }

        fun setMerchantSuggestionSchemeJSON(merchantSuggestionSchemeJSON: String?) {
            instance.setMerchantSuggestionSchemeJSON(merchantSuggestionSchemeJSON)
        }

        fun setMerchantSuggestionThemeJSON(merchantSuggestionThemeJSON: String?) {
            instance.setMerchantSuggestionThemeJSON(merchantSuggestionThemeJSON)
        }

        fun setPinHandlingMode(pinHandlingMode: BCUiPinHandlingMode) {
            instance.setPinHandlingMode(pinHandlingMode)
        }

        fun setPlaySound(playSound: Boolean) {
            instance.setPlaySound(playSound)
        }

        fun setRemotePushNotification(pushNotification: BCUiRemotePushNotification?) {
            instance.setRemotePushNotification(pushNotification)
        }

        /**
         * When layoutType is omitted, the implementation receives null for it.
         */
        fun setRenderType(type: BCUiRenderType, layoutType: BCUiRenderLayoutType? = null) {
            instance.setRenderType(type, layoutType)
        }

        fun setRendererCustomContent(
            customContentType: BCUiRendererCustomContentType,
            content: String
        ) {
            instance.setRendererCustomContent(customContentType, content)
        }

        /**
         * Two positional booleans, forwarded in the same order, so swapping them at a call site
         * would swap which tab is affected.
         */
        fun setRendererTabConfig(
            homeTabEnabled: Boolean,
            historyTabEnabled: Boolean
        ) {
            instance.setRendererTabConfig(homeTabEnabled, historyTabEnabled)
        }

        fun setSdkHost(sdkHost: String) {
            instance.setSdkHost(sdkHost)
        }

        fun setSettingsProvider(settingsProvider: BCUiSettingsProvider) {
            instance.setSettingsProvider(settingsProvider)
        }

        fun setUrlScheme(urlScheme: String?) {
            instance.setUrlScheme(urlScheme)
        }

        fun setUseBiometrics(useBiometrics: Boolean) {
            instance.setUseBiometrics(useBiometrics)
        }

        fun setVibrate(vibrate: Boolean) {
            instance.setVibrate(vibrate)
        }

        /**
         * The PIN may be null and is forwarded as given. The Boolean result comes entirely from
         * the implementation.
         */
        suspend fun setupPin(pin: String?): Boolean {
            return instance.setupPin(pin)
        }

        /**
         * Forwards the PIN to the implementation's unlock unchanged, and the result comes from
         * there. isSdkUnlocked reads the state again afterwards.
         */
        suspend fun unlock(pin: String?): Boolean {
            return instance.unlock(pin)
        }

    }

    /**
     * These abstract members form the contract that the object returned by
     * BCUiSdkImpl.createInstance must fulfil. They are internal, so code outside this module
     * reaches them only through the companion above.
     */
    internal abstract fun privatraId(): String?

    internal abstract fun handleNotificationDeepLinkIfAny(intent: Intent?): Boolean

    internal abstract suspend fun hasOnboardedCards(): Boolean

    /**
     * Parameter names here differ from the facade's, but the facade passes arguments by position.
     * The types in each slot must keep lining up.
     */
    internal abstract fun initialiseMerchantTransaction(
        appScheme: String,
        baseUrl: String,
        requestData: LinkedHashMap<String, Any>,
        onRegistered: () -> Unit,
        onTxUpdate: (BCMerchantTransactionStatus, String?) -> Unit,
        onError: (Exception) -> Unit
    ): Deferred<Unit>

    internal abstract fun isSdkRegistered(): Boolean

    internal abstract fun isSdkUnlocked(): Boolean

    internal abstract suspend fun lock(): Boolean

    internal abstract fun navigateToMerchantSuggestions()

    internal abstract fun openSettings()

    internal abstract suspend fun requestCardRequestToken(): String?

    internal abstract suspend fun requestLoyaltyClaimToken(): String?

    @Throws(BCTokenException::class)
    internal abstract fun reset()

    internal abstract fun setCustomLayoutProvider(customLayoutProvider: BCUiCustomLayoutProvider?)

    internal abstract fun setCustomMerchantSuggestionsJSON(customMerchantSuggestionsJSON: String?)

    /**
     * The nullable parameter here is wider than what the public setter allows.
     */
    internal abstract fun setCustomNfcProvider(customNfcProvider: BCUiCustomNfcProvider?)

    internal abstract fun setCustomOnboardingProvider(customOnboardingProvider: BCUiCustomOnboardingProvider?)

    internal abstract fun setDevDebugUrl(devDebugUrl: String?)

    internal abstract fun setFirebaseToken(firebaseToken: String?)

    internal abstract fun setLoadingViewProvider(loadingViewProvider: BCUiLoadingViewProvider?)

    internal abstract fun setLocationProvider(locationProvider: BCUiLocationProvider?)

    internal abstract fun setMerchantSuggestionSchemeJSON(merchantSuggestionSchemeJSON: String?)

    internal abstract fun setMerchantSuggestionThemeJSON(merchantSuggestionThemeJSON: String?)

    internal abstract fun setPinHandlingMode(pinHandlingMode: BCUiPinHandlingMode?)

    internal abstract fun setPlaySound(playSound: Boolean)

    internal abstract fun setRemotePushNotification(pushNotification: BCUiRemotePushNotification?)

    /**
     * The trailing comma is only syntax. layoutType has no default here, so the facade always
     * supplies a value, possibly null.
     */
    internal abstract fun setRenderType(
        renderType: BCUiRenderType,
        layoutType: BCUiRenderLayoutType?,
    )

    internal abstract fun setRendererCustomContent(
        rendererContentType: BCUiRendererCustomContentType,
        rendererCustomContent: String
    )

    internal abstract fun setRendererTabConfig(
        homeTabEnabled: Boolean,
        historyTabEnabled: Boolean
    )

    /**
     * The host must be non-null both here and in the facade, so no null check is needed on this
     * path.
     */
    internal abstract fun setSdkHost(sdkHost: String)

    internal abstract fun setSettingsProvider(settingsProvider: BCUiSettingsProvider?)

    internal abstract fun setUrlScheme(urlScheme: String?)

    internal abstract fun setUseBiometrics(useBiometrics: Boolean)

    internal abstract fun setVibrate(vibrate: Boolean)

    internal abstract suspend fun setupPin(pin: String?): Boolean

    /**
     * The suspending contract for unlocking with an optional PIN. Implementations decide what null
     * means and report success as a Boolean.
     */
    internal abstract suspend fun unlock(pin: String?): Boolean

}
