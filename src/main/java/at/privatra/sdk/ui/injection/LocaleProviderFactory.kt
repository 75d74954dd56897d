/*
 * Builds a LocaleProvider from the view it is given, taking an activity directly or a fragment
 * through its host activity.
 */
package at.privatra.sdk.ui.injection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import at.privatra.sdk.ui.presentation.viewservices.locale.LocaleProvider

internal object LocaleProviderFactory : Function2<uh.a_2, rh.a_2, LocaleProvider> {
    override fun invoke(scope: uh.a_2, parameters: rh.a_2): LocaleProvider {
        // The value from parameters.b must be a FragmentActivity or a Fragment; a detached
        // Fragment makes requireActivity throw IllegalStateException, and any other type throws
        // IllegalArgumentException naming its class.
        return when (val view = parameters.b<Any>(0, Any::class)) {
            is FragmentActivity ->
                LocaleProvider(
                    activity = view,
                )
            is Fragment ->
                LocaleProvider(
                    activity = view.requireActivity(),
                )
            else -> throw IllegalArgumentException("LocaleProvider not providable for class ${view.javaClass}")
        }
    }
}
