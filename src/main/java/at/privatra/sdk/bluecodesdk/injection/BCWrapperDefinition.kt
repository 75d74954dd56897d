/*
 * Builds the BCWrapper singleton that repositoryModule registers, by pulling each collaborator out
 * of the Koin scope and passing them to the constructor in its declared order. The definition
 * parameters are ignored, so the wrapper depends only on what the scope already holds. Each lookup
 * resolves or creates that dependency's own single, so the first request for BCWrapper can trigger
 * construction of the repositories, the main coroutine scope and the location service.
 */
package at.privatra.sdk.bluecodesdk.injection

import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.renderer.RendererRepository
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.location.LocationService
import at.privatra.sdk.token.BCTokenManager

import kotlinx.coroutines.CoroutineScope

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope

internal object BCWrapperDefinition : Function2<Scope, ParametersHolder, BCWrapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BCWrapper {
        val tokenManager = scope.get<BCTokenManager>(null, null)
        val userRepository = scope.get<UserRepository>(null, null)
        val providerRepository = scope.get<ProviderRepository>(null, null)
        val settingsRepository = scope.get<SettingsRepository>(null, null)
        val rendererRepository = scope.get<RendererRepository>(null, null)
        // androidContext() fails when Koin was started without an Android context, so the Koin
        // setup must supply one before this definition runs.
        val context = scope.androidContext()
        // Both CoroutineScope definitions are qualified, so this lookup must name "Main". An
        // unqualified get<CoroutineScope>() matches neither definition.
        val mainScope = scope.get<CoroutineScope>(qualifier("Main"), null)
        val locationService = scope.get<LocationService>(null, null)

        return BCWrapper(
            tokenManager,
            userRepository,
            providerRepository,
            settingsRepository,
            rendererRepository,
            context,
            mainScope,
            locationService
        )
    }
}
