/*
 * Shows the onboarding web view in a fragment whose view model provides the user agent, the web
 * view callback and a stream of navigation requests, which the injected navigation service
 * consumes. Callers may call load before the view exists: the URL is kept and then loaded once
 * onViewCreated has set the user agent and callback.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import at.privatra.sdk.bluecodesdk.databinding.BcuiFragmentOnboardingWebviewBinding
import at.privatra.sdk.bluecodesdk.features.webview.common.loadUrl
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal class OnboardingWebViewFragmentImpl : OnboardingWebViewFragment(), KoinComponent {

    @Suppress("FunctionName")
    companion object {
        fun createInstance(): OnboardingWebViewFragment = OnboardingWebViewFragmentImpl()
    }

    private val viewModel by viewModel<OnboardingWebViewViewModel>()

    /**
     * Koin is given this fragment as the parameter, so the navigation service is built for this
     * fragment.
     */
    private val navigationService by inject<NavigationService> { parametersOf(this) }

    private lateinit var binding: BcuiFragmentOnboardingWebviewBinding

    /**
     * Last URL passed to load; it stays null until then and is loaded again each time the view is
     * created.
     */
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The navigation subscription is started before super.onCreate on this fragment's
        // lifecycleScope, so it ends with the fragment.
        lifecycleScope.launch(Dispatchers.Main) {
            navigationService.subscribeNavigation(viewModel.navRequest)
        }

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BcuiFragmentOnboardingWebviewBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The user agent and callback are set before the stored URL is loaded, so the first
        // request already carries both.
        binding.webView.setUserAgent(viewModel.userAgent)
        binding.webView.callback = viewModel.webViewCallback

        url?.let { load(it) }
    }

    override fun load(url: String) {
        // The URL is stored before binding is touched, because binding is lateinit and throws
        // until onCreateView has run.
        this.url = url

        try {
            binding.webView.loadUrl(url = url, context = context)
        } catch (e: Exception) {
            // the view may not exist yet; the stored url is loaded in onViewCreated
        }
    }

    /**
     * Back handling goes to the web view, and its Boolean answer is returned unchanged.
     */
    override fun navigateBack(): Boolean = binding.webView.navigateBack()
}
