/*
 * Exposes the token manager's callback-based card lookup as a suspending call by wrapping it in
 * awaitCallback.
 */
package at.privatra.sdk.ui.business.token

import at.privatra.sdk.token.BCCard
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.utils.coroutines.awaitCallback

class TokenSdkWrapperImpl(private val tokenManager: BCTokenManager) : TokenSdkWrapper, KoinComponent {
    override suspend fun getCards(): List<BCCard> {
        return awaitCallback { tokenManager.getCards(it) }
    }
}
