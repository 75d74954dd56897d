/*
 * Shows a loading indicator whose light or dark layout depends on a style passed in the fragment
 * arguments. The companion factory stores the style in a Bundle under "EXTRA_STYLE", and
 * onCreateView reads it back. Instances must come from the factory for the chosen style to take
 * effect.
 */
package at.privatra.sdk.ui.features.loader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.features.provider.BCUiLoadingIndicatorStyle
import at.privatra.sdk.ui.injection.KoinComponent

public class BCUiLoadingFragmentImpl : BCUiLoadingFragment(), KoinComponent {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the theme on the host activity in onCreate, before onCreateView inflates the
        // layout. It is skipped when activity is null.
        activity?.setTheme(R.style.BCUi_Theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A missing bundle, a missing key or a value of another type gives null. That case falls
        // to the else branch, which uses the dark layout, the same as DARK.
        return when (arguments?.getSerializable("EXTRA_STYLE") as? BCUiLoadingIndicatorStyle) {
            BCUiLoadingIndicatorStyle.LIGHT ->
                inflater.inflate(R.layout.bcui_fragment_loading_light, container, false)
            BCUiLoadingIndicatorStyle.DARK -> inflater.inflate(
                R.layout.bcui_fragment_loading_dark,
                container,
                false
            )
            else -> inflater.inflate(R.layout.bcui_fragment_loading_dark, container, false)
        }
    }

    public companion object {
        public fun createInstance(style: BCUiLoadingIndicatorStyle): BCUiLoadingFragment {
            val bundle = Bundle(1)
            bundle.putSerializable("EXTRA_STYLE", style)

            // Because the style is stored in the fragment arguments, it is still found when the
            // fragment is recreated, for example after a configuration change.
            return BCUiLoadingFragmentImpl().apply { arguments = bundle }
        }
    }
}
