/*
 * Declares an abstract bottom sheet dialog with hooks for forward and back navigation, and a
 * factory that returns BottomSheetFragmentImpl.
 */
package at.privatra.sdk.bluecodesdk.features.bottomsheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal abstract class BottomSheetFragment : BottomSheetDialogFragment() {

    abstract fun showFragment(isBack: Boolean = false)

    abstract fun popBackStack()

    companion object {

        fun createInstance(): BottomSheetFragment {
            return BottomSheetFragmentImpl()
        }
    }
}
