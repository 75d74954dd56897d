/*
 * Builds a StatusBarColorManager for the activity behind the given view, passing the
 * SettingsRepository from scope.f as its appearanceCustomizationProvider.
 */
package at.privatra.sdk.ui.injection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.presentation.viewservices.statusbar.StatusBarColorManager

internal object StatusBarColorManagerFactory : Function2<uh.a_2, rh.a_2, StatusBarColorManager> {
    override fun invoke(scope: uh.a_2, parameters: rh.a_2): StatusBarColorManager {
        // A FragmentActivity is used as is and a Fragment is mapped through requireActivity, which
        // throws IllegalStateException when detached; both branches fetch the same
        // SettingsRepository, and any other type throws IllegalArgumentException naming its class.
        return when (val view = parameters.b<Any>(0, Any::class)) {
            is FragmentActivity ->
                StatusBarColorManager(
                    activity = view,
                    appearanceCustomizationProvider = scope.f<SettingsRepository>(SettingsRepository::class, null, null),
                )
            is Fragment ->
                StatusBarColorManager(
                    activity = view.requireActivity(),
                    appearanceCustomizationProvider = scope.f<SettingsRepository>(SettingsRepository::class, null, null),
                )
            else -> throw IllegalArgumentException("StatusBarManager not providable for class ${view.javaClass}")
        }
    }
}
