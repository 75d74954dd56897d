package at.privatra.sdk.bluecodesdk.business.settings

import android.content.Context
import android.net.Uri

import androidx.core.os.LocaleListCompat

import at.privatra.sdk.bluecodesdk.business.models.DeviceInfo
import at.privatra.sdk.bluecodesdk.business.models.MCommerceData
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.public_.models.BCUiConfig
import at.privatra.sdk.bluecodesdk.public_.models.BCUiLanguage
import at.privatra.sdk.bluecodesdk.public_.models.toBCLanguage
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.utils.coroutines.awaitCallback
import at.privatra.sdk.token.BCLanguage
import at.privatra.sdk.token.BCSdkState
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.token.BCTutorial

import kotlinx.coroutines.flow.MutableStateFlow

import timber.log.Timber

internal class SettingsRepositoryImpl(
    private val context: Context,
    private val tokenManager: BCTokenManager,
) : SettingsRepository {

    companion object {
        const val REQUEST_PAYMENT = "payment-request"
        const val VAS_REQUEST = "vas-request"
    }

    private val configFlow = MutableStateFlow<BCUiConfig?>(null)

    /**
     * Reading config before it is set throws, so the clear methods below also throw until
     * BCUiSDK.initialize() has run.
     */
    override var config: BCUiConfig
        get() = configFlow.value ?: throw Exception("Missing Privatra UI SDK config. Please set config in BCUiSDK.initialize().")
        set(value) {
            configFlow.value = value
        }

    override fun clearMerchantSuggestionScheme() {
        config.merchantSuggestionSchemeJSON = null
    }

    override fun clearRemotePushNotification() {
        config.remotePushNotification = null
    }

    override fun clearUrlScheme() {
        config.urlScheme = null
    }

    override var allowResumeMiniApp = false
        set(value) {
            // The value is stored before the bridge call, so a failure to notify the bridge is
            // only logged and the local flag keeps the new value.
            field = value
            try {
                NativeJsBridge.setResumeMiniApp(DependencyProvider.bridgeEventHandler.mainBridge.bridge, value)
            } catch (e: Exception) {
                Timber.e(e, "Failed to send resume mini app state to NativeJsBridge.")
            }
        }

    override var allowResumeOnboarding = false
        set(value) {
            field = value
            try {
                NativeJsBridge.setResumeOnboarding(DependencyProvider.bridgeEventHandler.mainBridge.bridge, value)
            } catch (e: Exception) {
                Timber.e(e, "Failed to send resume onboarding state to NativeJsBridge.")
            }
        }

    override var currentCardIndex: String = ""

    override val currentLanguage: BCUiLanguage
        get() = try {
            // A first locale of "de" becomes "DE" and maps to BCUiLanguage.DE. An unknown language
            // code, or missing supported languages, throws here and falls back to EN.
            BCUiLanguage.valueOf(locales[0]?.language?.uppercase() ?: BCLanguage.DEFAULT.name)
        } catch (e: Exception) {
            BCUiLanguage.EN
        }

    override var devDebugUrl: String? = null
        get() = field.takeUnless { it.isNullOrBlank() }

    /**
     * This is rebuilt from supportedLanguages on every read.
     */
    override val locales: LocaleListCompat
        get() = tokenManager.setLanguages(supportedLanguages)

    override val loyaltyData: String?
        get() = configFlow.value?.loyaltyData?.toJsonString()

    override val lookupData: String?
        get() {
            val uri = config.urlScheme?.let { Uri.parse(it) }
            // For example, "<scheme>://lookup?data=abc" gives "abc". Any other host gives null.
            return if (uri != null && uri.host == "lookup") {
                uri.getQueryParameter("data")
            } else {
                null
            }
        }

    override val mCommerceData: MCommerceData?
        get() {
            val uri = config.urlScheme?.let { Uri.parse(it) }
            // "request-barcode" is accepted as either path or host. Data is only returned once the
            // token SDK is registered.
            return if (uri != null &&
                (uri.path == "request-barcode" ||
                        uri.host == "request-barcode" ||
                        uri.host == REQUEST_PAYMENT ||
                        uri.host == VAS_REQUEST) &&
                tokenManager.state == BCSdkState.SDK_REGISTERED
            ) {
                MCommerceData(uri)
            } else {
                null
            }
        }

    override var miniAppId: String? = null

    override val promoCode: String?
        get() {
            val uri = config.urlScheme?.let { Uri.parse(it) }
            return if (uri != null && uri.host == "promocode") {
                uri.getQueryParameter("code")
            } else {
                null
            }
        }

    override val retailer: String?
        get() {
            val uri = config.urlScheme?.let { Uri.parse(it) }
            return if (uri != null && uri.host == "retailer") {
                uri.getQueryParameter("retailerId")
            } else {
                null
            }
        }

    override var settingsDeepLink: String? = null

    override var showTutorial = false

    override val supportedLanguages: List<BCLanguage>
        get() = configFlow.value?.supportedLanguages.takeIf { !it.isNullOrEmpty() }?.map { it.toBCLanguage() }
            ?: throw IllegalStateException("Missing Privatra UI SDK config parameter 'supportedLanguages'. Please set config in BCUiSDK.initialize().")

    override val userAgent: String
        get() = DeviceInfo.getUserAgent(
            context,
            configFlow.value?.appScheme ?: throw IllegalStateException("Missing Privatra UI SDK config parameter 'appScheme'. Please set config in BCUiSDK.initialize().")
        )

    override val isTestEnvironment: Boolean
        get() = when (tokenManager.environment) {
            BCTokenManager.Environment.STAGING,
            BCTokenManager.Environment.SANDBOX,
            -> true

            else -> false
        }

    /**
     * This suspends until tokenManager invokes the callback.
     */
    override suspend fun requestTutorial(): BCTutorial = awaitCallback {
        tokenManager.requestTutorial(it)
    }
}
