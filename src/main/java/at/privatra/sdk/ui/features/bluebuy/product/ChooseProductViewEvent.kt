/*
 * A sealed base for product chooser events that reports one shared action name, the base class's
 * simple name, for every subclass.
 */
package at.privatra.sdk.ui.features.bluebuy.product

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEvent
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

sealed class ChooseProductViewEvent(type: BCUiEventType) : BCUiEvent(type) {

    override val actionName: String
        get() = Companion.actionName

    companion object {
        val actionName: String
            get() = ChooseProductViewEvent::class.java.simpleName
    }
}
