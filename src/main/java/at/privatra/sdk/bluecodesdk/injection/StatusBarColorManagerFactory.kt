/*
 * Creates a StatusBarColorManager bound to a FragmentActivity and the SettingsRepository single,
 * using the host passed as the first Koin definition parameter. A fragment host is swapped for its
 * activity, so managers made for a fragment and for its activity target the same activity. Hosts
 * of any other type throw IllegalArgumentException.
 */
package at.privatra.sdk.bluecodesdk.injection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.statusbar.StatusBarColorManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Builds the manager for the activity or fragment passed as first definition parameter
internal object StatusBarColorManagerFactory : Function2<Scope, ParametersHolder, StatusBarColorManager> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): StatusBarColorManager {
        // Index 0 must be present; an empty parameter list makes this read throw before any branch
        // is chosen.
        val hostObject = parameters.elementAt<Any>(
            0,
            InjectionHelper.classOf(scope, "\$this\$factory", parameters, "<name for destructuring parameter 0>", Any::class.java)
        )
        when (hostObject) {
            is FragmentActivity -> {
                val activity = hostObject
                val settingsRepository = scope.get<SettingsRepository>(null, null)

                return StatusBarColorManager(activity, settingsRepository)
            }

            is Fragment -> {
                val fragment: Fragment = hostObject
                // requireActivity() throws IllegalStateException if the fragment is detached, so
                // callers must resolve this after the fragment is attached.
                val activity = fragment.requireActivity()
                val settingsRepository = scope.get<SettingsRepository>(null, null)

                return StatusBarColorManager(activity, settingsRepository)
            }

            else -> {
                throw IllegalArgumentException("StatusBarManager not providable for class ${hostObject.javaClass}")
            }
        }
    }
}
