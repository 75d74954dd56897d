/*
 * Hosts RustWebView in a fragment and takes its callback and main-view flag from a
 * RustWebViewViewModel resolved through Koin. Every loadUI request is stored before it is
 * attempted, so a call made before onCreateView is replayed once the binding exists. Events
 * emitted by the view model's onWebViewEvent flow are forwarded into the page while lifecycleScope
 * is active. The binding is inflated once and kept until onDestroy.
 */
package at.privatra.sdk.bluecodesdk.features.webview.rust

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import at.privatra.sdk.bluecodesdk.databinding.BcuiFragmentRustWebviewBinding
import at.privatra.sdk.bluecodesdk.features.webview.common.loadUI
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.rust.models.WebViewResourceType
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class RustWebViewFragmentImpl : RustWebViewFragment(), KoinComponent {

    private val viewModel: RustWebViewViewModel by viewModel()

    private var binding: BcuiFragmentRustWebviewBinding? = null

    /**
     * Holds the latest loadUI request and is never cleared, so a binding inflated again after
     * onDestroy replays it too.
     */
    private var pendingLoad: LoadUIData? = null
    private class LoadUIData(
        val resource: WebViewResourceType,
        val linkedPaymentRequestId: Int?,
        val path: String?
    )

    override fun loadUI(resource: WebViewResourceType, linkedPaymentRequestId: Int?, path: String?) {
        pendingLoad = LoadUIData(resource, linkedPaymentRequestId, path)
        try {
            binding!!.webView.loadUI(
                resource = resource,
                initialHexBackgroundColor = null,
                params = path ?: linkedPaymentRequestId?.toString(),
                isVasFullscreenEnabled = viewModel.isVasFullscreenEnabled,
                hasOfflineCards = viewModel.hasOfflineCards,
                hasSuggestionsEnabled = viewModel.hasSuggestionsEnabled
            )
        } catch (e: Exception) {
            e.toString()
        }
    }

    /**
     * This and notifyWebView throw if called before onCreateView or after onDestroy, whereas load
     * silently does nothing then.
     */
    override fun navigateBack(): Boolean = binding!!.webView.navigateBack()

    override fun notifyWebView(payload: String) = binding!!.webView.notifyWebView(payload)

    override fun load(url: String) {
        binding?.webView?.load(url)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Setup runs only when no binding exists; later calls return the same root.
        if(binding == null) {
            binding = BcuiFragmentRustWebviewBinding.inflate(inflater, container, false)
            // The EXTRA_MAIN_VIEW flag from createInstance, false if absent, initializes the view
            // model before its callback is attached.
            arguments?.let { bindData(it, viewModel) }
            binding!!.webView.callback = viewModel.webViewCallback
            lifecycleScope.launch {
                viewModel.onWebViewEvent.collect {
                    binding!!.webView.notifyWebView(it)
                }
            }
            // Replay a load requested before the view existed
            pendingLoad?.let {
                loadUI(
                    resource = it.resource,
                    linkedPaymentRequestId = it.linkedPaymentRequestId,
                    path = it.path
                )
            }
        }

        return binding!!.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    companion object {

        @Suppress("NAME_SHADOWING")
        private fun bindData(arguments: Bundle, viewModel: RustWebViewViewModel) {
            viewModel.initialize(arguments.getBoolean("EXTRA_MAIN_VIEW", false))
        }

        fun createInstance(isMainView: Boolean): RustWebViewFragment =
            RustWebViewFragmentImpl().apply {
                arguments = Bundle(1).apply {
                    putBoolean("EXTRA_MAIN_VIEW", isMainView)
                }
            }
    }
}
