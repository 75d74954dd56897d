/*
 * Supplies the content view for the settings screen and hands the base fragment the settings title
 * and a toolbar setup with a blue background and a back navigation action.
 */
package de.zalrinia.amfa.feature.preference

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.common.ui.fragment.ToolbarFragment
import de.zalrinia.amfa.databinding.FragmentContainerBinding
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig

class BlueBackToolbarFragment : ToolbarFragment(
    StringResourceIds.settings,
    ToolbarConfig(
        ToolbarBackground.BLUE,
        NavigationAction.BACK
    )
) {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment system adds the returned root view to the
        // container itself.
        val binding = FragmentContainerBinding.inflate(inflater, container, false)
        return binding.root
    }
}
