/*
 * Creates a CardCellViewModel on each invoke from three scope.f lookups, for Application,
 * CardRepository and NotificationRepository, handed to the constructor in that positional order.
 */
package at.privatra.sdk.ui.injection

import android.app.Application
import androidx.lifecycle.ViewModel
import at.privatra.sdk.ui.business.card.CardRepository
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.features.card.cardcell.CardCellViewModel
import kotlin.jvm.functions.Function2
import uh.a_2

internal object CardCellViewModelDefinition : Function2<a_2, rh.a_2, ViewModel> {
    override fun invoke(
        scope: a_2,
        params: rh.a_2
    ): ViewModel = CardCellViewModel(scope.f(Application::class, null, null),
        scope.f(CardRepository::class, null, null),
        scope.f(NotificationRepository::class, null, null))
}
