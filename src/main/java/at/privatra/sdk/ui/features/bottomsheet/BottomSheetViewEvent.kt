/*
 * Base type for bottom-sheet UI events that passes its event type to BCUiEvent and reports the
 * class's simple name as its action name, both on each instance and on the companion.
 */
package at.privatra.sdk.ui.features.bottomsheet

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEvent
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

internal sealed class BottomSheetViewEvent(type: BCUiEventType) : BCUiEvent(type) {

    companion object {
        private val SIMPLE_NAME: String = BottomSheetViewEvent::class.java.simpleName
        val actionName: String get() = SIMPLE_NAME
    }

    override val actionName: String = SIMPLE_NAME
}
