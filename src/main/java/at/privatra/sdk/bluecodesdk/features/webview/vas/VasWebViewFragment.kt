package at.privatra.sdk.bluecodesdk.features.webview.vas

import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.features.webview.common.WebNavigable
import kotlinx.coroutines.flow.Flow

abstract class VasWebViewFragment : Fragment(), WebNavigable {

    companion object {
        fun createInstance(url: String, loadLocal: Boolean): VasWebViewFragment =
            VasWebViewFragmentImpl.createInstance(url, loadLocal = loadLocal)
    }

    abstract fun showConnectionError()
    abstract fun load(target: String, cardId: String? = null)
    abstract fun unload()
    abstract fun setCurrentCardId(cardId: String)

    abstract val isNavigationBarVisible: Flow<Boolean>
}
