/*
 * Hosts a paged tutorial whose pages, and the colors of its dot indicators, come from a BCTutorial
 * passed in the arguments. createInstance stores the tutorial under "EXTRA_TUTORIAL".
 * onViewCreated copies it into the view model, then builds the pager adapter from the view model's
 * pages, then links the tab dots to the pager. Restart and next-page streams from the view model
 * move the pager. View-scoped objects live in nullable fields, and the binding's onDispose block
 * releases them. Permission handling lives for the whole fragment and is disposed in onDestroy.
 */
package at.privatra.sdk.ui.features.tutorial

import ae.d_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import at.privatra.sdk.token.BCTutorial
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.databinding.BcuiFragmentTutorialBinding
import at.privatra.sdk.ui.features.tutorial.page.TutorialPageFragment
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.binding.viewLifecycleLazy
import at.privatra.sdk.ui.presentation.viewservices.permission.PermissionService
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.a_2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment that displays a BCUiTutorial.
 */
internal class BCUiTutorialFragmentImpl : BCUiTutorialFragment(), KoinComponent {

    private val viewModel: BCUiTutorialViewModel by viewModel<BCUiTutorialViewModel>()
    /**
     * The onDispose block detaches the mediator, drops the adapter and tab listener, and disposes
     * the view subscriptions, then nulls each field so the next view starts clean.
     */
    private var binding: BcuiFragmentTutorialBinding by viewLifecycleLazy(
        onDispose = {
            tabLayoutMediator?.detach()
            tabLayoutMediator = null
            binding.viewPager.adapter = null
            pageAdapter = null
            tabSelectedListener?.let { binding.tabLayout.removeOnTabSelectedListener(it) }
            tabSelectedListener = null
            viewDisposables?.dispose()
            viewDisposables = null
        },
        onInflate = { BcuiFragmentTutorialBinding.inflate(layoutInflater, null, false) }
    )
    private val permissionService: PermissionService by inject()
    /**
     * Created in onCreate, so onDestroy must not run before onCreate or the lateinit read throws.
     */
    private lateinit var disposables: a_2
    /**
     * These fields are nullable because each is created in onViewCreated and cleared in the
     * binding's onDispose block.
     */
    private var pageAdapter: FragmentStateAdapter? = null
    private var viewDisposables: a_2? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.setTheme(R.style.BCUi_Theme)
        disposables = a_2()
        // The view model's permission requests go to the injected service, and the service is
        // handed to disposables so its lifetime ends in onDestroy.
        permissionService.subscribePermissionRequest(observable = viewModel.permissionRequest)
        disposables.d(permissionService)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BcuiFragmentTutorialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the adapter reads viewModel.pages, so the arguments go in first, and
        // TabLayoutMediator.attach needs the pager to already have its adapter.
        applyArguments()
        setupViewPager()
        setupTabLayout()
    }

    /**
     * Sets up the tab layout.
     */
    private fun setupTabLayout() {
        // The brand colors are the defaults, and a non-null color from the tutorial replaces each
        // one independently.
        binding.tabLayout.isEnabled = false
        var primaryColor = ContextCompat.getColor(requireContext(), R.color.privatra_blue)
        var secondaryColor = ContextCompat.getColor(requireContext(), R.color.privatra_light_blue)
        viewModel.paginationPrimaryColor?.let { primaryColor = it }
        viewModel.paginationSecondaryColor?.let { secondaryColor = it }

        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val backgroundDrawable = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bcui_shape_viewpager_dot
            )
            // Only the first dot starts in the primary color, because the pager opens on page 0;
            // from then on the selection listener recolors the dots.
            if (position == 0) {
                backgroundDrawable?.colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        primaryColor,
                        BlendModeCompat.SRC_ATOP
                    )
            } else {
                backgroundDrawable?.colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        secondaryColor,
                        BlendModeCompat.SRC_ATOP
                    )
            }
            tab.icon = backgroundDrawable
        }.also { it.attach() }

        // On each selection every tab is repainted, not only the old and new ones. For example,
        // with 3 tabs and tab 1 selected, tab 1 gets the primary color and tabs 0 and 2 get the
        // secondary color.
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Colors the selected tab's dot with the primary color and all others with the secondary color.
                val tabCount = binding.tabLayout.tabCount
                for (i in 0 until tabCount) {
                    val tabAt = binding.tabLayout.getTabAt(i)
                    val icon = tabAt?.icon
                    if (tabAt != null && tabAt.isSelected) {
                        icon?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            primaryColor,
                            BlendModeCompat.SRC_ATOP
                        )
                    } else {
                        icon?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            secondaryColor,
                            BlendModeCompat.SRC_ATOP
                        )
                    }
                }
            }

            // Reselecting or unselecting a tab needs no work, since onTabSelected repaints all
            // tabs.
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
        }.also { binding.tabLayout.addOnTabSelectedListener(it) }
    }

    /**
     * Sets up the view pager as well as rx listeners.
     */
    private fun setupViewPager() {
        pageAdapter = object : FragmentStateAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle
        ) {
            // The page count and contents are read from the view model on each call, so they
            // follow whatever applyArguments stored.
            override fun getItemCount(): Int = viewModel.pages.size

            override fun createFragment(position: Int): Fragment =
                TutorialPageFragment.createInstance(viewModel.pages[position])
        }
        binding.viewPager.adapter = pageAdapter

        // A restart always targets index 0.
        val restartItems = viewModel.restart.w { 0 }
        val nextItems = viewModel.nextPage.w {
            // On the last page, skip() is called before the index is computed. Otherwise the
            // target is the next page; for example, with 4 pages on index 1 the target is 2.
            if (binding.viewPager.currentItem >= viewModel.pages.size - 1) {
                viewModel.skip()
            }
            binding.viewPager.currentItem + 1
        }
        viewDisposables = a_2()
        // Both target streams are merged, and each index they emit is passed to setCurrentItem.
        // The subscription is kept in viewDisposables so onDispose can end it along with the view.
        viewDisposables?.b(
            d_2.x(
                restartItems,
                nextItems
            ).B {
                binding.viewPager.setCurrentItem(it)
            }
        )
    }

    /**
     * Applies the tutorial set in provided arguments to the viewModel.
     */
    private fun applyArguments() {
        // With no arguments, nothing is applied and the view model keeps its existing pages and
        // colors.
        arguments?.let { applyTutorial(it, viewModel) }
    }

    internal companion object {

        /**
         * Creates an instance of [BCUiTutorialFragment] with the provided tutorial.
         */
        fun createInstance(tutorial: BCTutorial): BCUiTutorialFragment = BCUiTutorialFragmentImpl().apply {
            // The bundle is sized for its single entry, the tutorial under the key that
            // applyTutorial reads.
            arguments = Bundle(1).apply {
                putParcelable("EXTRA_TUTORIAL", tutorial)
            }
        }

        private fun applyTutorial(
            it: Bundle,
            viewModel: BCUiTutorialViewModel
        ) {
            // Arguments that lack the tutorial make onViewCreated throw instead of showing an
            // empty pager.
            val tutorial: BCTutorial = it.getParcelable("EXTRA_TUTORIAL")
                ?: throw Exception("Tutorial not set!")
            viewModel.pages = tutorial.pages
            viewModel.paginationPrimaryColor = tutorial.paginationPrimaryColor
            viewModel.paginationSecondaryColor = tutorial.paginationSecondaryColor
        }
    }
}
