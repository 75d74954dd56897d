/*
 * Checks whether the device supports Bluetooth LE and whether the adapter is on, and requests the
 * BLUETOOTH_CONNECT and BLUETOOTH_SCAN runtime permissions, reporting the outcome through success
 * and error callbacks. Nothing is shown directly: dialogs and permission prompts are raised as
 * DialogRequest and PermissionRequest on the two ViewRequestImpl channels, and whatever consumes
 * those performs them. requestBluetoothPermission first asks with rationale enabled; an
 * ASK_PERMISSION_RATIONALE result opens an explanation dialog whose Continue button asks again
 * with rationale disabled, passing the same callbacks along. Permanent denial and disabled
 * Bluetooth lead to dialogs that only link to system settings, so the caller's callbacks are never
 * invoked on those paths.
 */
package at.privatra.sdk.ui.features.provider

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.BCUiBluetoothNotAvailableError
import at.privatra.sdk.ui.business.models.BCUiBluetoothPermissionError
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

internal class BCUiBluetoothProviderImpl(
    private val context: Context,
    private val permissionRequests: ViewRequestImpl<PermissionRequest>,
    private val messageRequests: ViewRequestImpl<MessageRequest>
) : BCUiBluetoothProvider {

    /**
     * Reports hardware support through the package manager's FEATURE_BLUETOOTH_LE flag, not the
     * adapter state.
     */
    private fun isBluetoothLeSupported(): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    private fun isBluetoothEnabled(): Boolean {
        // The safe cast and null-safe chain make a missing BluetoothManager or adapter count as
        // disabled instead of throwing.
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        return bluetoothManager?.adapter?.isEnabled ?: false
    }

    /**
     * Neither callback from requestBluetooth reaches this dialog, so a caller whose Bluetooth is
     * off gets no success or error. It must ask again after the user returns from settings.
     */
    private fun showBluetoothDisabledDialog() {
        messageRequests.raise(
            DialogRequest(
                BCUiDialogModel(
                    iconRes = R.drawable.bcui_ic_error,
                    iconTintColorRes = R.color.privatra_blue,
                    title = context.getString(R.string.bcui_permission_bluetooth_disabled_title),
                    message = context.getString(R.string.bcui_permission_bluetooth_disabled_message),
                    actions = listOf(
                        context.getCancelButton(),
                        context.getSettingsButton {
                            val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            // context is a plain Context that need not be an Activity, and Android
                            // requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
                            // non-Activity context.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context.startActivity(intent)
                        }
                    )
                )
            )
        )
    }

    /**
     * BLUETOOTH_CONNECT and BLUETOOTH_SCAN exist only from Android 12 (API 31), so this path and
     * the request it leads to are limited to that level.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    internal fun showPermissionRationaleDialog(
        success: () -> Unit,
        error: (BCUiError) -> Unit
    ) {
        messageRequests.raise(
            DialogRequest(
                BCUiDialogModel(
                    iconRes = R.drawable.bcui_ic_error,
                    iconTintColorRes = R.color.privatra_blue,
                    title = String.format(
                        context.getString(R.string.bcui_blueBuy_bluetoothDialog_title),
                        context.getApplicationName()
                    ),
                    message = context.getString(R.string.bcui_blueBuy_bluetoothDialog_message),
                    actions = listOf(
                        context.getCancelButton(),
                        context.getContinueButton {
                            // Passing false keeps this second request from reporting
                            // ASK_PERMISSION_RATIONALE again for the prompt the user just agreed
                            // to; the original callbacks carry through.
                            requestBluetoothPermissionInternal(false, success, error)
                        })
                )
            )
        )
    }

    /**
     * Reached after a PERMANENTLY_DENIED result, when the system will no longer prompt; the only
     * route left is the app's own settings page.
     */
    internal fun showPermanentlyDeniedDialog() {
        messageRequests.raise(
            DialogRequest(
                BCUiDialogModel(
                    iconRes = R.drawable.bcui_ic_error,
                    iconTintColorRes = R.color.privatra_blue,
                    title = context.getString(R.string.bcui_permission_bluetooth_denied_title),
                    message = String.format(
                        context.getString(R.string.bcui_permission_bluetooth_denied_message),
                        context.getApplicationName()
                    ),
                    actions = listOf(
                        context.getCancelButton(),
                        context.getSettingsButton {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            // The package: scheme URI points ACTION_APPLICATION_DETAILS_SETTINGS
                            // at this app's details page and not a generic list.
                            intent.data = Uri.parse("package:" + context.packageName)
                            context.startActivity(intent)
                        }
                    )
                )
            )
        )
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun requestBluetoothPermissionInternal(
        askPermissionRationale: Boolean,
        success: () -> Unit,
        error: (BCUiError) -> Unit
    ) {
        // Both permissions go in one request and yield a single PermissionResult for the set. Any
        // result other than the four handled values invokes neither callback.
        permissionRequests.raise(
            PermissionRequest(
                permissions = arrayOf(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN
                ),
                askPermissionRationale = askPermissionRationale,
            ) { permissionResult ->
                when (permissionResult) {
                    PermissionResult.GRANTED -> {
                        success.invoke()
                    }
                    PermissionResult.DENIED -> {
                        error.invoke(BCUiBluetoothPermissionError)
                    }
                    PermissionResult.ASK_PERMISSION_RATIONALE -> {
                        showPermissionRationaleDialog(success, error)
                    }
                    PermissionResult.PERMANENTLY_DENIED -> {
                        showPermanentlyDeniedDialog()
                    }
                    else -> {}
                }
            })
    }

    /**
     * The checks run in order: an unsupported device gets BCUiBluetoothNotAvailableError before
     * the adapter is queried. A device with LE support but Bluetooth switched off gets the
     * settings dialog and no callback.
     */
    override fun requestBluetooth(
        success: () -> Unit,
        error: (BCUiError) -> Unit
    ) {
        when {
            !isBluetoothLeSupported() -> error.invoke(BCUiBluetoothNotAvailableError)
            !isBluetoothEnabled() -> showBluetoothDisabledDialog()
            else -> success.invoke()
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    override fun requestBluetoothPermission(
        success: () -> Unit,
        error: (BCUiError) -> Unit
    ) {
        // The public entry always starts with rationale enabled, so a first denial that warrants
        // explanation goes through the dialog before asking again.
        requestBluetoothPermissionInternal(true, success, error)
    }
}
