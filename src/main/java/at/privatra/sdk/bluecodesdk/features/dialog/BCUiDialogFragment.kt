package at.privatra.sdk.bluecodesdk.features.dialog

import at.privatra.sdk.bluecodesdk.business.models.BCUiDialogModel
import at.privatra.sdk.bluecodesdk.public_.views.base.BCUiBaseFragment

/**
 * A fragment showing a generic dialog.
 *
 * @suppress
 */
internal abstract class BCUiDialogFragment : BCUiBaseFragment() {
    /**
     * Callers get the abstract type, keeping the implementation class out of their signatures.
     */
    companion object {
        /**
         * Creates an instance of BCUiDialogFragment
         *
         * @param dialogModel A dialog model for displaying the message and the buttons
         * */
        fun createInstance(dialogModel: BCUiDialogModel) =
            BCUiDialogFragmentImpl.createInstance(dialogModel)
    }
}
