/*
 * Builds a RendererRepositoryImpl whose only dependency is the coroutine scope bound under the
 * name "Main". The parameters argument is unused, and get throws if that binding is missing.
 */
package at.privatra.sdk.bluecodesdk.injection

import at.privatra.sdk.bluecodesdk.business.renderer.RendererRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object RendererRepositoryFactory : (Scope, ParametersHolder) -> RendererRepositoryImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RendererRepositoryImpl {
        return RendererRepositoryImpl(
            mainCoroutineScope = scope.get<CoroutineScope>(named("Main")),
        )
    }
}
