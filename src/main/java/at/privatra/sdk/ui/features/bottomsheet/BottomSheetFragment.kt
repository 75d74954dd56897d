/*
 * Defines the bottom-sheet dialog contract for swapping content fragments, toggling the toolbar
 * and going back, while createInstance hands the model to BottomSheetFragmentImpl, which stores it
 * in the arguments.
 */
package at.privatra.sdk.ui.features.bottomsheet

import androidx.fragment.app.Fragment

import at.privatra.sdk.ui.business.models.BottomSheetModel

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal abstract class BottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        fun createInstance(model: BottomSheetModel): BottomSheetFragment {
            return BottomSheetFragmentImpl.createInstance(model)
        }
    }

    /**
     * In the implementation, clear pops only the current top child entry before the new content is
     * added, and content whose class is already on the stack is ignored.
     */
    abstract fun showFragment(title: String?, content: Fragment, clear: Boolean = false)

    abstract fun setNavigationBarVisible(visible: Boolean)

    abstract fun isNavigationBarVisible(): Boolean

    abstract fun popBackStack()
}
