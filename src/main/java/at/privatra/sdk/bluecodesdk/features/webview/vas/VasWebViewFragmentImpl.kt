/*
 * Hosts a value-added-services web view and connects it to a Koin-supplied view model,
 * repositories and navigation service. onCreate subscribes the navigation service to the view
 * model's navigation requests. onCreateView inflates the binding. onViewCreated then reads the
 * arguments, configures the web view and starts a set of collectors and binders in the view's
 * lifecycleScope, each given this fragment. load remembers the requested URL, so a URL asked for
 * before the view exists, or before the view is recreated, is replayed once the view is created.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import at.privatra.sdk.bluecodesdk.business.token.WebRepository
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.databinding.BcuiFragmentVasWebviewBinding
import at.privatra.sdk.bluecodesdk.features.webview.common.loadUI
import at.privatra.sdk.bluecodesdk.features.webview.common.loadUrl
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationService
import at.privatra.sdk.bluecodesdk.rust.models.WebViewResourceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal class VasWebViewFragmentImpl : VasWebViewFragment(), KoinComponent {

    /**
     * Assigned in onCreateView. Any access before that throws
     * UninitializedPropertyAccessException, which load, setCurrentCardId and showConnectionError
     * catch but navigateBack and unload do not.
     */
    internal lateinit var binding: BcuiFragmentVasWebviewBinding

    /**
     * Last URL passed to load. onViewCreated reloads it, so a recreated view shows the same page
     * again.
     */
    internal var currentUrl: String? = null

    internal val viewModel: VasWebViewViewModel by viewModel {
        // Falls back to false when the fragment has no arguments.
        parametersOf(arguments?.getBoolean(EXTRA_OPENED_FROM_MAIN_VAS) ?: false)
    }
    internal val webRepository by inject<WebRepository>()
    internal val uiStateRepository by inject<UiStateRepository>()
    private val navigationService by inject<NavigationService> {
        parametersOf(this@VasWebViewFragmentImpl)
    }
    /**
     * Starts as visible. Callers see it only through the read-only Flow on the next line.
     */
    internal val navigationBarVisibleState = MutableStateFlow(true)
    override val isNavigationBarVisible: Flow<Boolean> = navigationBarVisibleState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BcuiFragmentVasWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs in the fragment's lifecycleScope on the main thread, so the navigation subscription is
        // tied to this fragment's lifetime rather than the view model's.
        lifecycleScope.launch(Dispatchers.Main) {
            navigationService.subscribeNavigation(viewModel.navRequest)
        }
        // Dispatchers.Main posts the launched block rather than running it in place, so the
        // subscription starts after onCreate returns.
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // Copied onto the view model each time the view is created. A missing key yields null.
            viewModel.overlayWebViewOptions = it.getString(EXTRA_OVERLAY_WEB_VIEW_OPTIONS)
        }

        // Each block runs in the view's lifecycleScope and is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { NavigationBarVisibleCollector(this@VasWebViewFragmentImpl).collect() }

        binding.webView.setUserAgent(viewModel.userAgent)
        binding.webView.callback = viewModel.webViewCallback
        viewLifecycleOwner.lifecycleScope.launch { LocationBinder(this@VasWebViewFragmentImpl).bind() }
        binding.webView.onPageLoaded = MainVasLoadedAction(this@VasWebViewFragmentImpl)
        viewLifecycleOwner.lifecycleScope.launch { CanPayBinder(this@VasWebViewFragmentImpl).bind() }
        viewLifecycleOwner.lifecycleScope.launch { SdkLockedBinder(this@VasWebViewFragmentImpl).bind() }
        viewLifecycleOwner.lifecycleScope.launch { DeepLinkBinder(this@VasWebViewFragmentImpl).bind() }
        viewLifecycleOwner.lifecycleScope.launch { VasMerchantTriggerCollector(this@VasWebViewFragmentImpl).collect() }
        viewLifecycleOwner.lifecycleScope.launch { ContractInfoTriggerCollector(this@VasWebViewFragmentImpl).collect() }
        viewLifecycleOwner.lifecycleScope.launch { VasHostConfigTriggerCollector(this@VasWebViewFragmentImpl).collect() }
        // Applied before the URL replay below, so the web view already holds these options when
        // the saved URL loads.
        viewModel.overlayWebViewOptions?.let {
            binding.webView.overlayWebViewOptions = it
        }
        currentUrl?.let {
            load(it)
        }
        viewLifecycleOwner.lifecycleScope.launch { CurrentCardIdCollector(this@VasWebViewFragmentImpl).collect() }

        viewLifecycleOwner.lifecycleScope.launch { WebViewOfflineErrorCollector(this@VasWebViewFragmentImpl).collect() }
        viewLifecycleOwner.lifecycleScope.launch { TrackingEventBinder(this@VasWebViewFragmentImpl).bind() }
        viewLifecycleOwner.lifecycleScope.launch { FullscreenBinder(this@VasWebViewFragmentImpl).bind() }
        viewLifecycleOwner.lifecycleScope.launch { VasAssertionResultBinder(this@VasWebViewFragmentImpl).bind() }
        binding.webView.hasSuggestionsEnabled = viewModel.hasSuggestionsEnabled
    }

    /**
     * currentUrl is recorded before the try block. If the binding does not exist yet and the load
     * throws, the URL is not lost, because onViewCreated loads it later. The suggestion flag is
     * only pushed before the first page has loaded. loadLocal is set to false here, the opposite
     * of showConnectionError, to mark that remote content is being shown.
     */
    override fun load(url: String, overlayWebViewOptions: String?) {
        currentUrl = url
        try {
            if (!binding.webView.isInitialPageLoaded()) {
                binding.webView.hasSuggestionsEnabled = viewModel.hasSuggestionsEnabled
            }
            binding.webView.loadLocal = false
            binding.webView.loadUrl(url, context, overlayWebViewOptions)
        } catch (_: Exception) {
            // ignore
        }
    }

    /**
     * Loads with no overlay options. The onViewCreated replay also uses this overload.
     */
    override fun load(url: String) = load(url, null)

    /**
     * Any exception, such as an uninitialised binding, is swallowed, and the card id is then
     * dropped rather than kept for later.
     */
    override fun setCurrentCardId(cardId: String?) {
        try {
            binding.webView.currentCardId = cardId
        } catch (_: Exception) {
            // ignore
        }
    }

    /**
     * Returns whatever the web view reports for its back navigation.
     */
    override fun navigateBack(): Boolean {
        return binding.webView.navigateBack()
    }

    /**
     * Switches the web view to the local DISCONNECTED resource, passing the current fullscreen,
     * offline-card and suggestion flags from the view model.
     */
    override fun showConnectionError() {
        try {
            binding.webView.loadLocal = true
            binding.webView.loadUI(
                resource = WebViewResourceType.DISCONNECTED,
                initialHexBackgroundColor = null,
                params = null,
                isVasFullscreenEnabled = viewModel.isVasFullscreenEnabled,
                hasOfflineCards = viewModel.hasOfflineCards,
                hasSuggestionsEnabled = viewModel.hasSuggestionsEnabled,
            )
        } catch (_: Exception) {
            // ignore
        }
    }

    override fun unload() {
        binding.webView.unload()
    }

    companion object {
        /**
         * Bundle(2) is sized for the two extras. The view model factory and onViewCreated read
         * them back under the same keys.
         */
        fun createInstance(overlayWebViewOptions: String?, isOpenedFromMainVasMenu: Boolean): VasWebViewFragment {
            return VasWebViewFragmentImpl().apply {
                arguments = Bundle(2).apply {
                    putString(EXTRA_OVERLAY_WEB_VIEW_OPTIONS, overlayWebViewOptions)
                    putBoolean(EXTRA_OPENED_FROM_MAIN_VAS, isOpenedFromMainVasMenu)
                }
            }
        }

        private const val EXTRA_OVERLAY_WEB_VIEW_OPTIONS = "EXTRA_OVERLAY_WEB_VIEW_OPTIONS"
        private const val EXTRA_OPENED_FROM_MAIN_VAS = "EXTRA_OPENED_FROM_MAIN_VAS"
    }
}
