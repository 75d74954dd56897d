/*
 * Creates the card view model by resolving its one dependency, CardRepository, from the Koin scope
 * given to invoke.
 */
package at.privatra.sdk.ui.injection

import androidx.lifecycle.ViewModel

import at.privatra.sdk.ui.business.card.CardRepository
import at.privatra.sdk.ui.features.card.BCUiCardViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BCUiCardViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Koin throws here if CardRepository is not registered in that scope.
     */
    override fun invoke(scope: Scope, parms: ParametersHolder) = BCUiCardViewModel(scope.get<CardRepository>())
}
