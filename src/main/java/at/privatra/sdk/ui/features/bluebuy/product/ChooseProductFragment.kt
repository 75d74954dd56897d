/*
 * Abstract entry point for the product chooser screen; createInstance delegates to
 * ChooseProductFragmentImpl, which stores the given machine for display.
 */
package at.privatra.sdk.ui.features.bluebuy.product

import at.privatra.sdk.ui.business.bluebuy.VendingMachine
import at.privatra.sdk.ui.features.base.BCUiBaseFragment

abstract class ChooseProductFragment : BCUiBaseFragment() {

    companion object {
        fun createInstance(machine: VendingMachine): ChooseProductFragment {
            return ChooseProductFragmentImpl.createInstance(machine)
        }
    }
}
