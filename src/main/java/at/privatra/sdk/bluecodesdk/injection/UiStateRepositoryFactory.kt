package at.privatra.sdk.bluecodesdk.injection

import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepositoryImpl
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.AppLifecycleObserver
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UiStateRepositoryFactory : (Scope, ParametersHolder) -> UiStateRepositoryImpl {
    @Suppress("MaxLineLength")
    override fun invoke(p1: Scope, p2: ParametersHolder): UiStateRepositoryImpl {
        // Both the "IO" and the "Main" scope are required. Swapping the qualifiers would run
        // blocking work on the main thread and UI work off it.
        return UiStateRepositoryImpl(
            appLifecycleObserver = p1.get<AppLifecycleObserver>(),
            coroutineScope = p1.get<CoroutineScope>(named("IO")),
            mainCoroutineScope = p1.get<CoroutineScope>(named("Main")),
        )
    }
}
