/*
 * Defines the public API of the value-added-services fragment: it can load and unload a URL with
 * overlay options, switch cards and report navigation bar visibility, and createInstance returns
 * VasWebViewFragmentImpl.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.features.webview.common.WebNavigable
import kotlinx.coroutines.flow.Flow

abstract class VasWebViewFragment : Fragment(), WebNavigable {

    companion object {
        fun createInstance(overlayWebViewOptions: String?, isOpenedFromMainVasMenu: Boolean): VasWebViewFragment =
            VasWebViewFragmentImpl.createInstance(overlayWebViewOptions, isOpenedFromMainVasMenu)
    }

    abstract fun showConnectionError()
    abstract fun load(url: String, overlayWebViewOptions: String?)
    abstract fun unload()
    abstract fun setCurrentCardId(cardId: String?)

    abstract val isNavigationBarVisible: Flow<Boolean>
}
