/*
 * Creates a CardContainerViewModel from the CardRepository and NotificationRepository values
 * returned by scope.f. Unlike CardCellViewModelDefinition it requests no Application, so the view
 * model receives only those two.
 */
package at.privatra.sdk.ui.injection

import androidx.lifecycle.ViewModel
import at.privatra.sdk.ui.business.card.CardRepository
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.features.card.cardcontainer.CardContainerViewModel
import kotlin.jvm.functions.Function2
import uh.a_2

internal object CardContainerViewModelDefinition : Function2<a_2, rh.a_2, ViewModel> {
    override fun invoke(
        scope: a_2,
        params: rh.a_2
    ): ViewModel = CardContainerViewModel(scope.f(CardRepository::class, null, null),
        scope.f(NotificationRepository::class, null, null))
}
