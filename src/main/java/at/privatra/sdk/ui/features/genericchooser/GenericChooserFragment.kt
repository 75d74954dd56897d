/*
 * Abstract entry point for the chooser screen: createInstance returns the internal implementation,
 * and update replaces the shown items.
 */
package at.privatra.sdk.ui.features.genericchooser

import at.privatra.sdk.ui.business.models.GenericChooserModel
import at.privatra.sdk.ui.features.base.BCUiBaseFragment

abstract class GenericChooserFragment : BCUiBaseFragment() {

    companion object {
        fun createInstance(title: String, list: List<GenericChooserModel>?): GenericChooserFragment {
            return GenericChooserFragmentImpl.createInstance(title, list)
        }
    }

    abstract fun update(items: List<GenericChooserModel>?)
}
