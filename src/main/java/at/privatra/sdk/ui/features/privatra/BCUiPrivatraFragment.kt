/*
 * Public entry point for the fragment; createInstance passes the optional menu items to the
 * internal implementation, and the host should forward back presses to onBackPressed.
 */
package at.privatra.sdk.ui.features.privatra

import at.privatra.sdk.token.BCCardMenuSectionItem
import at.privatra.sdk.ui.presentation.viewservices.navigation.BCUiNavigationHandler

abstract class BCUiPrivatraFragment : BCUiNavigationHandler() {

    abstract fun onBackPressed(): Boolean

    companion object {
        fun createInstance(menuItems: List<BCCardMenuSectionItem>? = null): BCUiPrivatraFragment {
            return BCUiPrivatraFragmentImpl.createInstance(menuItems)
        }
    }
}
