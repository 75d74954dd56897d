/*
 * Sealed base for navigation events; every instance and the companion's getActionName report the
 * same action name, the simple name of NavigationEvent itself, never of a subclass.
 */
package at.privatra.sdk.ui.presentation.viewservices.navigation

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEvent
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

sealed class NavigationEvent(type: BCUiEventType) : BCUiEvent(type) {
    companion object {
        private val simpleName = NavigationEvent::class.java.simpleName
        @JvmName("getActionName")
        fun getActionName(): String = simpleName
    }
    override val actionName: String = simpleName
}
