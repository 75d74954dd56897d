/*
 * Holds the UI SDK's settings, keeping the config in a state flow and deriving other values from
 * it, the token manager and the context. Lookup data, promo code, retailer and m-commerce data are
 * parsed from the config's urlScheme on every read, so clearing the scheme makes all of them null.
 * Setting either resume flag stores it and then forwards it to NativeJsBridge, logging instead of
 * throwing if that fails. setConfig must run first: getConfig and the clear methods throw until
 * then.
 */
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

    /**
     * Stays null until setConfig. Getters that read configFlow.value directly see null here rather
     * than the configValue exception.
     */
    private val configFlow = MutableStateFlow<BCUiConfig?>(null)

    /**
     * Reads throw while no config is set; writes publish the new value to the flow.
     */
    private var configValue: BCUiConfig
        get() = configFlow.value ?: throw Exception("Missing Privatra UI SDK config. Please set config in BCUiSDK.initialize().")
        set(value) {
            configFlow.value = value
        }

    /**
     * These clear methods null a field on the stored config object in place and throw if no config
     * is set yet.
     */
    override fun clearMerchantSuggestionScheme() {
        config.merchantSuggestionSchemeJSON = null
    }

    override fun clearRemotePushNotification() {
        config.remotePushNotification = null
    }

    override fun clearUrlScheme() {
        config.urlScheme = null
    }

    private var allowResumeMiniAppValue = false
        set(value) {
            // The field is stored before the bridge call, so the local value holds even when
            // sending fails.
            field = value
            try {
                NativeJsBridge.setResumeMiniApp(DependencyProvider.bridgeEventHandler.mainBridge.bridge, value)
            } catch (e: Exception) {
                Timber.e(e, "Failed to send resume mini app state to NativeJsBridge.")
            }
        }

    private var allowResumeOnboardingValue = false
        set(value) {
            field = value
            try {
                NativeJsBridge.setResumeOnboarding(DependencyProvider.bridgeEventHandler.mainBridge.bridge, value)
            } catch (e: Exception) {
                Timber.e(e, "Failed to send resume onboarding state to NativeJsBridge.")
            }
        }

    private var currentCardIndexValue: String = ""

    private val currentLanguageValue: BCUiLanguage
        get() = try {
            // Uses the first locale's language code, uppercased, as the enum name, so "de" becomes
            // "DE". With no first locale it falls back to BCLanguage.DEFAULT's name. Unknown codes
            // make valueOf throw, and so do missing supportedLanguages; both end in EN.
            BCUiLanguage.valueOf(locales[0]?.language?.uppercase() ?: BCLanguage.DEFAULT.name)
        } catch (e: Exception) {
            BCUiLanguage.EN
        }

    private var devDebugUrlValue: String? = null
        get() = field.takeUnless { it.isNullOrBlank() }

    private val localesValue: LocaleListCompat
        get() = tokenManager.setLanguages(supportedLanguages)

    private val loyaltyDataValue: String?
        get() = configFlow.value?.loyaltyData?.toJsonString()

    private val lookupDataValue: String?
        get() {
            val uri = config.urlScheme?.let { Uri.parse(it) }
            return if (uri != null && uri.host == "lookup") {
                uri.getQueryParameter("data")
            } else {
                null
            }
        }

    private val mCommerceDataValue: MCommerceData?
        get() {
            val uri = config.urlScheme?.let { Uri.parse(it) }
            // A URI matches when its path without the leading slash is "request-barcode", or its
            // host is request-barcode, payment-request or vas-request. Even then the result is
            // null unless the token manager is in SDK_REGISTERED state.
            return if (uri != null &&
                (uri.path?.removePrefix("/") == "request-barcode" ||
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

    private var miniAppIdValue: String? = null

    private val promoCodeValue: String?
        get() {
            val uri = config.urlScheme?.let { Uri.parse(it) }
            // Only the "promocode" host counts, and its "code" query parameter is returned.
            return if (uri != null && uri.host == "promocode") {
                uri.getQueryParameter("code")
            } else {
                null
            }
        }

    private val retailerValue: String?
        get() {
            val uri = config.urlScheme?.let { Uri.parse(it) }
            // Only the "retailer" host counts, and its "retailerId" query parameter is returned.
            return if (uri != null && uri.host == "retailer") {
                uri.getQueryParameter("retailerId")
            } else {
                null
            }
        }

    private var settingsDeepLinkValue: String? = null

    private var showTutorialValue = false

    private val supportedLanguagesValue: List<BCLanguage>
        get() = configFlow.value?.supportedLanguages.takeIf { !it.isNullOrEmpty() }?.map { it.toBCLanguage() }
            ?: throw IllegalStateException("Missing Privatra UI SDK config parameter 'supportedLanguages'. Please set config in BCUiSDK.initialize().")

    private val userAgentValue: String
        get() = DeviceInfo.getUserAgent(
            context,
            configFlow.value?.appScheme ?: throw IllegalStateException("Missing Privatra UI SDK config parameter 'appScheme'. Please set config in BCUiSDK.initialize().")
        )

    private val isTestEnvironmentValue: Boolean
        get() = when (tokenManager.environment) {
            BCTokenManager.Environment.STAGING,
            BCTokenManager.Environment.SANDBOX,
            -> true

            else -> false
        }

    /**
     * Bridges tokenManager's callback-based requestTutorial into a suspend call through
     * awaitCallback.
     */
    override suspend fun requestTutorial(): BCTutorial = awaitCallback {
        tokenManager.requestTutorial(it)
    }

    // Accessors of the interface (declared in Java).
    override fun getConfig(): BCUiConfig = configValue

    /**
     * Replaces the whole config rather than merging it, and the new value becomes visible to every
     * getter derived from it.
     */
    override fun setConfig(value: BCUiConfig) {
        configValue = value
    }

    override fun getAllowResumeMiniApp() = allowResumeMiniAppValue

    override fun setAllowResumeMiniApp(value: Boolean) {
        allowResumeMiniAppValue = value
    }

    override fun getAllowResumeOnboarding() = allowResumeOnboardingValue

    override fun setAllowResumeOnboarding(value: Boolean) {
        allowResumeOnboardingValue = value
    }

    override fun getCurrentCardIndex(): String = currentCardIndexValue

    override fun setCurrentCardIndex(value: String) {
        currentCardIndexValue = value
    }

    override fun getCurrentLanguage(): BCUiLanguage = currentLanguageValue

    override fun getDevDebugUrl(): String? = devDebugUrlValue

    override fun setDevDebugUrl(value: String?) {
        devDebugUrlValue = value
    }

    override fun getLocales(): LocaleListCompat = localesValue

    override fun getLoyaltyData(): String? = loyaltyDataValue

    override fun getLookupData(): String? = lookupDataValue

    override fun getMCommerceData(): MCommerceData? = mCommerceDataValue

    override fun getMiniAppId(): String? = miniAppIdValue

    override fun setMiniAppId(value: String?) {
        miniAppIdValue = value
    }

    override fun getPromoCode(): String? = promoCodeValue

    override fun getRetailer(): String? = retailerValue

    override fun getSettingsDeepLink(): String? = settingsDeepLinkValue

    override fun setSettingsDeepLink(value: String?) {
        settingsDeepLinkValue = value
    }

    override fun getShowTutorial() = showTutorialValue

    override fun setShowTutorial(value: Boolean) {
        showTutorialValue = value
    }

    override fun getSupportedLanguages(): List<BCLanguage> = supportedLanguagesValue

    override fun getUserAgent(): String = userAgentValue

    override fun isTestEnvironment(): Boolean = isTestEnvironmentValue
}
