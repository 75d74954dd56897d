package at.privatra.sdk.ui.features.scan

import at.privatra.sdk.ui.features.base.BCUiBaseFragment

/**
 * Fragment to scan QR codes.
 */
abstract class BCUiScanFragment : BCUiBaseFragment() {

    /**
     * Callers only ever get the internal implementation through the abstract type.
     */
    companion object {
        /**
         * Creates an instance of this fragment.
         */
        fun createInstance(): BCUiScanFragment = BCUiScanFragmentImpl.createInstance()
    }
}
