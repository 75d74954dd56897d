/*
 * Describes a SETTINGS bottom sheet whose content is a RustWebViewFragment loading the SETTINGS
 * web resource in the sheet's background colour. An optional will-dismiss callback from the caller
 * is forwarded to the base class.
 */
package at.privatra.sdk.bluecodesdk.business.models

import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.features.webview.rust.RustWebViewFragment
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType
import at.privatra.sdk.bluecodesdk.rust.models.WebViewResourceType

class BottomSheetSettingsModel(
    override val title: String?,
    override val onBottomSheetOpened: () -> Unit,
    override val onBottomSheetPopped: () -> Unit,
    override val onBottomSheetWillDismiss: (() -> Unit)?,
    override val onBottomSheetDismissed: () -> Unit,
    @ColorInt override val backgroundColor: Int?,
) : BottomSheetModel(
    title,
    BottomSheetContentType.SETTINGS,
    onBottomSheetOpened = onBottomSheetOpened,
    onBottomSheetPopped = onBottomSheetPopped,
    onBottomSheetWillDismiss = onBottomSheetWillDismiss,
    onBottomSheetDismissed = onBottomSheetDismissed,
    backgroundColor = backgroundColor,
    isNavigationBarVisible = true,
) {
    override fun createFragment(): Fragment {
        val fragment = RustWebViewFragment.createInstance()
        // Unlike the NFC model, no params are passed. A null background colour is forwarded
        // unchanged to loadUI, and the fragment is configured before the caller receives it.
        fragment.loadUI(WebViewResourceType.SETTINGS, backgroundColor)
        return fragment
    }
}
