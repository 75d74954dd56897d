/*
 * Creates a ScreenBrightnessService for the Fragment given as the first Koin definition parameter,
 * combined with the SettingsRepository single from the scope. Only fragments are accepted: an
 * activity or any other object ends in IllegalArgumentException, and a call with no parameters
 * fails when index 0 is read.
 */
package at.privatra.sdk.bluecodesdk.injection

import androidx.fragment.app.Fragment

import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.brightness.ScreenBrightnessService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Builds the service for the Fragment passed as first definition parameter
internal object ScreenBrightnessServiceFactory : Function2<Scope, ParametersHolder, ScreenBrightnessService> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ScreenBrightnessService {
        val hostObject = parameters.elementAt<Any>(
            0,
            InjectionHelper.classOf(scope, "\$this\$factory", parameters, "<name for destructuring parameter 0>", Any::class.java)
        )
        when (hostObject) {
            is Fragment -> {
                val fragment: Fragment = hostObject
                // The repository is looked up only after the host type is confirmed, so a rejected
                // host never forces SettingsRepository to be created.
                val settingsRepository = scope.get<SettingsRepository>(null, null)
                return ScreenBrightnessService(fragment, settingsRepository)
            }
            else -> {
                throw IllegalArgumentException("ScreenBrightnessService not providable for class ${hostObject.javaClass}")
            }
        }
    }
}
