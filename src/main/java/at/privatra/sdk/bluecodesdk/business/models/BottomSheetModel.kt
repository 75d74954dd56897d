/*
 * Sealed base for bottom sheet descriptions. Each subclass fixes a content type and builds its own
 * content fragment through createFragment.
 */
package at.privatra.sdk.bluecodesdk.business.models

import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType

/**
 * onBottomSheetWillDismiss is the only optional callback and defaults to null. heightInPercent
 * defaults to 95.
 */
sealed class BottomSheetModel(
    open val title: String?,
    val contentType: BottomSheetContentType,
    val heightInPercent: Int = 95,
    open val onBottomSheetOpened: () -> Unit,
    open val onBottomSheetPopped: () -> Unit,
    open val onBottomSheetWillDismiss: (() -> Unit)? = null,
    open val onBottomSheetDismissed: () -> Unit,
    @ColorInt open val backgroundColor: Int?,
    val isNavigationBarVisible: Boolean,
) {
    abstract fun createFragment(): Fragment
}
