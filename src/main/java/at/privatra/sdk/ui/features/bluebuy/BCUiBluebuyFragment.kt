/*
 * Public abstract entry point; createInstance delegates to BCUiBluebuyFragmentImpl, forwarding the
 * optional machine id, which defaults to null.
 */
package at.privatra.sdk.ui.features.bluebuy

import at.privatra.sdk.ui.presentation.viewservices.navigation.BCUiNavigationHandler

abstract class BCUiBluebuyFragment : BCUiNavigationHandler() {
    companion object {
        fun createInstance(machineId: String? = null): BCUiBluebuyFragment {
            return BCUiBluebuyFragmentImpl.createInstance(machineId)
        }
    }
}
