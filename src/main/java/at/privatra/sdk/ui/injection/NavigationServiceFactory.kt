/*
 * Creates a NavigationServiceImpl that pairs the given Fragment with the ProviderRepository
 * scope.f returns for that interface class.
 */
package at.privatra.sdk.ui.injection

import androidx.fragment.app.Fragment
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationService
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationServiceImpl

internal object NavigationServiceFactory : Function2<uh.a_2, rh.a_2, NavigationService> {
    override fun invoke(scope: uh.a_2, parameters: rh.a_2): NavigationService {
        // Anything but a Fragment, including a FragmentActivity, throws IllegalArgumentException;
        // ProviderRepository::class is the same interface class that the repository module chains
        // onto ProviderRepositoryImpl.
        return when (val view = parameters.b<Any>(0, Any::class)) {
            is Fragment -> {
                NavigationServiceImpl(
                    fragment = view,
                    providerRepository = scope.f<ProviderRepository>(ProviderRepository::class, null, null)
                )
            }
            else -> throw IllegalArgumentException("NavigationService not providable for class ${view.javaClass}")
        }
    }
}
