/*
 * Supplies the welcome view model to Koin, built from the settings repository and the PIN view
 * service resolved in the caller's scope.
 */
package at.privatra.sdk.ui.injection

import androidx.lifecycle.ViewModel

import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.features.welcome.BCUiWelcomeViewModel
import at.privatra.sdk.ui.presentation.viewservices.pin.PinService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BCUiWelcomeViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Koin throws if either dependency has no definition in the scope.
     */
    override fun invoke(scope: Scope, parms: ParametersHolder) =
        BCUiWelcomeViewModel(scope.get<SettingsRepository>(), scope.get<PinService>())
}
