/*
 * Hosts a web view child fragment, a non-hideable bottom sheet holding the VAS web view, and
 * optional custom header and footer fragments from the provider repository. The view model's flows
 * reach the views through collector jobs, each launched in its own coroutine in the view lifecycle
 * scope, so they stop when the view is destroyed and restart with the next view. Bottom sheet
 * callbacks report the expanded state to the view model and resize the VAS web view between the
 * sheet's peek height and the full view height. The binding is created in onCreateView, and
 * everything in onViewCreated and the collectors depends on it existing.
 */
package at.privatra.sdk.bluecodesdk.features.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.databinding.BcuiFragmentPrivatraBinding
import at.privatra.sdk.bluecodesdk.features.webview.rust.RustWebViewFragment
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.presentation.extensions.removeCornerAnimation
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationHandler
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationService
import at.privatra.sdk.bluecodesdk.rust.eventhandler.LayoutHandler
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MainFragment() : NavigationHandler(), KoinComponent {

    /**
     * Assigned in onCreateView. onDestroy reads it only when vasBehavior is set, and vasBehavior
     * is set only after the binding exists.
     */
    internal lateinit var binding: BcuiFragmentPrivatraBinding
    /**
     * Kept as a Lazy so the collector functions in this package can share the same view model
     * through value.
     */
    internal val viewModelLazy: Lazy<MainViewModel> = viewModel()
    /**
     * The navigation service is built with this fragment as its parameter.
     */
    private val navigationServiceLazy: Lazy<NavigationService> = inject { parametersOf(this) }
    private val providerRepositoryLazy: Lazy<ProviderRepository> = inject()
    /**
     * Stays null until onViewCreated and is not cleared when the view is destroyed.
     */
    internal var vasBehavior: BottomSheetBehavior<MaterialCardView>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the fragment's scope, not the view's, so the navigation subscription lasts the
        // whole fragment lifetime, across view recreation.
        lifecycleScope.launch {
            navigationServiceLazy.value
                .subscribeNavigation(viewModelLazy.value.navRequest)
        }
    }

    private fun updateVasHeightByState() {
        // Only settled states map to a progress; any other state gives null, so applyVasHeight
        // changes nothing and the height from the last onSlide remains.
        val progress = when (vasBehavior?.state) {
            BottomSheetBehavior.STATE_EXPANDED -> 1f
            BottomSheetBehavior.STATE_COLLAPSED -> 0f
            else -> null
        }
        applyVasHeight(progress)
    }

    // Interpolates the VAS web view height between the peek height (0) and the full view height (1).
    private fun applyVasHeight(progress: Float?) {
        val viewHeight = view?.height
        val peekHeight = vasBehavior?.peekHeight
        if (viewHeight != null && peekHeight != null && progress != null) {
            // With a view height of 2000, a peek height of 300 and a progress of 0.5, this gives
            // 0.5 * 1700 + 300 = 1150.
            val height = progress * (viewHeight - peekHeight) + peekHeight.toFloat()
            val vasWebView = binding.vasWebView
            val layoutParams = vasWebView.layoutParams
            layoutParams.height = height.toInt()
            // Setting the layout params again is what makes the view request a new layout with the
            // changed height.
            vasWebView.layoutParams = layoutParams
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BcuiFragmentPrivatraBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        vasBehavior?.removeCornerAnimation(binding.vasContainer)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val childFragment = RustWebViewFragment.createInstance(true)
        // commitAllowingStateLoss still commits after the state has been saved, and the
        // transaction runs later, not during this call.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, childFragment)
            .commitAllowingStateLoss()

        // The colour argument is null when the fragment has no context.
        childFragment.loadUI(
            viewModelLazy.value.resource,
            context?.getColor(R.color.privatra_view_background)
        )

        vasBehavior = BottomSheetBehavior.from(binding.vasContainer)
        // The sheet cannot be swiped to the hidden state.
        vasBehavior?.isHideable = false

        // Each collector gets its own coroutine, so one that suspends does not block the others.
        viewLifecycleOwner.lifecycleScope.launch { VasUrlCollector(this@MainFragment) }
        viewLifecycleOwner.lifecycleScope.launch { VasConnectionErrorCollector(this@MainFragment) }
        viewLifecycleOwner.lifecycleScope.launch { VasVisibilityCollector(this@MainFragment) }
        viewLifecycleOwner.lifecycleScope.launch { VasTopMarginCollector(this@MainFragment) }
        viewLifecycleOwner.lifecycleScope.launch { VasFullscreenCollector(this@MainFragment) }
        viewLifecycleOwner.lifecycleScope.launch { VasDragHeightCollector(this@MainFragment).collect() }
        viewLifecycleOwner.lifecycleScope.launch { VasFullscreenRequestCollector(this@MainFragment).collect() }

        vasBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // On every state change, tells the view model whether the sheet is fully expanded,
                // then snaps the height for settled states.
                viewModelLazy.value.isVasFullscreen(newState == BottomSheetBehavior.STATE_EXPANDED)
                updateVasHeightByState()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // While the sheet is dragged between collapsed and expanded, slideOffset runs from
                // 0 to 1, so the height follows the sheet continuously.
                applyVasHeight(slideOffset)
            }
        })

        // When there is no custom layout provider or no custom header, the header container is
        // left as inflated.
        providerRepositoryLazy.value.customLayoutProvider?.customHeader?.let { fragment ->
            childFragmentManager
                .beginTransaction()
                .replace(R.id.headerContainer, fragment)
                .commitAllowingStateLoss()
            LayoutHandler.observeHeaderViewHeight(fragment)
        }
        // Starts whether or not a custom header was added.
        viewLifecycleOwner.lifecycleScope.launch { HeaderVisibilityCollector(this@MainFragment) }

        providerRepositoryLazy.value.customLayoutProvider?.customFooter?.let { fragment ->
            childFragmentManager
                .beginTransaction()
                .replace(R.id.footerContainer, fragment)
                .commitAllowingStateLoss()
        }
        // Like the header collector, this starts even when no custom footer fragment was placed.
        viewLifecycleOwner.lifecycleScope.launch { FooterVisibilityJob(this@MainFragment) }
        viewLifecycleOwner.lifecycleScope.launch { FooterTopMarginCollector(this@MainFragment) }

    }

    companion object {
        fun createInstance() = MainFragment()
    }
}
