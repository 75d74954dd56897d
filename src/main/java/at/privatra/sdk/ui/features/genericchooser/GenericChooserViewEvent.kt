/*
 * Sealed base for chooser UI events; every subclass reports one shared actionName, the simple name
 * of this base class.
 */
package at.privatra.sdk.ui.features.genericchooser

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEvent
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

internal sealed class GenericChooserViewEvent(type: BCUiEventType) : BCUiEvent(type) {
    companion object {
        val actionName: String = GenericChooserViewEvent::class.java.simpleName
    }

    override val actionName: String = Companion.actionName
}
