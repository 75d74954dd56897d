package at.privatra.sdk.ui.features.legal

import at.privatra.sdk.ui.features.base.BCUiBaseFragment

/**
 * Shows legal information and a button to continue.
 */
public abstract class BCUiLegalFragment : BCUiBaseFragment() {

    companion object {
        /**
         * Creates and returns a new instance of [BCUiLegalFragment].
         */
        fun createInstance(): BCUiLegalFragment {
            // Delegates to the implementation so callers only ever depend on the abstract type.
            return BCUiLegalFragmentImpl.createInstance()
        }
    }
}
