/*
 * Supplies a BottomSheetViewModel from a scope by passing it the values that scope.f returns for
 * Application and NotificationRepository, in that order.
 */
package at.privatra.sdk.ui.injection

import android.app.Application
import androidx.lifecycle.ViewModel
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.features.bottomsheet.BottomSheetViewModel
import kotlin.jvm.functions.Function2
import uh.a_2

internal object BottomSheetViewModelDefinition : Function2<a_2, rh.a_2, ViewModel> {
    override fun invoke(
        scope: a_2,
        params: rh.a_2
    ): ViewModel = BottomSheetViewModel(scope.f(Application::class, null, null), scope.f(NotificationRepository::class, null, null))
}
