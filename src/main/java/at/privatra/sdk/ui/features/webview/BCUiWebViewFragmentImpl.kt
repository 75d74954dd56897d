/*
 * Hosts the SDK's web view screen: a fragment that inflates the web view layout, wires it to
 * BCUiWebViewViewModel and loads the last requested URL each time its view is created. A call to
 * load before the view exists only stores the URL, and bindEvents loads it after the user agent
 * and callback are set. Navigation requests from the view model are subscribed once in onCreate
 * and kept until onDestroy. The subscription to web view events from NotificationRepository is
 * rebuilt with each view and dropped in onDestroyView. Loading events drive the progress bar,
 * subject to isProgressBarEnabled.
 */
package at.privatra.sdk.ui.features.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.databinding.BcuiFragmentWebviewBinding
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.extensions.setBooleanVisibility
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationService
import at.privatra.sdk.ui.utils.rx.subscribeMain
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal class BCUiWebViewFragmentImpl : BCUiWebViewFragment(), KoinComponent {
    // UI components
    private var _binding: BcuiFragmentWebviewBinding? = null
    /**
     * Throws while _binding is null, which is the case before onCreateView has run.
     */
    private val binding get() = _binding!!

    // ViewModel and Services
    private val viewModel: BCUiWebViewViewModel by viewModel()
    private val notificationRepository: NotificationRepository by inject()
    /**
     * The fragment itself is passed as the Koin parameter, so the navigation service is built for
     * this fragment.
     */
    private val navigationService: NavigationService by inject { parametersOf(this@BCUiWebViewFragmentImpl) }

    // Setup
    private lateinit var disposables: de.a
    private var viewDisposables: de.a? = null

    // Data
    private var url: String? = null


    // =============================================================================================
    //      PUBLIC
    // =============================================================================================

    override fun load(url: String) {
        this.url = url
        // Before the view exists, binding throws and the catch swallows it, so the URL kept in
        // this.url is loaded later by bindEvents.
        try {
            binding.webView.load(url)
        } catch (e: Exception) {
            // Loading errors are ignored
        }
    }

    override fun navigateBack(): Boolean {
        return binding.webView.navigateBack()
    }

    companion object {
        fun createInstance(): BCUiWebViewFragment = BCUiWebViewFragmentImpl()
    }

    // =============================================================================================
    //      LIFECYCLE
    // =============================================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        disposables = de.a()
        // This happens in onCreate rather than with the view, so navigation requests stay
        // subscribed when the view is recreated, until onDestroy disposes disposables.
        navigationService.subscribeViewRequest(viewModel.navigationRequest)
        disposables.d(navigationService)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BcuiFragmentWebviewBinding
            .inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindEvents()
    }

    override fun onDestroyView() {
        viewDisposables?.dispose()
        viewDisposables = null

        super.onDestroyView()
    }

    override fun onDestroy() {
        disposables.dispose()
        _binding = null

        super.onDestroy()
    }


    // =============================================================================================
    //      RX EVENTS
    // =============================================================================================

    private fun bindEvents() {
        viewDisposables = de.a()
        viewDisposables?.b(notificationRepository.webViewEvent.subscribeMain { event ->
            when (event) {
                is BCUiWebViewEventOnLoading -> {
                    // The bar is shown only when enabled, but a stop event always hides it. With
                    // the bar disabled and isLoading false, the condition still holds and the bar
                    // is set hidden.
                    if (isProgressBarEnabled || !event.isLoading) binding.progress.setBooleanVisibility(event.isLoading)
                }
                is BCUiWebViewEventOnLoadingProgressChanged -> {
                    if (isProgressBarEnabled) binding.progress.progress = event.progress
                }
            }
        })

        // The user agent and callback are set before the stored URL is loaded below, so the first
        // request already uses them.
        binding.webView.userAgent = viewModel.userAgent
        binding.webView.callback = viewModel.webViewCallback

        // After view recreation this reloads the URL last passed to load.
        url?.let { url ->
            load(url)
        }
    }
}
