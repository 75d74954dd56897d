/*
 * Serves the UI SDK's settings by storing the host app's BCUiConfig in configSubject and deriving
 * values from it when asked. setConfig has to run first, because getConfig, clearUrlScheme and the
 * URL-scheme getters throw when nothing is stored. Deep-link data such as promo code, lookup,
 * retailer and mobile-commerce data comes from parsing the config's mutable urlScheme as a URI and
 * matching its host. Language, tutorial and environment questions go to the token manager, and a
 * lifecycle subscription can clear urlScheme when the app is backgrounded.
 */
package at.privatra.sdk.ui.business.settings

import android.content.Context
import android.net.Uri
import androidx.core.os.LocaleListCompat
import at.privatra.sdk.token.BCLanguage
import at.privatra.sdk.token.BCSdkState
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.token.BCTutorial
import at.privatra.sdk.ui.business.models.DeviceInfo
import at.privatra.sdk.ui.business.models.MCommerceData
import at.privatra.sdk.ui.business.models.MiniAppData
import at.privatra.sdk.ui.business.models.toBCLanguage
import at.privatra.sdk.ui.presentation.viewservices.lifecycle.LifecycleObserver
import at.privatra.sdk.ui.utils.coroutines.awaitCallback
import at.privatra.sdk.ui.utils.rx.subscribeIO
import h7.b_2

class SettingsRepositoryImpl(
    private val context: Context,
    private val tokenManager: BCTokenManager,
    private val lifecycleObserver: LifecycleObserver
) : SettingsRepository {

    companion object {
        const val VAS_REQUEST = "vas-request"
    }

    private val configSubject = b_2.Q<BCUiConfig>()
    /**
     * One-shot request: when true, the next background event clears urlScheme and resets this
     * flag.
     */
    override var clearUrlSchemeOnBackground: Boolean = false
    override var miniAppData: MiniAppData? = null
    override var miniAppId: String? = null

    init {
        // Clear a pending URL scheme once the app goes to the background
        lifecycleObserver.isForeground().p { isForeground -> !isForeground }.subscribeIO {
            if (clearUrlSchemeOnBackground) {
                // Reset before clearing so a later emission does not clear again.
                clearUrlSchemeOnBackground = false
                clearUrlScheme()
            }
        }
    }

    override fun clearUrlScheme() {
        // Mutates the stored config instance itself, so every later reader sees no URL scheme.
        getConfig().urlScheme = null
    }

    override fun getConfig(): BCUiConfig = configSubject.S()
        ?: throw Exception("Missing Privatra UI SDK config. Please set config in BCUiSDK.initialize().")

    override fun setConfig(value: BCUiConfig) {
        configSubject.accept(value)
    }

    override fun getUserAgent(): String {
        val appScheme = configSubject.S()?.appScheme
            ?: error("Missing Privatra UI SDK config parameter 'appScheme'. Please set config in BCUiSDK.initialize().")
        return DeviceInfo.getUserAgent(context, appScheme)
    }

    override fun getPromoCode(): String? = getUrlSchemeQueryParam("promocode", "code")

    override fun getLookupData(): String? = getUrlSchemeQueryParam("lookup", "data")

    override fun getLoyaltyData(): String? = configSubject.S()?.loyaltyData?.toJsonString()

    override fun getRetailer(): String? = getUrlSchemeQueryParam("retailer", "retailerId")

    override fun getMCommerceData(): MCommerceData? = buildMCommerceData()

    override fun getSupportedLanguages(): List<BCLanguage> {
        // An empty list is treated like a missing one, so both end in error(), which throws
        // IllegalStateException.
        val supportedLanguages = configSubject.S()?.supportedLanguages
            ?.map { it.toBCLanguage() }
            ?.takeIf { it.isNotEmpty() }
        return supportedLanguages
            ?: error(
                "Missing Privatra UI SDK config parameter 'supportedLanguages'. " +
                    "Please set config in BCUiSDK.initialize()."
            )
    }

    override fun getLocales(): LocaleListCompat {
        return tokenManager.setLanguages(getSupportedLanguages())
    }

    override suspend fun requestTutorial(): BCTutorial = awaitCallback { cb ->
        tokenManager.requestTutorial(cb)
    }

    override fun isTestEnvironment(): Boolean {
        val environment = tokenManager.environment
        return environment == BCTokenManager.Environment.STAGING ||
            environment == BCTokenManager.Environment.SANDBOX
    }

    private fun getUrlSchemeQueryParam(expectedHost: String, param: String): String? {
        val urlSchemeUri = getUrlSchemeUri()
        // Example: a scheme URI with host promocode and query code=ABC gives ABC from
        // getPromoCode, while getRetailer returns null because it expects host retailer.
        return if (urlSchemeUri?.host == expectedHost) urlSchemeUri.getQueryParameter(param) else null
    }

    private fun getUrlSchemeUri(): Uri? = getConfig().urlScheme?.let { Uri.parse(it) }

    private fun buildMCommerceData(): MCommerceData? {
        getUrlSchemeUri()?.let { uri ->
            if ((("request-barcode" != uri.path?.removePrefix("/") &&
                    "request-barcode" != uri.host) &&
                    (uri.host != "payment-request") &&
                    (uri.host != VAS_REQUEST)) ||
                tokenManager.state != BCSdkState.SDK_REGISTERED
            ) {
                return null
            }
            return MCommerceData(uri)
        }
        return null
    }
}
