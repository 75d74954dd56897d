/*
 * Creates a GenericChooserViewModel from a single NotificationRepository lookup on the scope. The
 * instance is returned as ViewModel, like the other view model definitions' Function2 result.
 */
package at.privatra.sdk.ui.injection

import androidx.lifecycle.ViewModel
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.features.genericchooser.GenericChooserViewModel
import kotlin.jvm.functions.Function2
import uh.a_2

internal object GenericChooserViewModelDefinition : Function2<a_2, rh.a_2, ViewModel> {
    override fun invoke(
        scope: a_2,
        params: rh.a_2
    ): ViewModel = GenericChooserViewModel(scope.f(NotificationRepository::class, null, null))
}
