/*
 * Public abstract type for the card screen; createInstance returns the internal
 * BCUiCardFragmentImpl.
 */
package at.privatra.sdk.ui.features.card

import at.privatra.sdk.ui.features.base.BCUiBaseFragment

abstract class BCUiCardFragment : BCUiBaseFragment() {
    companion object {
        /**
         * Creates an instance of [BCUiCardFragment].
         */
        fun createInstance(): BCUiCardFragment {
            return BCUiCardFragmentImpl.createInstance()
        }
    }
}
