/*
 * Exposes a factory for the PIN screen that hides the concrete fragment; every display flag
 * defaults to false and passes through unchanged.
 */
package at.privatra.sdk.ui.features.pin

import at.privatra.sdk.ui.features.base.BCUiBaseFragment

abstract class BCUiPinFragment : BCUiBaseFragment() {
    companion object {
        fun createInstance(
            showCardHeader: Boolean = false,
            showCardContainer: Boolean = false,
            isOnboarding: Boolean = false
        ): BCUiPinFragment {
            return BCUiPinFragmentImpl.createInstance(showCardHeader, showCardContainer, isOnboarding)
        }
    }
}
