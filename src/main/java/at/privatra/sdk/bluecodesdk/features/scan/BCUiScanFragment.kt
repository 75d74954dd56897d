/*
 * Public base for scan fragments, holding an optional callback that gets the scanned code as a
 * String; createInstance hands building to BCUiScanFragmentImpl.
 */
package at.privatra.sdk.bluecodesdk.features.scan

import at.privatra.sdk.bluecodesdk.public_.views.base.BCUiBaseFragment

abstract class BCUiScanFragment(protected val codeScannedCallback: ((String) -> Unit)?) : BCUiBaseFragment() {
    companion object {
        fun createInstance(codeScannedCallback: (String) -> Unit): BCUiScanFragment =
            BCUiScanFragmentImpl.createInstance(codeScannedCallback)
    }
}
