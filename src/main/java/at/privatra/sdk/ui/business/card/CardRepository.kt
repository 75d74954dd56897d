package at.privatra.sdk.ui.business.card

import ae.d
import at.privatra.sdk.token.BCCardMenu
import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.BCTokenQRCodeResponse
import at.privatra.sdk.token.BCUiSdkConfig
import at.privatra.sdk.ui.business.models.BCUiPayableAccount
import at.privatra.sdk.ui.business.models.CardCellModel
import at.privatra.sdk.ui.business.models.CardHeaderModel
import at.privatra.sdk.ui.business.models.PaymentModel
import at.privatra.sdk.ui.business.models.WalletState
import at.privatra.sdk.ui.utils.rx.Nullable

interface CardRepository {

    companion object {
        const val DEFAULT_CARD = "DEFAULT_CARD"
    }

    suspend fun getCardMenu(): BCCardMenu

    suspend fun getOnboardingUrl(): String

    fun getCardModel(id: String): d<CardCellModel>

    fun getCardIds(): d<List<String>>

    /**
     * merchantName may be omitted and defaults to null; qrCode and cardType are required.
     */
    suspend fun processQrCode(
        qrCode: String,
        cardType: String,
        merchantName: String? = null
    ): BCTokenQRCodeResponse

    /**
     * Takes the whole payment model, while cancelPayment needs only a transaction id.
     */
    fun onMCommerceBarcodeRequest(paymentModel: PaymentModel)

    fun cancelPayment(transactionId: String)

    /**
     * Remove an existing card.
     *
     * @param id Identifier of the card.
     */
    suspend fun removeCard(id: String)

    /**
     * Get an observable for the header of the currently active card.
     */
    fun getCurrentCardHeader(): d<Nullable<CardHeaderModel>>

    /**
     * Return the identifier of the currently active card.
     */
    fun getCurrentCardId(): String

    /**
     * Returned synchronously, like getCurrentCardId.
     */
    fun getCurrentContractId(): String

    /**
     * Return an observable of the id of the currently active card.
     */
    fun getCurrentCardIdRx(): d<String>

    /**
     * @return The barcode for the currently active payable account.
     */
    fun getCurrentBarcode(): String

    /**
     * Takes a menu and returns one; unlike getCardMenu it does not suspend.
     */
    fun createSettings(settings: BCCardMenu): BCCardMenu

    /**
     * Reset the current card index.
     */
    fun resetCurrentCardIndex()

    /**Return whether the default card is available or not.*/
    fun isDefaultCardAvailable(): Boolean

    /* Returns an observable of the current card index */
    fun getCurrentCardIndexRx(): d<Int>

    /* Returns the current card index */
    fun getCurrentCardIndex(): Int

    /**
     * Indicates the app type the SDK is configured for.
     */
    fun getAppType(): BCUiSdkConfig.AppType

    /**
     * Return an observable with a list of payable accounts
     * @return Observable which contains a list with all payable accounts e.g. paymentMethods
     */
    fun getPayableAccounts(): d<List<BCUiPayableAccount>>

    /**
     * Return a list of payable accounts
     * @return List<BCUiPayableAccount> - All payable accounts e.g. paymentMethods
     */
    fun getPayableAccountList(): List<BCUiPayableAccount>

    /**
     * Return the currently active payable account
     * @return BCUiPayableAccount - The currently active payable account.
     */
    @Throws(BCTokenException::class)
    fun getCurrentPayableAccount(): BCUiPayableAccount

    /**
     * Reload the payable account cards.
     */
    fun reloadCards()

    /**
     * Indicates whether the SDK can pay with the current payable account.
     */
    @Throws(BCTokenException::class)
    fun canPay(): Boolean

    /**
     * Indicates whether the VAS web view should be shown or not.
     */
    fun showVasWebView(): Boolean

    /**
     * Returns the URL of the VAS web view.
     */
    suspend fun getVasWebViewUrl(): String

    /**
     * Provide an Observable with the current wallet state.
     */
    fun getWalletState(): d<WalletState>

    /**
     * Indicates whether the onboarding of a payable account should be started automatically.
     */
    suspend fun shouldAutoStartOnboarding(): Boolean

}
