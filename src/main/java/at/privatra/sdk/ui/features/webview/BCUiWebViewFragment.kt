package at.privatra.sdk.ui.features.webview

import at.privatra.sdk.ui.features.base.BCUiBaseFragment
import at.privatra.sdk.ui.features.common.webview.BCUiWebNavigable

/**
 * This fragment is used for displaying a website
 */
abstract class BCUiWebViewFragment : BCUiBaseFragment(), BCUiWebNavigable {

    var isProgressBarEnabled = true

    /**
     * Loads the incoming URL in the WebView
     *
     * @param url The website link you want to be loaded into the WebView
     */
    abstract fun load(url: String)

    companion object {

        /**
         * Creates a fitting [BCUiWebViewFragment]
         *
         * @return Instance of [BCUiWebViewFragment]
         */
        fun createInstance(): BCUiWebViewFragment = BCUiWebViewFragmentImpl.createInstance()
    }
}
