/*
 * Base for scan screen events; every subclass reports the action name of this base class, not its
 * own class name.
 */
package at.privatra.sdk.bluecodesdk.features.scan

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEvent
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

sealed class BCUiScanViewEvent(type: BCUiEventType) : BCUiEvent(type) {

    override val actionName: String = TAG


    companion object {
        private val TAG: String = BCUiScanViewEvent::class.java.simpleName
        fun getActionName(): String {
            return TAG
        }
    }
}
