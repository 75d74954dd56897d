/*
 * Defines the closed set of commands the UI layer can be asked to carry out. Because the class is
 * sealed, a when over it can cover every variant, and the bottom-sheet variants bundle the
 * callbacks a consumer can invoke.
 */
package at.privatra.sdk.bluecodesdk.business.uistate

import androidx.annotation.ColorInt
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionRequest
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType

internal sealed class UiAction {

    /**
     * Only onBottomSheetWillDismiss among the callbacks is optional; it and the trailing fields
     * default to null.
     */
    class OnOpenBottomSheet(
        val title: String?,
        val contentType: BottomSheetContentType,
        val onBottomSheetOpened: () -> Unit,
        val onBottomSheetPopped: () -> Unit,
        val onBottomSheetWillDismiss: (() -> Unit)? = null,
        val onBottomSheetDismissed: () -> Unit,
        val customUrl: String? = null,
        val params: String? = null,
        @ColorInt val backgroundColor: Int? = null,
    ) : UiAction()

    /**
     * Unlike the plain sheet, scanned codes arrive as a String through codeScannedCallback.
     */
    class OnOpenCameraBottomSheet(
        val title: String?,
        val contentType: BottomSheetContentType,
        val onBottomSheetOpened: () -> Unit,
        val onBottomSheetPopped: () -> Unit,
        val onBottomSheetDismissed: () -> Unit,
        val codeScannedCallback: (String) -> Unit,
        @ColorInt val backgroundColor: Int? = null,
    ) : UiAction()

    /**
     * Requests a permission.
     */
    class OnPermissionRequest(val request: PermissionRequest) : UiAction()

    /**
     * Closes the bottom sheet.
     */
    object OnCloseBottomSheet : UiAction()
}
