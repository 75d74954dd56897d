/*
 * Base for dialog UI events. Every subclass reports "DialogEvent", the simple name of this base
 * class, as its actionName rather than its own class name.
 */
package at.privatra.sdk.ui.presentation.viewservices.dialog

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEvent
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

sealed class DialogEvent constructor(type: BCUiEventType) : BCUiEvent(type) {
    companion object {
        val actionName: String = DialogEvent::class.java.simpleName
    }

    override val actionName = Companion.actionName
}
