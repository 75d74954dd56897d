/*
 * Supplies loading indicator views, creating a new BCUiLoadingFragment for the requested style on
 * every call.
 */
package at.privatra.sdk.ui.features.provider

import androidx.fragment.app.Fragment
import at.privatra.sdk.ui.features.loader.BCUiLoadingFragment

internal class BCUiLoadingViewProviderImpl : BCUiLoadingViewProvider {
    override fun getLoadingView(style: BCUiLoadingIndicatorStyle): Fragment {
        return BCUiLoadingFragment.createInstance(style)
    }
}
