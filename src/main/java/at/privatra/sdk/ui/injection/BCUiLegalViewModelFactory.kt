/*
 * Builds the legal screen's view model from a Koin scope. It passes in the Application, the
 * settings repository, and the PIN and progress view services.
 */
package at.privatra.sdk.ui.injection

import android.app.Application

import androidx.lifecycle.ViewModel

import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.features.legal.BCUiLegalViewModel
import at.privatra.sdk.ui.presentation.viewservices.pin.PinService
import at.privatra.sdk.ui.presentation.viewservices.progress.ProgressService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BCUiLegalViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Each get call resolves from the scope given at call time, in constructor order. A missing
     * definition makes Koin throw, and no view model is created.
     */
    override fun invoke(scope: Scope, parms: ParametersHolder) = BCUiLegalViewModel(
        scope.get<Application>(),
        scope.get<SettingsRepository>(),
        scope.get<PinService>(),
        scope.get<ProgressService>(),
    )
}
