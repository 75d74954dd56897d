/*
 * The public entry point for the web view screen. Callers load a resource with an optional payment
 * request id or path, and push payloads to the page, while createInstance hides the concrete
 * class.
 */
package at.privatra.sdk.bluecodesdk.features.webview.rust

import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.features.webview.common.WebNavigable
import at.privatra.sdk.bluecodesdk.rust.models.WebViewResourceType

abstract class RustWebViewFragment : Fragment(), WebNavigable {

    abstract fun loadUI(resource: WebViewResourceType, linkedPaymentRequestId: Int? , path: String? = null)
    abstract fun notifyWebView(payload: String)

    companion object {
        fun createInstance(isMainView: Boolean = false) : RustWebViewFragment {
            return RustWebViewFragmentImpl.createInstance(isMainView)
        }
    }
}
