package at.privatra.sdk.ui.features.bluebuy.product

import at.privatra.sdk.ui.business.notification.BCUiEvent
import at.privatra.sdk.ui.business.notification.BCUiEventType

sealed class ChooseProductViewEvent(type: BCUiEventType) : BCUiEvent(type) {

    /**
     * Every subclass reports the base class's simple name as its action name.
     */
    override val actionName: String
        get() = Companion.actionName

    companion object {
        val actionName: String
            get() = ChooseProductViewEvent::class.java.simpleName
    }
}
