/*
 * Turns the host passed as the first Koin definition parameter into a LocaleProvider that is
 * always bound to a FragmentActivity. A fragment host is reduced to its activity, so providers
 * built for a fragment and for its activity receive the same activity. Any other host type is
 * rejected with IllegalArgumentException.
 */
package at.privatra.sdk.bluecodesdk.injection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import at.privatra.sdk.bluecodesdk.presentation.viewservices.locale.LocaleProvider

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Builds the provider for the activity or fragment passed as first definition parameter
internal object LocaleProviderFactory : Function2<Scope, ParametersHolder, LocaleProvider> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): LocaleProvider {
        val hostObject = parameters.elementAt<Any>(
            0,
            InjectionHelper.classOf(scope, "\$this\$factory", parameters, "<name for destructuring parameter 0>", Any::class.java)
        )
        when (hostObject) {
            is FragmentActivity -> {
                val fragmentActivity: FragmentActivity = hostObject
                return LocaleProvider(fragmentActivity)
            }
            is Fragment -> {
                val fragment: Fragment = hostObject
                // requireActivity() throws IllegalStateException when the fragment is not
                // attached, so this must be requested after attach.
                val activity: FragmentActivity = fragment.requireActivity()
                return LocaleProvider(activity)
            }
            else -> {
                throw IllegalArgumentException("LocaleProvider not providable for class ${hostObject.javaClass}")
            }
        }
    }
}
