/*
 * Turns a permission request from the bridge into either a system permission dialog or a jump to
 * this app's settings page. Each permission type gets the dialog only once. The first request sets
 * a flag in the user repository, and every later request of that type opens app settings instead.
 * The dialog is not shown here: the handler emits a UI action that carries the permissions and a
 * callback. That callback later sends the grant result and a fresh host config to the main bridge.
 * Below Android 13 (TIRAMISU) notifications have no runtime permission, so the first notification
 * request is answered as granted at once.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.uistate.UiAction
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionRequest
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.PermissionResultDto
import at.privatra.sdk.bluecodesdk.rust.dtos.PermissionTypeDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

/**
 * Handlers permission requests
 */
internal class PermissionHandler(
    private val bcWrapper: BCWrapper,
    private val uiStateRepository: UiStateRepository,
    private val userRepository: UserRepository,  private val context: Context,
) : EventHandler {

    /**
     * Opens the system details page for this app's package. FLAG_ACTIVITY_NEW_TASK is required
     * when starting an activity from a context that is not an Activity.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = Uri.parse("package:" + context.packageName)
        context.startActivity(intent)
    }


    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        if (event !is BridgeEvent.RequestPermission) return false

        // Stays null when no dialog is needed: the settings path, notifications below Android 13,
        // or an unknown type. Only a non-null value leads to the UI action below.
        var requestPermissions: Array<String>? = null

        when (event.payload.permissionType) {
            PermissionTypeDto.CAMERA -> {
                // The flag is set before the dialog is shown, so the outcome does not matter. For
                // example, the first CAMERA request shows the dialog, and a second one opens
                // settings even if the user dismissed the first.
                if (!userRepository.requestedCameraPermission) {
                    userRepository.requestedCameraPermission = true
                    requestPermissions = arrayOf(android.Manifest.permission.CAMERA)
                } else {
                    openAppSettings()
                }
            }

            PermissionTypeDto.LOCATION -> {
                if (!userRepository.requestedLocationPermission) {
                    userRepository.requestedLocationPermission = true
                    // Only coarse location is requested, not fine location.
                    requestPermissions =
                        arrayOf(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                } else {
                    openAppSettings()
                }
            }

            PermissionTypeDto.NOTIFICATION -> {
                if (!userRepository.requestedNotificationPermission) {
                    userRepository.requestedNotificationPermission = true
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        NativeJsBridge.setRequestedPermissionResult(
                            mainBridge.bridge,
                            PermissionResultDto(
                                event.payload.permissionType,
                                true
                            ).toJson()
                        )
                        // Sends the host config after the result, matching what the dialog
                        // callback does on newer versions.
                        NativeJsBridge.setSdkHostConfig(mainBridge.bridge, bcWrapper.sdkHostConfig.toJson())
                    } else {
                        requestPermissions = arrayOf(android.Manifest.permission.POST_NOTIFICATIONS)
                    }
                } else {
                    openAppSettings()
                }
            }

            // Unknown types do nothing, yet still count as handled, and no result is sent back.
            PermissionTypeDto.UNKNOWN_PERMISSION -> {}
        }

        if (requestPermissions != null) {
            // The callback captures mainBridge and the event. A GRANTED outcome is sent as true
            // and any other outcome as false.
            val uiAction = UiAction.OnPermissionRequest(
                PermissionRequest(
                    permissions = requestPermissions,
                    result = {
                        NativeJsBridge.setRequestedPermissionResult(
                            mainBridge.bridge,
                            PermissionResultDto(
                                event.payload.permissionType,
                                it == PermissionRequest.PermissionResult.GRANTED
                            ).toJson()
                        )
                        NativeJsBridge.setSdkHostConfig(mainBridge.bridge, bcWrapper.sdkHostConfig.toJson())
                    },
                )
            )
            uiStateRepository.uiAction.emit(uiAction)
        }

        // Returns true for every RequestPermission, including the settings path, where no result
        // is ever sent to the bridge.
        return true
    }
}
