/*
 * Declares the abstract payment fragment on top of the navigation handler. Its factory returns an
 * instance built by the implementation class's companion.
 */
package at.privatra.sdk.ui.features.payment

import at.privatra.sdk.ui.presentation.viewservices.navigation.BCUiNavigationHandler

public abstract class BCUiPaymentFragment : BCUiNavigationHandler() {
    public companion object {

        public fun createInstance(): BCUiPaymentFragment {
            return BCUiPaymentFragmentImpl.createInstance()
        }
    }
}
