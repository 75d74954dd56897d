/*
 * Base fragment for navigation handlers; mode defaults to CONTAINER and subclasses may override
 * it.
 */
package at.privatra.sdk.ui.presentation.viewservices.navigation

import at.privatra.sdk.ui.features.base.BCUiBaseFragment

abstract class BCUiNavigationHandler : BCUiBaseFragment() {
    open var mode: Mode = Mode.CONTAINER

    enum class Mode {
        CONTAINER,
        OVERLAY
    }
}
