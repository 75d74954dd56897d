/*
 * Turns a BCUiError into a BCUiDialogModel for an error dialog. toDialogModel picks a title and
 * message for each error case and passes them to the resource-based buildErrorDialog. That
 * overload resolves the message text and delegates to the String-based overload, which builds the
 * model. Every dialog gets the same error icon tinted privatra_blue and exactly one primary
 * action. Its label is the given button text or the close label, and its click runs the caller's
 * action.
 */
package at.privatra.sdk.ui.presentation.extensions

import android.content.Context
import android.os.Build

import androidx.annotation.StringRes

import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.BCUiBluebuyNotSupportedError
import at.privatra.sdk.ui.business.models.BCUiBluetoothNotAvailableError
import at.privatra.sdk.ui.business.models.BCUiBluetoothPermissionError
import at.privatra.sdk.ui.business.models.BCUiCameraPermissionError
import at.privatra.sdk.ui.business.models.BCUiDialogModel
import at.privatra.sdk.ui.business.models.BCUiError
import at.privatra.sdk.ui.business.models.BCUiGenericError
import at.privatra.sdk.ui.business.models.BCUiHttpError
import at.privatra.sdk.ui.business.models.BCUiLocationPermissionError
import at.privatra.sdk.ui.business.models.BCUiMCommerceError
import at.privatra.sdk.ui.business.models.BCUiNoPayableAccountsError
import at.privatra.sdk.ui.business.models.BCUiNoVendingMachineConnectedError
import at.privatra.sdk.ui.business.models.BCUiVendingMachineNotFoundError

/**
 * Every case passes the action through, but only the fallback branch uses buttonText. All named
 * cases pass null, so they always show the close label. BCUiGenericError is the one case whose
 * message comes from the error itself rather than from a string resource, so it calls the
 * String-based builder directly.
 */
fun BCUiError.toDialogModel(
    context: Context,
    @StringRes buttonText: Int? = null,
    action: (() -> Unit)? = null,
): BCUiDialogModel {
    // Cases written without is are matched by equality against single values. BCUiGenericError is
    // matched by type because each instance carries its own message.
    return when (this) {
        BCUiNoPayableAccountsError ->
            buildErrorDialog(
                context = context,
                titleRes = R.string.bcui_blueBuy_error_noPayableAccounts_title,
                messageRes = R.string.bcui_blueBuy_error_noPayableAccounts_message,
                buttonText = null,
                action = action,
            )
        BCUiHttpError ->
            buildErrorDialog(
                context = context,
                titleRes = R.string.bcui_error_http_title,
                messageRes = R.string.bcui_error_http_message,
                buttonText = null,
                action = action,
            )
        BCUiBluetoothPermissionError -> {
            // From Android 12 (API 31) on, using Bluetooth needs runtime permissions, so this
            // error is shown as a denied permission. On older versions the same error is shown as
            // Bluetooth being turned off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                buildErrorDialog(
                    context = context,
                    titleRes = R.string.bcui_permission_bluetooth_denied_title,
                    messageRes = R.string.bcui_permission_bluetooth_denied_message,
                    buttonText = null,
                    action = action,
                )
            } else {
                buildErrorDialog(
                    context = context,
                    titleRes = R.string.bcui_permission_bluetooth_disabled_title,
                    messageRes = R.string.bcui_permission_bluetooth_disabled_message,
                    buttonText = null,
                    action = action,
                )
            }
        }
        BCUiCameraPermissionError ->
            buildErrorDialog(
                context = context,
                titleRes = R.string.bcui_permission_camera_denied_title,
                messageRes = R.string.bcui_permission_camera_denied_message,
                buttonText = null,
                action = action,
            )
        BCUiLocationPermissionError ->
            buildErrorDialog(
                context = context,
                titleRes = R.string.bcui_permission_location_denied_title,
                messageRes = R.string.bcui_permission_location_denied_message,
                buttonText = null,
                action = action,
            )
        BCUiBluetoothNotAvailableError ->
            buildErrorDialog(
                context = context,
                titleRes = R.string.bcui_error_bluebuy_noBluetooth_title,
                messageRes = R.string.bcui_error_bluebuy_noBluetooth_message,
                buttonText = null,
                action = action,
            )
        BCUiBluebuyNotSupportedError ->
            buildErrorDialog(
                context = context,
                titleRes = R.string.bcui_error_bluebuy_notSupported_title,
                messageRes = R.string.bcui_error_bluebuy_notSupported_message,
                buttonText = null,
                action = action,
            )
        BCUiVendingMachineNotFoundError ->
            buildErrorDialog(
                context = context,
                titleRes = R.string.bcui_blueBuy_error_noMachines_title,
                messageRes = R.string.bcui_blueBuy_error_noMachines_message,
                buttonText = null,
                action = action,
            )
        BCUiNoVendingMachineConnectedError ->
            buildErrorDialog(
                context = context,
                titleRes = R.string.bcui_error_bluebuy_noConnection_title,
                messageRes = R.string.bcui_error_bluebuy_noConnection_message,
                buttonText = null,
                action = action,
            )
        BCUiMCommerceError ->
            buildErrorDialog(
                context = context,
                titleRes = R.string.bcui_error_mCommerce_title,
                messageRes = R.string.bcui_error_mCommerce_message,
                buttonText = null,
                action = action,
            )
        is BCUiGenericError ->
            buildErrorDialog(
                context = context,
                titleRes = R.string.bcui_error_general_title,
                message = message,
                buttonText = null,
                action = action,
            )
        else -> {
            // Any BCUiError not listed above falls back to the no-connectivity dialog. This is the
            // only branch where the caller's buttonText replaces the close label.
            buildErrorDialog(
                context = context,
                titleRes = R.string.bcui_error_noConnectivity_title,
                messageRes = R.string.bcui_error_noConnectivity_message,
                buttonText = buttonText,
                action = action,
            )
        }
    }
}

/**
 * Resolves the message resource through getCustomString before delegating, so both overloads build
 * the model in one place.
 */
private fun buildErrorDialog(
    context: Context,
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes buttonText: Int?,
    action: (() -> Unit)?,
): BCUiDialogModel {
    return buildErrorDialog(
        context = context,
        titleRes = titleRes,
        message = context.getCustomString(messageRes),
        buttonText = buttonText,
        action = action,
    )
}

private fun buildErrorDialog(
    context: Context,
    @StringRes titleRes: Int,
    message: String,
    @StringRes buttonText: Int?,
    action: (() -> Unit)?,
): BCUiDialogModel {
    // Title and message are resolved through getCustomString, while the button label uses plain
    // getString. The action is set with apply after the ActionModel is constructed.
    return BCUiDialogModel(
        iconRes = R.drawable.bcui_ic_error,
        iconTintColorRes = R.color.privatra_blue,
        title = context.getCustomString(titleRes),
        message = message,
        actions =
            listOf(
                BCUiDialogModel.ActionModel(
                    title = context.getString(buttonText ?: R.string.bcui_button_close),
                    type = BCUiDialogModel.ActionModel.Type.PRIMARY,
                ).apply { this.action = action },
            ),
    )
}
