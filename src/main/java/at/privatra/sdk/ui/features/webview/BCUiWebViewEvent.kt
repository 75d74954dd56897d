/*
 * Sealed base class for WebView UI events. Every subclass reports the same actionName, which is
 * this base class's simple name.
 */
package at.privatra.sdk.ui.features.webview

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEvent
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

sealed class BCUiWebViewEvent(type: BCUiEventType) : BCUiEvent(type) {
    override val actionName: String = Companion.actionName

    companion object {
        val actionName: String = BCUiWebViewEvent::class.java.simpleName
    }
}
