/*
 * Builds a UiStateRepositoryImpl from the scope's AppLifecycleObserver and its two coroutine
 * scopes, fetched by the qualifier names "IO" and "Main". The parameters argument is ignored. get
 * throws if any of these bindings is missing, so the names must match the ones the scopes are
 * registered under.
 */
package at.privatra.sdk.bluecodesdk.injection

import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepositoryImpl
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.AppLifecycleObserver
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UiStateRepositoryFactory : (Scope, ParametersHolder) -> UiStateRepositoryImpl {
    @Suppress("MaxLineLength")
    override fun invoke(scope: Scope, parameters: ParametersHolder): UiStateRepositoryImpl {
        return UiStateRepositoryImpl(
            appLifecycleObserver = scope.get<AppLifecycleObserver>(),
            coroutineScope = scope.get<CoroutineScope>(named("IO")),
            mainCoroutineScope = scope.get<CoroutineScope>(named("Main")),
        )
    }
}
