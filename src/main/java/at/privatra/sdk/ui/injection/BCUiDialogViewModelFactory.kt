/*
 * Supplies the dialog view model to Koin, giving it only the Application resolved from the calling
 * scope.
 */
package at.privatra.sdk.ui.injection

import android.app.Application

import androidx.lifecycle.ViewModel

import at.privatra.sdk.ui.features.dialog.BCUiDialogViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BCUiDialogViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * If no Application is registered in the scope, Koin throws before the view model exists.
     */
    override fun invoke(scope: Scope, parms: ParametersHolder) =
        BCUiDialogViewModel(scope.get<Application>())
}
