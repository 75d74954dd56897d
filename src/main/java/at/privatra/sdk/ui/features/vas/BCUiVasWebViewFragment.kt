/*
 * Declares the abstract VAS web view fragment: loading a URL, setting a card id and back
 * navigation from BCUiWebNavigable, while createInstance hands construction to
 * BCUiVasWebViewFragmentImpl.
 */
package at.privatra.sdk.ui.features.vas

import at.privatra.sdk.ui.features.base.BCUiBaseFragment
import at.privatra.sdk.ui.features.common.webview.BCUiWebNavigable

abstract class BCUiVasWebViewFragment : BCUiBaseFragment(), BCUiWebNavigable {
    abstract fun load(url: String)

    abstract fun setCurrentCardId(cardId: String)

    companion object {
        fun createInstance(overlayWebViewOptions:String?, openedFromMainVas: Boolean): BCUiVasWebViewFragment =
            BCUiVasWebViewFragmentImpl.createInstance(overlayWebViewOptions, openedFromMainVas)
    }
}
