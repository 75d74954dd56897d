/*
 * Gives code outside Koin the BCTokenManager; inject() resolves it lazily on the first read of
 * tokenManager, so Koin must be started by then.
 */
package at.privatra.sdk.token.injection

import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.token.BCTokenManager
import org.koin.core.component.inject

object BCTokenDependencyProvider : KoinComponent {
    val tokenManager: BCTokenManager by inject()
}
