/*
 * Syncs cards through the repository only while the token manager reports itself unlocked;
 * otherwise it does nothing.
 */
package at.privatra.sdk.ui.business.card

internal open class CardSyncCoroutine(private val repository: CardRepositoryImpl) {

    suspend operator fun invoke() {
        if (repository.tokenManager.isUnlocked) {
            repository.syncCards()
        }
    }
}
