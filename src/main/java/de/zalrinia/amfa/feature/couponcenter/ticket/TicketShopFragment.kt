package de.zalrinia.amfa.feature.couponcenter.ticket

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.zalrinia.android.core.logging.Logger
import com.zalrinia.android.ui.snackbar.showSnackbar
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.common.networking.manager.privatra.PrivaTraManager
import de.zalrinia.amfa.common.ui.fragment.MessageFragment
import de.zalrinia.amfa.common.util.DeepLinkUtils
import de.zalrinia.amfa.databinding.TicketShopBinding
import de.zalrinia.amfa.feature.privatra.PrivaTraFragment
import de.zalrinia.amfa.feature.privatra.PrivatraSdkManager
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarState
import de.zalrinia.sap.ticketing.common.StringValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment that hosts the ticket shop WebView.
 *
 * Ticketing sessions are created and released through [TicketShopViewModel].
 */
class TicketShopFragment : MessageFragment(
    StringResourceIds.TICKET_SHOP_TITLE,
    ToolbarBackground.BLUE,
    NavigationAction.CLOSE
), ToolbarState {

    /**
     * Non-null only between onCreateView and onDestroyView. Callbacks that can fire after the view
     * is gone check it before using requireBinding.
     */
    private var binding: TicketShopBinding? = null
    private val requireBinding: TicketShopBinding
        get() = binding!!

    /**
     * Scoped to the activity, so the stored session outlives this fragment's view and is still
     * there to be released on the next load.
     */
    private val viewModel: TicketShopViewModel by activityViewModels()

    /**
     * Handles the asynchronous [Result] from a blue code deep link retrieval operation.
     *
     * If the operation was successful, this method extracts the deep link scheme from
     * the result and initiates the process to handle the deep link. On failure or
     * invalid state, a snackbar with an error message is displayed.
     *
     * @param result The [Result] containing the deep link string or an error
     * from the asynchronous operation.
     */
    private suspend fun handlePaymentDeepLinkResponse(result: Result<String>) {
        // Called from an IO coroutine, and the snackbar and navigation must run on the main
        // thread.
        withContext(Dispatchers.Main) {
            // A successful result that arrives after the fragment drops below STARTED takes the
            // error branch, so no navigation starts from a stopped screen.
            if (result.isSuccess && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                handleDeepLink(result.getOrNull())
            } else {
                val errorMessage = getString(StringResourceIds.errorMessage)
                this@TicketShopFragment.showSnackbar(errorMessage)
            }
        }
    }

    /**
     * Processes the given URL as a deep link.
     *
     * If the URL is valid, parses it into a Uri and calls [openPrivatraTab].
     * If the URL is null or cannot be parsed, displays an error snackbar message.
     *
     * @param url the URL string to handle as a deep link; may be null
     */
    private fun handleDeepLink(url: String?) {
        // A null URL and a URL that cannot be parsed both end in the error snackbar.
        val deepLinkUri = url?.let { DeepLinkUtils.run { url.parseUri() } }
        if (deepLinkUri != null) {
            Logger.debug("Found PrivaTra deep link: $deepLinkUri")
            openPrivatraTab(deepLinkUri)
        } else {
            val errorMessage = getString(StringResourceIds.errorMessage)
            showSnackbar(errorMessage)
        }
    }

    private fun setupViews() {
        requireBinding.webView.onPrivatraRequest = ::onPrivatraRequest
        requireBinding.refreshLayout.setOnRefreshListener { loadTicketShop() }
        // Shown before the first load. It is hidden by the WebView's content-change listener set
        // before each shop load, not by the refresh listener.
        requireBinding.refreshLayout.isRefreshing = true
        loadTicketShop()
    }

    private fun loadTicketShop() {
        // Closes any previous session before a new one is requested, so repeated pull-to-refresh
        // never keeps an older session open.
        viewModel.releaseSession()
        viewModel.fetchSession(
            onSuccess = ::setWebViewContent,
            onError = ::onLoginError
        )
    }

    /**
     * Requests a blue code payment deep link using the provided parsed payload.
     *
     * Shows the refresh control while the background request is running and hides it once
     * the request for blue code API interaction is completed.
     *
     * @param parsedPayload The blue code URI returned from the WebView bridge.
     */
    private fun onPrivatraRequest(parsedPayload: Uri) {
        // Drops bridge requests that arrive after the view has been destroyed.
        if (binding != null) {
            requireBinding.refreshLayout.isRefreshing = true
            lifecycleScope.launch(Dispatchers.IO) {
                val result = PrivaTraManager().getDeepLinkForPayment(parsedPayload)
                handlePaymentDeepLinkResponse(result)

                // The view may have been destroyed while the request ran, so the binding is
                // checked again on the main thread.
                withContext(Dispatchers.Main) {
                    if (binding != null) {
                        requireBinding.refreshLayout.isRefreshing = false
                    }
                }
            }
        }

    }

    private fun onLoginError() {
        // Without a session the shop loads for a guest. The session callback can fire after
        // onDestroyView, so this only happens while the view exists.
        if (binding != null) {
            requireBinding.webView.setContentChangeListener {
                if (binding != null) {
                    requireBinding.refreshLayout.isRefreshing = false
                }
            }
            requireBinding.webView.loadShop()
        }
    }

    private fun openPrivatraTab(deepLink: Uri) {
        PrivatraSdkManager.setDeepLinkScheme(deepLink)
        val privatraFragment = PrivaTraFragment.newInstance(navigateBackAfterPayment = true)
        showFragmentWithStack(privatraFragment, false)
    }

    private fun setWebViewContent(sessionId: StringValue) {
        // The session can arrive after the fragment is detached or its view is gone. It then stays
        // stored in the ViewModel without being loaded.
        if (isAdded && binding != null) {
            // Registered before loadSession so that the first content change stops the refresh
            // spinner.
            requireBinding.webView.setContentChangeListener {
                if (binding != null) {
                    requireBinding.refreshLayout.isRefreshing = false
                }
            }
            requireBinding.webView.loadShopWithSession(sessionId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TicketShopBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
