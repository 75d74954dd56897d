package at.privatra.sdk.bluecodesdk.injection

import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ViewStateRepositoryFactory : (Scope, ParametersHolder) -> ViewStateRepository {
    @Suppress("MaxLineLength")
    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: ParametersHolder
    ): ViewStateRepository {
        // Uses the scope registered under "IO". The qualifier must match the name under which that
        // scope is declared.
        return ViewStateRepository(
            coroutineScope = p1.get<CoroutineScope>(named("IO")),
        )
    }
}
