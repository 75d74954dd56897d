/*
 * Hosts a web view driven by BCUiVasWebViewViewModel: createInstance stores arguments, which
 * setupWebView copies into the view model before configuring user agent, callback, location
 * updates and overlay options. Navigation requests are subscribed once in onCreate and live until
 * onDestroy, while view subscriptions sit in a separate a_2 disposed with the view. The last
 * requested URL is kept so a recreated view loads it again.
 */
package at.privatra.sdk.ui.features.vas

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import at.privatra.sdk.ui.databinding.BcuiFragmentVasWebviewBinding
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationService
import at.privatra.sdk.ui.utils.rx.subscribeMain
import de.a_2
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class BCUiVasWebViewFragmentImpl : BCUiVasWebViewFragment(), KoinComponent {
    private val viewModel: BCUiVasWebViewViewModel by viewModel()
    private val navigationService: NavigationService by inject { parametersOf(this) }
    private lateinit var disposables: a_2
    private lateinit var viewDisposables: a_2
    private var binding: BcuiFragmentVasWebviewBinding? = null
    /**
     * Throws NullPointerException before onCreateView or after onDestroyView, because binding is
     * null outside that window.
     */
    private val realBinding get() = binding!!
    private var currentUrl: String? = null

    companion object {
        fun createInstance(overlayWebViewOptions: String?, openedFromMainVas: Boolean): BCUiVasWebViewFragment {
            val returnFragment = BCUiVasWebViewFragmentImpl()
            // The keys must match those read in restoreArguments.
            val bundle = Bundle(2).apply {
                putString("EXTRA_OVERLAY_WEB_VIEW_OPTIONS", overlayWebViewOptions)
                putBoolean("EXTRA_OPENED_FROM_MAIN_VAS", openedFromMainVas)
            }
            returnFragment.arguments = bundle
            return returnFragment
        }

        private fun restoreArguments(bundle: Bundle, model: BCUiVasWebViewViewModel) {
            model.overlayWebViewOptions = bundle.getString("EXTRA_OVERLAY_WEB_VIEW_OPTIONS")
            // Yields false when the key is absent.
            model.openedFromMainVas = bundle.getBoolean("EXTRA_OPENED_FROM_MAIN_VAS")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposables = a_2()
        // Subscribing here rather than per view keeps navigation connected across view recreation;
        // navigationService is then passed to disposables, which onDestroy disposes.
        navigationService.subscribeViewRequest(viewModel.navigationRequest)
        disposables.d(navigationService)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewDisposables = a_2()
        binding = BcuiFragmentVasWebviewBinding.inflate(inflater, container, false)
        return realBinding.root
    }

    override fun onDestroyView() {
        viewDisposables.dispose()
        // From here until the next onCreateView, realBinding throws.
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposables.dispose()
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
    }

    private fun setupWebView() {
        // Must run before the overlay options check below, which reads the value restored here.
        arguments?.let { restoreArguments(it, viewModel) }
        realBinding.webView.setUserAgent(viewModel.userAgent)
        realBinding.webView.setCallback(viewModel.webViewCallback)
        // The lambda reads realBinding, so this subscription goes to viewDisposables, which
        // onDestroyView disposes.
        viewDisposables.b(subscribeMain(viewModel.location) { realBinding.webView.setLocation(it) })
        viewModel.overlayWebViewOptions?.let { realBinding.webView.setOverlayWebViewOptions(it) }
        // Replays a URL requested while no view existed, or the previous one after the view was
        // recreated.
        currentUrl?.let { load(it) }
    }

    override fun load(url: String) {
        // Stored before touching the view, so the URL survives even when realBinding throws below.
        currentUrl = url
        try {
            realBinding.webView.load(url)
        } catch (_: Exception) {
        }
    }

    override fun navigateBack() = realBinding.webView.navigateBack()

    /**
     * Unlike load, the card id is not stored, so a call made without a view has no effect.
     */
    override fun setCurrentCardId(cardId: String) {
        try {
            realBinding.webView.setCurrentCardId(cardId)
        } catch (_: Exception) {
        }
    }
}
