/*
 * Creates a ChooseProductViewModel whose only constructor argument is the value scope.f returns
 * for NotificationRepository, with the two other f arguments left null.
 */
package at.privatra.sdk.ui.injection

import androidx.lifecycle.ViewModel
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.features.bluebuy.product.ChooseProductViewModel
import kotlin.jvm.functions.Function2
import uh.a_2

internal object ChooseProductViewModelDefinition : Function2<a_2, rh.a_2, ViewModel> {
    override fun invoke(
        scope: a_2,
        params: rh.a_2
    ): ViewModel = ChooseProductViewModel(scope.f(NotificationRepository::class, null, null))
}
