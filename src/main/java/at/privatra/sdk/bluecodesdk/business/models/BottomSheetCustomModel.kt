/*
 * Describes a CUSTOM bottom sheet whose content is a RustWebViewFragment loading the CUSTOM web
 * resource in the sheet's background colour. It keeps the base defaults: 95 percent height and no
 * will-dismiss callback.
 */
package at.privatra.sdk.bluecodesdk.business.models

import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.features.webview.rust.RustWebViewFragment
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType
import at.privatra.sdk.bluecodesdk.rust.models.WebViewResourceType

class BottomSheetCustomModel(
    override val title: String?,
    override val onBottomSheetOpened: () -> Unit,
    override val onBottomSheetPopped: () -> Unit,
    override val onBottomSheetDismissed: () -> Unit,
    @ColorInt override val backgroundColor: Int?,
) : BottomSheetModel(
    title,
    BottomSheetContentType.CUSTOM,
    onBottomSheetOpened = onBottomSheetOpened,
    onBottomSheetPopped = onBottomSheetPopped,
    onBottomSheetDismissed = onBottomSheetDismissed,
    backgroundColor = backgroundColor,
    isNavigationBarVisible = true,
) {
    override fun createFragment(): Fragment {
        val fragment = RustWebViewFragment.createInstance()
        // This runs before the fragment is returned, so callers get it already set up. A null
        // colour is passed on unchanged.
        fragment.loadUI(WebViewResourceType.CUSTOM, backgroundColor)
        return fragment
    }
}
