/*
 * Base for tutorial UI events. Both the companion actionName and each instance's actionName return
 * the simple name of BCUiTutorialEvent itself, so every subclass reports that same name.
 */
package at.privatra.sdk.ui.features.tutorial

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEvent
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

sealed class BCUiTutorialEvent(type: BCUiEventType) : BCUiEvent(type) {

    companion object {
        private val className
            get() = BCUiTutorialEvent::class.java.simpleName

        val actionName
            get() = className
    }

    override val actionName: String
        get() = className
}
