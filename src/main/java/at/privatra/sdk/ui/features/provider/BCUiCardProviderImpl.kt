/*
 * Exposes the current payable account, all payable accounts, the contract id, the barcode and the
 * pay capability by forwarding every call straight to CardRepository. Nothing is cached, so each
 * read reflects the repository at call time.
 */
package at.privatra.sdk.ui.features.provider

import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.ui.business.card.CardRepository
import at.privatra.sdk.ui.business.models.BCUiPayableAccount

internal class BCUiCardProviderImpl(
    private val cardRepository: CardRepository
) : BCUiCardProvider {

    @Throws(BCTokenException::class)
    override fun getCurrentPayableAccount(): BCUiPayableAccount {
        return cardRepository.getCurrentPayableAccount()
    }

    override fun getPayableAccounts(): List<BCUiPayableAccount> {
        return cardRepository.getPayableAccounts()
    }

    override fun getCurrentContractId(): String {
        return cardRepository.getCurrentContractId()
    }

    override fun getCurrentBarcode() : String {
        return cardRepository.getCurrentBarcode()
    }

    @get:Throws(BCTokenException::class)
    override val canPay : Boolean
        get() = cardRepository.canPay()
}
