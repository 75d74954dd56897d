/*
 * Creates a NavigationServiceImpl for the Fragment given as the first Koin definition parameter
 * and pairs it with the BottomSheetRepository single from the scope. Unlike the locale factory, it
 * accepts only fragments: an activity or any other object falls into the else branch and throws
 * IllegalArgumentException.
 */
package at.privatra.sdk.bluecodesdk.injection

import androidx.fragment.app.Fragment

import at.privatra.sdk.bluecodesdk.business.bottomsheet.BottomSheetRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationServiceImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Builds the service for the Fragment passed as first definition parameter
internal object NavigationServiceFactory : Function2<Scope, ParametersHolder, NavigationServiceImpl> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): NavigationServiceImpl {
        // Reading index 0 fails when the caller passed no parameters, before the type check below
        // runs.
        val hostObject = parameters.elementAt<Any>(
            0,
            InjectionHelper.classOf(scope, "\$this\$factory", parameters, "<name for destructuring parameter 0>", Any::class.java)
        )
        when (hostObject) {
            is Fragment -> {
                val fragment: Fragment = hostObject
                val bottomSheetRepository = scope.get<BottomSheetRepository>(null, null)
                return NavigationServiceImpl(fragment, bottomSheetRepository)
            }
            else -> {
                throw IllegalArgumentException("NavigationService not providable for class ${hostObject.javaClass}")
            }
        }
    }
}
