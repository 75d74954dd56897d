/*
 * Runs payment approval as a suspending call by handing an ApprovePaymentAction to awaitCallback
 * and discarding its Boolean result. Any Exception raised there is caught. An m-commerce error
 * event is then posted, but only when commerce data was supplied; without it, the failure ends
 * silently and the caller sees a normal return.
 */
package at.privatra.sdk.ui.business.card

import at.privatra.sdk.ui.business.models.BCUiMCommerceError
import at.privatra.sdk.ui.business.models.MCommerceData
import at.privatra.sdk.ui.features.card.BCUICardViewEventOnMCommerceError
import at.privatra.sdk.ui.utils.coroutines.awaitCallback

internal open class ApprovePaymentCoroutine(
    private val commerceData: MCommerceData?,
    private val repository: CardRepositoryImpl,
    private val id: Long,
    private val token: String?
) {

    @Suppress("TooGenericExceptionCaught")
    suspend operator fun invoke() {
        try {
            awaitCallback<Boolean>(
                ApprovePaymentAction(
                    repository = repository,
                    id = id,
                    token = token
                )
            )
        } catch (e: Exception) {
            if (commerceData != null)
                repository.notificationRepository.post(BCUICardViewEventOnMCommerceError(BCUiMCommerceError))
        }
    }
}
