/*
 * Declares the sealed base for VAS web view events; each subclass reports the same actionName, the
 * simple name of this base class.
 */
package at.privatra.sdk.ui.features.vas

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEvent
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

sealed class BCUiVasWebViewEvent(
    type: BCUiEventType
) : BCUiEvent(type) {
    companion object {
        private val className = BCUiVasWebViewEvent::class.java.simpleName
        val actionName get() = className
    }

    override val actionName = Companion.actionName
}
