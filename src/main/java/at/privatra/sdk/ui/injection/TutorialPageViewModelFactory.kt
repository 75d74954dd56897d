/*
 * Creates a TutorialPageViewModel that needs no dependencies, while keeping the same Function2
 * shape as the other factories.
 */
package at.privatra.sdk.ui.injection

import androidx.lifecycle.ViewModel

import at.privatra.sdk.ui.features.tutorial.page.TutorialPageViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TutorialPageViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * A new instance is made on each invoke call.
     */
    override fun invoke(scope: Scope, parms: ParametersHolder) = TutorialPageViewModel()
}
