/*
 * Creates a ScreenProtectionService that is always bound to a FragmentActivity and the
 * SettingsRepository single, taking the host from the first Koin definition parameter. An activity
 * host is used directly, a fragment host is replaced by its activity, and anything else throws
 * IllegalArgumentException. Both branches fetch the repository separately, and because it is a
 * single they receive the same instance.
 */
package at.privatra.sdk.bluecodesdk.injection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.secure.ScreenProtectionService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Builds the service for the activity or fragment passed as first definition parameter
internal object ScreenProtectionServiceFactory : Function2<Scope, ParametersHolder, ScreenProtectionService> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ScreenProtectionService {
        val hostObject = parameters.elementAt<Any>(
            0,
            InjectionHelper.classOf(scope, "\$this\$factory", parameters, "<name for destructuring parameter 0>", Any::class.java)
        )
        when (hostObject) {
            is FragmentActivity -> {
                val activity = hostObject
                val settingsRepository = scope.get<SettingsRepository>(null, null)

                return ScreenProtectionService(activity, settingsRepository)
            }

            is Fragment -> {
                val fragment: Fragment = hostObject
                // requireActivity() throws IllegalStateException for a fragment that is not
                // attached, so the service must be requested after attach.
                val activity: FragmentActivity = fragment.requireActivity()
                val settingsRepository = scope.get<SettingsRepository>(null, null)

                return ScreenProtectionService(activity, settingsRepository)
            }

            else -> {
                throw IllegalArgumentException("ScreenProtectionService not providable for class ${hostObject.javaClass}")
            }
        }
    }
}
