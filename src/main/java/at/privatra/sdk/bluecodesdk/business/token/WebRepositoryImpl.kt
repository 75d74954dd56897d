/*
 * Resolves the web address for each kind of SDK web page, mostly by asking the token manager
 * through callback APIs that awaitCallback turns into suspending calls. getUrl dispatches on the
 * WebPageType to private helpers, and a failure or a missing address becomes BCUiInvalidUrlError.
 * getOverlayUrl picks a second address for a few page types and returns null for the rest. A
 * shared flow for the current card id is exposed through getCurrentCardId.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.business.models.BCUiInvalidUrlError
import at.privatra.sdk.bluecodesdk.business.models.WebPageType
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeActivities
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeCardOverlay
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeContinueOnboarding
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeCustomVasWebView
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeCustomWebView
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeECommercePaymentResult
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeMenu
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeMerchants
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeOnboarding
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypePaymentResult
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeQRCodeResult
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeSuspended
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeVas
import at.privatra.sdk.bluecodesdk.business.models.WebPaymentResultType
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.utils.coroutines.awaitCallback
import at.privatra.sdk.token.BCCard
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.token.BCTokenSDKLockedException
import at.privatra.sdk.token.BCTutorial
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import timber.log.Timber
import java.util.Locale

internal class WebRepositoryImpl(
    private val tokenManager: BCTokenManager,
    private val providerRepository: ProviderRepository
) : WebRepository, KoinComponent {

    /**
     * It has no replay, so a collector sees only ids emitted after it subscribes.
     */
    private val currentCardIdValue = MutableSharedFlow<String>()

    private suspend fun getContinueOnboardingUrl(cardReference: String): String {
        // card returned synchronously by getCardDetail, used when the callback yields no url
        var cachedCard: BCCard? = null
        var callbackCard: BCCard? = null
        try {
            // Errors from the callback are swallowed so that the card returned synchronously can
            // still supply the address.
            callbackCard = awaitCallback<BCCard> {
                cachedCard = tokenManager.getCardDetail(cardReference, it)
            }
        } catch (e: Exception) {
            // silent fail
        }

        // The callback card wins, then the synchronous one. If neither has an onboarding portal
        // url, the caller gets BCUiInvalidUrlError.
        return callbackCard?.onboardingPortalUrl
            ?: cachedCard?.onboardingPortalUrl
            ?: throw BCUiInvalidUrlError
    }

    /**
     * Any failure is replaced by BCUiInvalidUrlError, and the original cause is dropped.
     */
    private suspend fun getActivitiesUrl(): String = try {
        awaitCallback<String> { tokenManager.requestTimelineViewUrl(it) }
    } catch (e: Exception) {
        throw  BCUiInvalidUrlError
    }

    /**
     * A locked SDK gets one retry after 250 ms. The retry passes retryOnLocked = false, so a
     * second lock or any other error throws BCUiInvalidUrlError.
     */
    private suspend fun getVasUrl(retryOnLocked: Boolean = true): String = try {
        awaitCallback<String> { tokenManager.getBottomSheetWebViewUrl(it) }
    } catch (e: Exception) {
        Timber.e(e, "Failed to load vas url.")
        if (e !is BCTokenSDKLockedException || retryOnLocked.not()) throw BCUiInvalidUrlError

        Timber.d("Retry loading vas url.")
        delay(250L)
        getVasUrl(retryOnLocked = false)
    }

    private suspend fun getMerchantUrl(): String = try {
        awaitCallback<String> { tokenManager.requestDiscoverViewUrl(it) }
    } catch (e: java.lang.Exception) {
        throw BCUiInvalidUrlError
    }

    private suspend fun getOnboardingUrl(): String = try {
        // A null address is also an error. The throw inside try is caught and rethrown as the same
        // error.
        awaitCallback<String?> { tokenManager.getNewCardUrl(it) } ?: throw BCUiInvalidUrlError
    } catch (e: java.lang.Exception) {
        throw BCUiInvalidUrlError
    }

    private suspend fun getPaymentResultUrl(): String = try {
        awaitCallback<String> { tokenManager.requestVasPaymentSuccessUrl(it) }
    } catch (e: java.lang.Exception) {
        throw BCUiInvalidUrlError
    }

    /**
     * Failures give null instead of an error because the overlay address is optional.
     */
    private suspend fun getTutorial(): String? {
        var tutorial: BCTutorial? = null
        try {
            tutorial = awaitCallback<BCTutorial> { tokenManager.requestTutorial(it) }
        } catch (e: Exception) {
            // silent fail
        }

        // Only the first tutorial page's primary button url is used.
        return tutorial?.pages?.firstOrNull()?.primaryButton?.url
    }

    /**
     * Null means the page type has no overlay address.
     */
    override suspend fun getOverlayUrl(type: WebPageType): String? {
        return when (type) {
            is WebPageTypeOnboarding -> getTutorial()
            is WebPageTypeECommercePaymentResult -> {
                val data = type.paymentData
                // The enum is matched case by case, so each result type maps to its own address in
                // the payment data.
                when (type.paymentResultType) {
                    WebPaymentResultType.SUCCESS -> data.xSuccess
                    WebPaymentResultType.ERROR -> data.xError
                    WebPaymentResultType.CANCEL -> data.xCancel
                }
            }
            is WebPageTypeQRCodeResult -> if (type.openInBottomSheet) type.url else null
            else -> null
        }
    }

    override suspend fun getUrl(type: WebPageType): String {
        // Every WebPageType subtype is matched here (some are declared in Java, hence the else).
        return when (type) {
            is WebPageTypeVas -> getVasUrl()
            is WebPageTypeMerchants -> getMerchantUrl()
            is WebPageTypeActivities -> getActivitiesUrl()
            is WebPageTypePaymentResult -> getPaymentResultUrl()
            is WebPageTypeOnboarding -> {
                // The provider's parameter is appended as-is, with no separator added. Without a
                // custom provider, the suffix is empty and the base url is returned unchanged.
                getOnboardingUrl() + (providerRepository.getCustomOnboardingProvider()
                    ?.getCustomOnboardingUrlParam() ?: "")
            }
            is WebPageTypeContinueOnboarding -> getContinueOnboardingUrl(type.cardReference)
            is WebPageTypeSuspended ->
                if (Locale.getDefault().language == Locale.GERMAN.language)
                    "https://payments.example/de/hilfe/app/konto-nicht-verfuegbar/"
                else
                    "https://payments.example/en/help/app/account-not-available/"
            is WebPageTypeMenu -> type.menuItem.menuItemUrl ?: throw BCUiInvalidUrlError
            is WebPageTypeCardOverlay -> type.cardOverlayButton.url ?: throw BCUiInvalidUrlError
            is WebPageTypeECommercePaymentResult -> getPaymentResultUrl()
            is WebPageTypeQRCodeResult -> if (type.openInBottomSheet) getVasUrl() else type.url
            is WebPageTypeCustomWebView -> type.url
            is WebPageTypeCustomVasWebView -> type.url
            else -> throw BCUiInvalidUrlError
        }
    }

    // Accessors of the interface (declared in Java).
    override fun getCurrentCardId() = currentCardIdValue
}
