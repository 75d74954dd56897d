/*
 * Describes a CUSTOM_URL bottom sheet that shows a caller-given URL in a VasWebViewFragment, with
 * optional params passed along. Like the CUSTOM model, it sets no will-dismiss callback, so the
 * base default of null applies.
 */
package at.privatra.sdk.bluecodesdk.business.models

import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewFragment
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType

class BottomSheetCustomUrlModel(
    override val title: String?,
    val customUrl: String,
    override val onBottomSheetOpened: () -> Unit,
    override val onBottomSheetPopped: () -> Unit,
    override val onBottomSheetDismissed: () -> Unit,
    @ColorInt override val backgroundColor: Int?,
    val params: String?,
) : BottomSheetModel(
    title,
    BottomSheetContentType.CUSTOM_URL,
    onBottomSheetOpened = onBottomSheetOpened,
    onBottomSheetPopped = onBottomSheetPopped,
    onBottomSheetDismissed = onBottomSheetDismissed,
    backgroundColor = backgroundColor,
    isNavigationBarVisible = true,
) {
    override fun createFragment(): Fragment {
        val fragment =
            VasWebViewFragment.createInstance(null, true)
        // customUrl and params are handed to load here, before the fragment is returned to whoever
        // attaches it.
        fragment.load(customUrl, params)
        return fragment
    }
}
