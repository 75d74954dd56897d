/*
 * Builds the BCUiPrivatraViewModel for Koin by fetching every constructor argument from the
 * resolving scope, so callers pass no parameters and the params argument goes unused.
 */
package at.privatra.sdk.bluecodesdk.injection

import android.app.Application
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import at.privatra.sdk.bluecodesdk.features.privatra.BCUiPrivatraViewModel
import at.privatra.sdk.token.BCTokenManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object BCUiPrivatraViewModelDefinition : (Scope, ParametersHolder) -> BCUiPrivatraViewModel {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): BCUiPrivatraViewModel {
        // The coroutine scope comes from the binding qualified with the name IO; if no definition
        // carries that exact qualifier, resolution fails here.
        return BCUiPrivatraViewModel(
            application = scope.get<Application>(),
            tokenManager = scope.get<BCTokenManager>(),
            coroutineScope = scope.get(qualifier = named("IO")),
            uiStateRepository = scope.get<UiStateRepository>(),
            viewStateRepository = scope.get<ViewStateRepository>()
        )
    }
}
