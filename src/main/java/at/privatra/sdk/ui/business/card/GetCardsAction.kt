/*
 * Wraps card fetching as a function that takes a callback. The token manager delivers the card
 * list to the callback, and that list may be null or contain null entries.
 */
package at.privatra.sdk.ui.business.card

import at.privatra.sdk.token.BCCard
import at.privatra.sdk.token.BCTokenManager.BCTokenResultCallback

internal open class GetCardsAction(
    private val repository: CardRepositoryImpl
) : (BCTokenResultCallback<List<BCCard?>?>) -> Unit {

    override fun invoke(
        p1: BCTokenResultCallback<List<BCCard?>?>
    ) = fetchCards(p1)

    fun fetchCards(
        callback: BCTokenResultCallback<List<BCCard?>?>
    ) {
        repository.tokenManager.getCards(callback)
            .filterNotNull()
    }
}
