/*
 * Abstract tutorial fragment whose factory delegates to BCUiTutorialFragmentImpl.createInstance,
 * so callers get an instance typed as this base class for a given BCTutorial.
 */
package at.privatra.sdk.ui.features.tutorial

import at.privatra.sdk.token.BCTutorial
import at.privatra.sdk.ui.features.base.BCUiBaseFragment

abstract class BCUiTutorialFragment : BCUiBaseFragment() {

    companion object {
        fun createInstance(tutorial: BCTutorial): BCUiTutorialFragment {
            return BCUiTutorialFragmentImpl.createInstance(tutorial)
        }
    }
}
