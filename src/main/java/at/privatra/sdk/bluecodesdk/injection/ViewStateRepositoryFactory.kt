/*
 * Builds a ViewStateRepository from only the coroutine scope bound as "IO". The parameters
 * argument is unused, and a missing "IO" binding makes get throw at creation.
 */
package at.privatra.sdk.bluecodesdk.injection

import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ViewStateRepositoryFactory : (Scope, ParametersHolder) -> ViewStateRepository {
    @Suppress("MaxLineLength")
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewStateRepository {
        return ViewStateRepository(
            coroutineScope = scope.get<CoroutineScope>(named("IO")),
        )
    }
}
