/*
 * Describes an NFC bottom sheet whose content is a RustWebViewFragment loading the NFC web
 * resource, with the sheet's background colour and optional params. The caller may also supply a
 * will-dismiss callback, which is forwarded to the base class.
 */
package at.privatra.sdk.bluecodesdk.business.models

import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.features.webview.rust.RustWebViewFragment
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType
import at.privatra.sdk.bluecodesdk.rust.models.WebViewResourceType

class BottomSheetNfcModel(
    override val title: String?,
    val params: String?,
    override val onBottomSheetOpened: () -> Unit,
    override val onBottomSheetPopped: () -> Unit,
    override val onBottomSheetWillDismiss: (() -> Unit)?,
    override val onBottomSheetDismissed: () -> Unit,
    @ColorInt override val backgroundColor: Int?,
) : BottomSheetModel(
    title,
    BottomSheetContentType.NFC,
    onBottomSheetOpened = onBottomSheetOpened,
    onBottomSheetPopped = onBottomSheetPopped,
    onBottomSheetWillDismiss = onBottomSheetWillDismiss,
    onBottomSheetDismissed = onBottomSheetDismissed,
    backgroundColor = backgroundColor,
    isNavigationBarVisible = true,
) {
    override fun createFragment(): Fragment {
        val fragment = RustWebViewFragment.createInstance()
        // The settings and custom models call loadUI with two arguments. Here params is added as a
        // third and may be null.
        fragment.loadUI(WebViewResourceType.NFC, backgroundColor, params)
        return fragment
    }
}
