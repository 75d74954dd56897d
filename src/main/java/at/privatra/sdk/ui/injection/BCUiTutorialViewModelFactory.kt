/*
 * Creates the tutorial view model from the notification and card repositories resolved in the
 * given Koin scope.
 */
package at.privatra.sdk.ui.injection

import androidx.lifecycle.ViewModel

import at.privatra.sdk.ui.business.card.CardRepository
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.features.tutorial.BCUiTutorialViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BCUiTutorialViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The notification repository comes before the card repository here, the reverse of the other
     * factories, to match this constructor.
     */
    override fun invoke(scope: Scope, parms: ParametersHolder) = BCUiTutorialViewModel(
        scope.get<NotificationRepository>(),
        scope.get<CardRepository>(),
    )
}
