/*
 * A public abstract fragment type whose internal factory returns BCUiDialogFragmentImpl instances
 * built from a dialog model.
 */
package at.privatra.sdk.ui.features.dialog

import at.privatra.sdk.ui.business.models.BCUiDialogModel
import at.privatra.sdk.ui.features.base.BCUiBaseFragment

public abstract class BCUiDialogFragment : BCUiBaseFragment() {

    internal companion object {

        fun createInstance(dialogModel: BCUiDialogModel): BCUiDialogFragment {
            return BCUiDialogFragmentImpl.createInstance(dialogModel)
        }
    }
}
