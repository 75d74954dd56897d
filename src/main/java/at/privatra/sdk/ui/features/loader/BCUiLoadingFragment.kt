/*
 * Exposes an abstract loading-fragment type whose factory hands off to the implementation class,
 * so callers get a styled loader through this type alone.
 */
package at.privatra.sdk.ui.features.loader

import at.privatra.sdk.ui.features.base.BCUiBaseFragment
import at.privatra.sdk.ui.features.provider.BCUiLoadingIndicatorStyle

public abstract class BCUiLoadingFragment : BCUiBaseFragment() {

    public companion object {
        public fun createInstance(style: BCUiLoadingIndicatorStyle): BCUiLoadingFragment {
            return BCUiLoadingFragmentImpl.createInstance(style)
        }
    }
}
