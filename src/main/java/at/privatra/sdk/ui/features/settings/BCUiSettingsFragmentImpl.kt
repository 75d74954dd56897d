/*
 * Shows the settings screen as two lists, wallet items and card items, built from a card menu
 * passed in the fragment arguments. createInstance stores the menu in a bundle. After the view is
 * created, loadArguments copies it into the view model, and bindSections fills each RecyclerView
 * from the view model's row lists and section visibility. Tapping a row sends its title and URL to
 * the view model, which posts the load event.
 */
package at.privatra.sdk.ui.features.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.privatra.sdk.token.BCCardMenu
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.databinding.BcuiFragmentSettingsBinding
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.binding.viewLifecycleLazy
import at.privatra.sdk.ui.presentation.extensions.setDividerWithViewType
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.LinkedList

/**
 * This fragment represent the settings
 */
internal class BCUiSettingsFragmentImpl :
    BCUiSettingsFragment(),
    KoinComponent {
    private var binding: BcuiFragmentSettingsBinding by viewLifecycleLazy {
        BcuiFragmentSettingsBinding.inflate(layoutInflater, null, false)
    }
    private val viewModel: BCUiSettingsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Applies BCUi_Theme to the host activity in onCreate, so the theme is in place before
        // onCreateView inflates the layout.
        activity?.setTheme(R.style.BCUi_Theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Replaces the lazily built binding with one inflated against the real container.
        binding = BcuiFragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadArguments()
    }

    /**
     * Loading and deserialize arguments
     */
    private fun loadArguments() {
        arguments?.let {
            injectCardMenu(it, viewModel)
        }
        // Runs even without arguments, but the view model getters then read an unset cardMenu, so
        // the fragment must come from createInstance.
        bindSections()
    }

    /**
     * Setting up list and binding view items
     */
    private fun setupList(list: RecyclerView, items: LinkedList<SettingsItem>?) {
        list.layoutManager = LinearLayoutManager(requireContext())
        items?.let {
            list.adapter = SettingsAdapter(items) { title, url ->
                viewModel.onLoad(title, url)
            }
        }
        // Passes 0, the same value as SettingsAdapter.HEADER.
        list.setDividerWithViewType(0)
        ViewCompat.setNestedScrollingEnabled(list, false)
    }

    /**
     * Setting up interaction with list and views
     */
    private fun bindSections() {
        setupList(binding.walletItems, viewModel.walletItems)
        binding.walletItems.visibility = viewModel.walletSectionVisibility

        setupList(binding.cardItems, viewModel.cardItems)
        binding.cardItems.visibility = viewModel.cardSectionVisibility
    }

    companion object {
        fun createInstance(cardMenu: BCCardMenu): BCUiSettingsFragment {
            return BCUiSettingsFragmentImpl().apply {
                arguments = Bundle(1).apply {
                    // This key must match the one read back in injectCardMenu.
                    putParcelable("EXTRA_CARD_MENU", cardMenu)
                }
            }
        }

        /**
         * Unpacking and injecting arguments into viewmodel
         */
        private fun injectCardMenu(bundle: Bundle, vm: BCUiSettingsViewModel) {
            bundle.getParcelable<BCCardMenu>("EXTRA_CARD_MENU")?.let {
                vm.cardMenu = it
            } ?: throw Exception("Card menu not set!")
        }
    }
}
