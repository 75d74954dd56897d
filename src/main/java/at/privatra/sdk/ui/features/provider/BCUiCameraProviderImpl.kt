/*
 * Requests the CAMERA runtime permission and reports the result through success and error
 * callbacks, using the same two-channel flow as the Bluetooth provider. Permission prompts go out
 * as PermissionRequest and dialogs as DialogRequest on the injected ViewRequestImpl instances. The
 * first request asks with rationale enabled, and an ASK_PERMISSION_RATIONALE result opens an
 * explanation dialog whose Continue button asks again with rationale disabled. A permanent denial
 * only offers the app settings page, and the caller's callbacks are not invoked there.
 */
package at.privatra.sdk.ui.features.provider

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.BCUiCameraPermissionError
import at.privatra.sdk.ui.business.models.BCUiDialogModel
import at.privatra.sdk.ui.business.models.BCUiError
import at.privatra.sdk.ui.presentation.extensions.getApplicationName
import at.privatra.sdk.ui.presentation.extensions.getCancelButton
import at.privatra.sdk.ui.presentation.extensions.getContinueButton
import at.privatra.sdk.ui.presentation.extensions.getSettingsButton
import at.privatra.sdk.ui.presentation.viewservices.ViewRequestImpl
import at.privatra.sdk.ui.presentation.viewservices.message.DialogRequest
import at.privatra.sdk.ui.presentation.viewservices.message.MessageRequest
import at.privatra.sdk.ui.presentation.viewservices.permission.PermissionRequest
import at.privatra.sdk.ui.presentation.viewservices.permission.PermissionRequest.PermissionResult

internal class BCUiCameraProviderImpl(
    private val context: Context,
    private val permissionRequests: ViewRequestImpl<PermissionRequest>,
    private val messageRequests: ViewRequestImpl<MessageRequest>
) : BCUiCameraProvider {
    /**
     * The callbacks pass through this dialog only to the Continue action. Cancel is built without
     * them, so dismissing the dialog reports nothing to the caller.
     */
    internal fun showCameraRationaleDialog(success: () -> Unit, error: (BCUiError) -> Unit) {
        messageRequests.raise(
            DialogRequest(
                BCUiDialogModel(
                    iconRes = R.drawable.bcui_ic_error,
                    iconTintColorRes = R.color.privatra_blue,
                    title = String.format(
                        context.getString(R.string.bcui_permission_camera_title),
                        context.getApplicationName()
                    ),
                    message = context.getString(R.string.bcui_permission_camera_message),
                    actions = listOf(
                        context.getCancelButton(),
                        context.getContinueButton {
                            // false keeps the repeated request from yielding another rationale
                            // result for the prompt the user has just accepted.
                            requestCameraPermissionInternal(false, success, error)
                        })
                )
            )
        )
    }

    /**
     * Shown once the system will no longer prompt for the camera; the user can only grant access
     * manually from settings.
     */
    internal fun showCameraDeniedDialog() {
        messageRequests.raise(
            DialogRequest(
                BCUiDialogModel(
                    iconRes = R.drawable.bcui_ic_error,
                    iconTintColorRes = R.color.privatra_blue,
                    title = context.getString(R.string.bcui_permission_camera_denied_title),
                    message = String.format(
                        context.getString(R.string.bcui_permission_camera_denied_message),
                        context.getApplicationName()
                    ),
                    actions = listOf(
                        context.getCancelButton(),
                        context.getSettingsButton {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            // context may not be an Activity, and starting an activity from a
                            // non-Activity context requires a new task.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            // package: plus this app's package name makes the details screen open
                            // for this app specifically.
                            intent.data = Uri.parse("package:" + context.packageName)
                            context.startActivity(intent)
                        }
                    )
                )
            )
        )
    }

    private fun requestCameraPermissionInternal(
        askPermissionRationale: Boolean,
        success: () -> Unit,
        error: (BCUiError) -> Unit
    ) {
        // A single-permission request; the lambda receives one PermissionResult, and values
        // outside the four handled cases are ignored.
        permissionRequests.raise(PermissionRequest(
            permissions = arrayOf(
                Manifest.permission.CAMERA
            ),
            askPermissionRationale = askPermissionRationale,
        ) { permissionResult ->
            when (permissionResult) {
                PermissionResult.GRANTED -> {
                    success.invoke()
                }
                PermissionResult.DENIED -> {
                    // A plain denial reports BCUiCameraPermissionError. Permanent denial, by
                    // contrast, only shows the settings dialog.
                    error.invoke(BCUiCameraPermissionError)
                }
                PermissionResult.ASK_PERMISSION_RATIONALE -> {
                    showCameraRationaleDialog(success, error)
                }
                PermissionResult.PERMANENTLY_DENIED -> {
                    showCameraDeniedDialog()
                }
                else -> {}
            }
        })
    }

    override fun requestCameraPermission(success: () -> Unit, error: (BCUiError) -> Unit) {
        // Callers always enter with rationale enabled, so the explanation dialog can appear before
        // a second prompt.
        requestCameraPermissionInternal(true, success, error)
    }
}
