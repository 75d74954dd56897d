/*
 * Base for settings screen events; every subclass reports one shared action name, the base class's
 * simple name.
 */
package at.privatra.sdk.ui.features.settings

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEvent
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

sealed class BCUiSettingsViewEvent protected constructor(type: BCUiEventType) : BCUiEvent(type) {

    companion object {
        val actionName: String = BCUiSettingsViewEvent::class.java.simpleName
    }

    override val actionName: String = Companion.actionName
}
