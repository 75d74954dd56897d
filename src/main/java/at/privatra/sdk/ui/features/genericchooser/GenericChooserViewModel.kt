/*
 * Holds the chooser title and items for the fragment, turning a null update into an empty list,
 * and posts GenericChooserViewEventOnSelected with the tapped row's position to
 * NotificationRepository.
 */
package at.privatra.sdk.ui.features.genericchooser

import androidx.lifecycle.ViewModel
import at.privatra.sdk.ui.business.models.GenericChooserModel
import at.privatra.sdk.ui.business.notification.NotificationRepository
import h7.b_2

internal class GenericChooserViewModel(
    private val notificationRepository: NotificationRepository,
) : ViewModel() {

    var title: String? = null

    val items: b_2<List<GenericChooserModel>> = b_2.R(emptyList())

    fun onSelected(position: Int) {
        notificationRepository.post(GenericChooserViewEventOnSelected(position))
    }

    fun update(items: List<GenericChooserModel>?) {
        this.items.accept(items ?: emptyList())
    }
}
