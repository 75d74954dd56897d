/*
 * Implements the public SDK entry point. createInstance first initialises the SDK's Koin context,
 * then start brings up the native bridge and the token manager, and stores the config. Most
 * setters only write into the settings, provider, user or renderer repository for other parts to
 * read later. setUrlScheme also pushes its value to a running web view through the main bridge,
 * which is looked up on every use and may be null. Lock, unlock and PIN setup hand that
 * possibly-null bridge to their use cases. The merchant transaction flow runs on the main scope
 * and polls until the status leaves PENDING.
 */
package at.privatra.sdk.bluecodesdk.business

import android.app.Application
import android.content.Intent
import at.privatra.sdk.bluecodesdk.business.extensions.handleDeepLink
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.renderer.RendererRepository
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.injection.KoinContext
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.privatra.sdk.bluecodesdk.public_.models.BCUiConfig
import at.privatra.sdk.bluecodesdk.public_.models.BCUiPinHandlingMode
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRemotePushNotification
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRenderLayoutType
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRenderType
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRendererCustomContentType
import at.privatra.sdk.bluecodesdk.public_.models.toTokenEnvironment
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomLayoutProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomNfcProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomOnboardingProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiLoadingViewProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiLocationProvider
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiSettingsProvider
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.SetDeepLinkDto
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.EnterPinUseCase
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.LockUseCase
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.SetupPinUseCase
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.bluecodesdk.utils.coroutines.awaitCallback
import at.privatra.sdk.token.BCCustomLegalProvider
import at.privatra.sdk.token.BCMerchantTransactionStatus
import at.privatra.sdk.token.BCSdkState
import at.privatra.sdk.token.BCTokenManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import timber.log.Timber

/**
 * The SDK behind BCUiSdk: brings up the SDK's Koin container, the native engine and the token
 * SDK, keeps the host's configuration and providers, and drives the web UI through the main
 * bridge.
 */
internal class BCUiSdkImpl private constructor() : BCUiSdk(), KoinComponent {

    /**
     * Each dependency is resolved lazily through Koin on first access. KoinContext.init must
     * therefore have run before any of them is read, which createInstance ensures before it
     * constructs the instance.
     */
    internal val settingsRepository by inject<SettingsRepository>()
    internal val tokenManager by inject<BCTokenManager>()
    internal val wrapper by inject<BCWrapper>()
    private val providerRepository by inject<ProviderRepository>()
    private val userRepository by inject<UserRepository>()
    private val rendererRepository by inject<RendererRepository>()
    private val setupPinUseCase by inject<SetupPinUseCase>()
    private val enterPinUseCase by inject<EnterPinUseCase>()
    private val lockUseCase by inject<LockUseCase>()
    /**
     * Two scopes are chosen by qualifier. IO carries the telemetry launched in start, and Main
     * carries the merchant transaction and its polling delays.
     */
    private val ioScope by inject<CoroutineScope>(named("IO"))
    private val mainScope by inject<CoroutineScope>(named("Main"))

    /**
     * This is read anew on every access, so it tells whether a main bridge exists right now. On
     * null, the navigation, settings and deep-link calls below do nothing, while the lock and PIN
     * use cases receive null.
     */
    private val mainBridge: NativeJsBridge?
        get() = DependencyProvider.bridgeEventHandler.mainBridgeOrNull

    /**
     * The native bridge is initialised first. The token manager is then set up with the
     * environment derived from the config, with null as its third argument, and only after that is
     * the legal provider set on it. The config is stored before telemetry is launched.
     */
    private fun start(application: Application, config: BCUiConfig, customLegalProvider: BCCustomLegalProvider?) {
        NativeJsBridge.initialize()
        tokenManager.init(application, config.sdkEnvironment.toTokenEnvironment(), null)
        tokenManager.setCustomLegalProvider(customLegalProvider)
        settingsRepository.config = config
        // Built now, so the token SDK's payment and reset callbacks are registered from the start.
        wrapper
        // This is fire-and-forget on the IO scope, so start returns without waiting for the
        // telemetry to be sent.
        ioScope.launch { sendTelemetry() }
    }

    /**
     * Any exception thrown while reading the ID yields null instead of reaching the host.
     */
    override fun privatraId(): String? = try {
        tokenManager.privaTraID
    } catch (e: Exception) {
        null
    }

    /**
     * A null intent, or a null result from handleDeepLink, gives false.
     */
    override fun handleNotificationDeepLinkIfAny(intent: Intent?): Boolean = intent?.handleDeepLink() ?: false

    override suspend fun hasOnboardedCards(): Boolean = wrapper.hasOnboardedCards()

    /**
     * Registers the merchant's transaction at baseUrl, hands its check-in code to the payment view
     * as a payment request of appScheme, then polls its state until it is no longer pending.
     */
    override fun initialiseMerchantTransaction(
        appScheme: String,
        baseUrl: String,
        requestData: LinkedHashMap<String, Any>,
        onRegistered: () -> Unit,
        onTxUpdate: (BCMerchantTransactionStatus, String?) -> Unit,
        onError: (Exception) -> Unit
    ): Deferred<Unit> = mainScope.async {
        // CancellationException is caught first and rethrown, so cancelling the Deferred stops the
        // polling instead of being reported to onError. Any other failure is logged and passed to
        // onError, and the Deferred then completes normally.
        try {
            // A missing sdkHost becomes an empty string for both the registration request and
            // every status request.
            val sdkHost = settingsRepository.config.sdkHost.orEmpty()
            // Only the first two parts of the registration result are used. A null check-in code
            // is passed on as an empty string, both to the payment view and to each poll.
            val (transactionId, checkinCode, _) =
                awaitCallback(requestMerchantTransactionCallback(baseUrl, requestData, sdkHost))
            applyCheckInCode(appScheme, checkinCode.orEmpty())
            // This runs once the check-in code has been applied and before the first status poll.
            onRegistered()
            // The loop polls at least once. Each round reports the status with the transaction ID,
            // then waits 2000 ms only while the status is still PENDING. For example, PENDING,
            // PENDING and then a final status give three onTxUpdate calls and two delays, about 4
            // s in total.
            do {
                val status = awaitCallback(requestMerchantTransactionStatusCallback(baseUrl, checkinCode.orEmpty(), sdkHost))
                onTxUpdate(status, transactionId)
                if (status == BCMerchantTransactionStatus.PENDING) delay(MERCHANT_TRANSACTION_POLL_MS)
            } while (status == BCMerchantTransactionStatus.PENDING)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Merchant transaction failed.")
            onError(e)
        }
    }

    /**
     * This is true only in the SDK_REGISTERED state; every other state gives false.
     */
    override fun isSdkRegistered(): Boolean = tokenManager.state == BCSdkState.SDK_REGISTERED

    override fun isSdkUnlocked(): Boolean = tokenManager.isUnlocked

    /**
     * The bridge may be null here; the use case decides what happens in that case.
     */
    override suspend fun lock(): Boolean = lockUseCase(mainBridge)

    override fun navigateToMerchantSuggestions() {
        mainBridge?.let { NativeJsBridge.navigateToMerchantSuggestions(it.bridge) }
    }

    override fun openSettings() {
        mainBridge?.let { NativeJsBridge.requestOpenSettings(it.bridge) }
    }

    /**
     * awaitCallback suspends until the token manager calls back, and the result may be null.
     */
    override suspend fun requestCardRequestToken(): String? = awaitCallback<String> { tokenManager.requestCardRequestToken(it) }

    override suspend fun requestLoyaltyClaimToken(): String? = awaitCallback<String> { tokenManager.requestLoyaltyClaimToken(it) }

    override fun reset() = wrapper.reset()

    override fun setCustomLayoutProvider(customLayoutProvider: BCUiCustomLayoutProvider?) {
        providerRepository.customLayoutProvider = customLayoutProvider
    }

    /**
     * Like the other merchant-suggestion setters, this only changes the stored config. It relies
     * on start having set settingsRepository.config and sends nothing to the web view.
     */
    override fun setCustomMerchantSuggestionsJSON(customMerchantSuggestionsJSON: String?) {
        settingsRepository.config.customMerchantSuggestionsJSON = customMerchantSuggestionsJSON
    }

    override fun setCustomNfcProvider(customNfcProvider: BCUiCustomNfcProvider?) {
        providerRepository.customNfcProvider = customNfcProvider
    }

    override fun setCustomOnboardingProvider(customOnboardingProvider: BCUiCustomOnboardingProvider?) {
        providerRepository.customOnboardingProvider = customOnboardingProvider
    }

    override fun setDevDebugUrl(devDebugUrl: String?) {
        settingsRepository.devDebugUrl = devDebugUrl
    }

    override fun setFirebaseToken(firebaseToken: String?) {
        tokenManager.setFirebaseToken(firebaseToken)
    }

    override fun setLoadingViewProvider(loadingViewProvider: BCUiLoadingViewProvider?) {
        providerRepository.loadingViewProvider = loadingViewProvider
    }

    override fun setLocationProvider(locationProvider: BCUiLocationProvider?) {
        providerRepository.locationProvider = locationProvider
    }

    override fun setMerchantSuggestionSchemeJSON(merchantSuggestionSchemeJSON: String?) {
        settingsRepository.config.merchantSuggestionSchemeJSON = merchantSuggestionSchemeJSON
    }

    override fun setMerchantSuggestionThemeJSON(merchantSuggestionThemeJSON: String?) {
        settingsRepository.config.merchantSuggestionThemeJSON = merchantSuggestionThemeJSON
    }

    /**
     * A null mode is stored as DEFAULT, so the repository never holds null.
     */
    override fun setPinHandlingMode(pinHandlingMode: BCUiPinHandlingMode?) {
        userRepository.pinHandlingMode = pinHandlingMode ?: BCUiPinHandlingMode.DEFAULT
    }

    override fun setPlaySound(playSound: Boolean) {
        userRepository.canPlaySound = playSound
    }

    override fun setRemotePushNotification(pushNotification: BCUiRemotePushNotification?) {
        settingsRepository.config.remotePushNotification = pushNotification
    }

    override fun setRenderType(renderType: BCUiRenderType, layoutType: BCUiRenderLayoutType?) {
        rendererRepository.setRenderType(renderType, layoutType)
    }

    override fun setRendererCustomContent(rendererContentType: BCUiRendererCustomContentType, rendererCustomContent: String) {
        rendererRepository.setRendererCustomContent(rendererContentType, rendererCustomContent)
    }

    /**
     * The home flag is stored as the classic tab flag and the history flag as the suggestion tab
     * flag.
     */
    override fun setRendererTabConfig(homeTabEnabled: Boolean, historyTabEnabled: Boolean) {
        rendererRepository.isClassicTabEnabled = homeTabEnabled
        rendererRepository.isSuggestionTabEnabled = historyTabEnabled
    }

    override fun setSdkHost(sdkHost: String) {
        settingsRepository.config.sdkHost = sdkHost
    }

    /**
     * Keeps the link for the payment view; a running view gets it at once.
     */
    override fun setUrlScheme(urlScheme: String?) {
        settingsRepository.config.urlScheme = urlScheme
        // The scheme is stored before the bridge check, so it is kept even when no main bridge
        // exists and the method returns here.
        val bridge = mainBridge ?: return
        // A null scheme is only stored. A non-null scheme is sent as JSON together with
        // settingsRepository.miniAppId.
        urlScheme?.let { NativeJsBridge.setDeepLink(bridge.bridge, SetDeepLinkDto(it, settingsRepository.miniAppId).toJson()) }
    }

    override fun setUseBiometrics(useBiometrics: Boolean) {
        userRepository.useBiometrics = useBiometrics
    }

    override fun setVibrate(vibrate: Boolean) {
        userRepository.canVibrate = vibrate
    }

    override fun setSettingsProvider(settingsProvider: BCUiSettingsProvider?) {
        providerRepository.settingsProvider = settingsProvider
    }

    /**
     * A null PIN returns false without calling the use case. Otherwise the use case gets the
     * current bridge and the stored biometrics choice.
     */
    override suspend fun setupPin(pin: String?): Boolean =
        pin != null && setupPinUseCase(mainBridge, pin, userRepository.useBiometrics)

    /**
     * A null PIN returns false without calling the use case.
     */
    override suspend fun unlock(pin: String?): Boolean = pin != null && enterPinUseCase(mainBridge, pin)

    companion object {
        // This is the wait between status polls while a merchant transaction stays PENDING.
        private const val MERCHANT_TRANSACTION_POLL_MS = 2000L

        fun createInstance(
            application: Application,
            config: BCUiConfig,
            customLegalProvider: BCCustomLegalProvider?
        ): BCUiSdk {
            // Koin is initialised before the instance exists because its injected fields resolve
            // through it. Each call builds and starts a new instance.
            KoinContext.init(application)
            return BCUiSdkImpl().apply { start(application, config, customLegalProvider) }
        }
    }
}
