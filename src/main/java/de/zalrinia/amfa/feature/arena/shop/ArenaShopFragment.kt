/*
 * Shows a shop page in a WebView under a hidden toolbar, with a button that navigates back. The
 * view model supplies the start URL once through an observer. Links on the page can hand off to
 * the privacy flow or to an external browser through the web view client. PDF receipts offered as
 * blob downloads are read by injected JavaScript and returned as text to the view model. The view
 * model saves them after a storage permission check, and the result is reported in a snackbar. One
 * WebView lives as long as the fragment: it is attached to each new layout and detached when that
 * layout's view is destroyed.
 */
package de.zalrinia.amfa.feature.arena.shop

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.zalrinia.android.ui.snackbar.SnackbarAction
import com.zalrinia.android.ui.snackbar.showSnackbar
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.common.ui.fragment.ToolbarFragment
import de.zalrinia.amfa.common.util.BrowserUtils
import de.zalrinia.amfa.common.util.IntentPermissionUtils
import de.zalrinia.amfa.databinding.FrameButtonBinding
import de.zalrinia.amfa.feature.privatra.PrivaTraFragment
import de.zalrinia.amfa.feature.privatra.PrivatraSdkManager
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig
import de.zalrinia.xrandroid.ResourceIds
import de.zalrinia.xrandroid.logger.Logger
import java.io.File

class ArenaShopFragment : ToolbarFragment(
    ToolbarConfig(ToolbarBackground.HIDDEN),
) {
    private var binding: FrameButtonBinding? = null
    private val viewModelDelegate: ArenaShopViewModel by viewModels()
    /**
     * Survives view recreation, so the loaded page and its history stay across back-stack returns.
     */
    private lateinit var webView: WebView
    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FrameButtonBinding.inflate(inflater, container, false)
        this.binding = binding

        // Only the first onCreateView creates the web view, and later calls reuse it. This is why
        // onDestroyView must detach it.
        if (!this::webView.isInitialized) {
            this.webView = WebView(inflater.context)
        }

        // Index 0 places the web view first among the root's children, beneath the back button in
        // drawing order.
        binding.root.addView(webView, 0)

        webView.invalidate()

        // A grant resumes the save with the receipt data the view model last received. A denial
        // does nothing and shows no message.
        this.permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    viewModelDelegate.saveLatestReceiptDataToPDF { onReceiptSaved(it) }
                }
            }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
        loadInitialUrl()
    }

    override fun onDestroyView() {
        // Detaches the reused web view from the old layout. A view that still has a parent cannot
        // be added to the next layout.
        binding!!.root.removeView(webView)
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()

        // Pauses the web view's page activity together with the fragment, and onResume restarts
        // it.
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()

        webView.onResume()
    }

    private fun setupWebView() {
        webView.settings.javaScriptEnabled = true

        webView.webViewClient = PrivatraDeepLinkWebViewClient(
            onPrivatraDeepLinkCalled = { onPrivatraDeepLink(it) },
            openUrlInBrowser = { openUrlInBrowser(it) }
        )

        // Runs before loadInitialUrl, so the bridge and download listener are in place before any
        // page loads.
        setupDownloads()

        binding!!.imageButton.setOnClickListener {
            goBack()
        }
    }

    private fun setupDownloads() {
        val downloadClickInstance = ArenaShopJavaScriptInterface(
            onBase64DataLoaded = { base64Data ->
                viewModelDelegate.requestSaveReceipt(
                    base64ReceiptData = base64Data,
                    onExternalStoragePermissionCheck = {
                        onExternalStoragePermissionCheck(it)
                    },
                    onReceiptSaved = {
                        onReceiptSaved(it)
                    },
                )
            },
            onBlobDownloadFailed = {
                showReceiptDownloadError()
            }
        )
        // The name given here is the global object that the script from buildBlobDownloadScript
        // calls.
        webView.addJavascriptInterface(downloadClickInstance, "ArenaShopJavaScriptInterface")
        // Blob URLs can't be downloaded by the WebView itself, so their data is fetched via JavaScript.
        webView.setDownloadListener { url, _, _, _, _ ->
            val blobDownloadScript = ArenaShopJavaScriptInterface.buildBlobDownloadScript(url!!)

            // Non-blob downloads get a null script and are ignored.
            if (blobDownloadScript != null) {
                webView.loadUrl(blobDownloadScript)
            }
        }
    }

    private fun loadInitialUrl() {
        // After view recreation the reused web view already has a URL, so the URL is neither
        // fetched again nor observed a second time.
        if (webView.url == null) { // only execute if url isn't set yet.
            viewModelDelegate.observeUrl(viewLifecycleOwner) {
                onUrlObserved(it)
            }
            viewModelDelegate.fetchUrlOnce()
        }
    }

    fun reloadCurrentUrl() {
        // Loads the view model's failedPaymentUrl, not the web view's current address.
        loadUrl(viewModelDelegate.failedPaymentUrl)
    }

    private fun onPrivatraDeepLink(uri: Uri) {
        PrivatraSdkManager.setDeepLinkScheme(uri)
        showFragment(PrivaTraFragment.newInstance(true))
    }

    private fun onUrlObserved(result: String?) {
        // A null result means no URL was obtained, so an error snackbar is shown and nothing is
        // loaded.
        if (result == null) {
            showErrorMessage()
        } else {
            loadUrl(result)
        }
    }

    private fun openUrlInBrowser(uri: Uri) {
        // Web view callbacks can arrive after the fragment is detached, when requireContext would
        // throw.
        if (!isAdded) {
            return
        }

        BrowserUtils.openUrl(requireContext(), uri.toString())
    }

    private fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    private fun showErrorMessage() {
        showSnackbar(getString(StringResourceIds.urlLoadError))
    }

    private fun onExternalStoragePermissionCheck(callback: (hasPermission: Boolean) -> Unit) {
        val context = context ?: return

        // From Android 11 (API 30) the save goes ahead without requesting WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            callback(true)
            return
        }

        val hasPermission= IntentPermissionUtils.hasPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        )

        if (hasPermission) {
            callback(true)
        } else {
            // The callback is not called on this path. On a grant, the launcher result starts
            // saveLatestReceiptDataToPDF instead.
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    private fun onReceiptSaved(result: Result<File>) {
        // A failure is logged and followed by an error snackbar. A success shows the saved file
        // with an open action.
        if (result.isSuccess) {
            result.getOrNull()?.let {
                showReceiptSavedSnackbar(it)
            }
        } else if (result.isFailure) {
            result.exceptionOrNull()?.let { Logger.d("ArenaShopFragment", "Couldn't save receipt PDF.", it) }
            showReceiptDownloadError()
        }
    }

    private fun showReceiptDownloadError() {
        if (!isAdded) {
            return
        }

        showSnackbar(getString(StringResourceIds.receiptDownloadError))
    }

    private fun showReceiptSavedSnackbar(file: File) {
        if (!isAdded) {
            return
        }

        val context = context ?: return

        val message = getString(StringResourceIds.receiptSaved)
        // The action keeps the context and file that were current when the snackbar was built, and
        // asks the view model to open that file.
        val action = SnackbarAction(
            label = getString(StringResourceIds.open),
            color = ContextCompat.getColor(context, ResourceIds.errorIconResId),
            action = { viewModelDelegate.openReceipt(context, file) },
        )

        showSnackbar(message, action)
    }

    companion object
}
