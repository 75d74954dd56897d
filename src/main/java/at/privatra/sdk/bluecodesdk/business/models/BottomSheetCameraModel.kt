/*
 * Passes its title, lifecycle callbacks and background color straight to BottomSheetModel. Its
 * only field of its own, codeScannedCallback, is used only in createFragment.
 */
package at.privatra.sdk.bluecodesdk.business.models

import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.features.scan.BCUiScanFragment
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType

/**
 * Always uses the CAMERA content type and shows no navigation bar.
 */
internal class BottomSheetCameraModel(
    override val title: String?,
    val codeScannedCallback: (result: String) -> Unit,
    override val onBottomSheetOpened: () -> Unit,
    override val onBottomSheetPopped: () -> Unit,
    override val onBottomSheetDismissed: () -> Unit,
    @ColorInt override val backgroundColor: Int?,
) : BottomSheetModel(
    title = title,
    contentType = BottomSheetContentType.CAMERA,
    onBottomSheetOpened = onBottomSheetOpened,
    onBottomSheetPopped = onBottomSheetPopped,
    onBottomSheetDismissed = onBottomSheetDismissed,
    backgroundColor = backgroundColor,
    isNavigationBarVisible = false
) {
    /**
     * Calls BCUiScanFragment.createInstance on every call and passes it the callback that receives
     * the scanned result as a String.
     */
    override fun createFragment(): Fragment =
        BCUiScanFragment.createInstance(codeScannedCallback)
}
