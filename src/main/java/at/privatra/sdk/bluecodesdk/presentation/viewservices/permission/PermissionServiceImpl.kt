/*
 * Answers permission queries and runs permission requests for a hosting Fragment. Requests arrive
 * through subscribePermissionRequest. executePermissionRequest drops granted permissions and then
 * answers at once, hands rationale back to the caller, or launches the system dialog, and the
 * launcher callback reports to the request stored last. The status methods combine device
 * features, repository flags recording earlier requests, config and the runtime grant into a
 * PermissionResultTypeDto. Without a Fragment nothing is launched and requests get no answer.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.ViewRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionRequest.PermissionResult.ASK_PERMISSION_RATIONALE
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionRequest.PermissionResult.DENIED
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionRequest.PermissionResult.GRANTED
import at.privatra.sdk.bluecodesdk.rust.dtos.PermissionResultTypeDto

import timber.log.Timber

/**
 * Note: Understanding the permission flow.
 *
 * 1. [subscribePermissionRequest] receives a request and executes it with the Fragment's activity. The request is remembered.
 * 2. Missing permissions are requested via a launcher registered on the Fragment with `registerForActivityResult`.
 * 3. The user accepts or declines
 * 4. The launcher notifies [onPermissionResult]
 * 5. [onPermissionResult] reports GRANTED or DENIED to the remembered request.
 *
 */
internal class PermissionServiceImpl(
    private val fragment: Fragment? = null,
    private val userRepository: UserRepository,
    private val settingsRepository: SettingsRepository
) : PermissionService {

    /**
     * Overwritten by every executed request and never cleared, so a dialog result goes to the most
     * recent request, even if an earlier one launched the dialog.
     */
    private var pendingRequest: PermissionRequest? = null

    /**
     * Registered at construction because AndroidX allows registerForActivityResult only before the
     * Fragment is created. It is null when no Fragment is given, which makes launches no-ops.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>>? = fragment?.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { onPermissionResult(it) }

    private fun executePermissionRequest(request: PermissionRequest) {
        // With no attached activity the request is dropped without any result callback.
        fragment?.activity?.let { activity ->
            pendingRequest = request
            // Blank names and already granted permissions are removed, so a request for only
            // granted permissions reaches the GRANTED branch.
            val neededPermissions = request.permissions
                .filterNot { it.isBlank() }
                .filterNot { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }

            val rationaleNeeded = mutableListOf<String>()
            val rationaleNotNeeded = mutableListOf<String>()
            neededPermissions.forEach {
                // The system returns true here after the user has declined once without choosing
                // not to be asked again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, it)) {
                    rationaleNeeded.add(it)
                } else {
                    rationaleNotNeeded.add(it)
                }
            }

            when {
                neededPermissions.isEmpty() -> {
                    request.result(GRANTED)
                }

                // If the system would show a rationale for any permission (denied once before),
                // the caller is asked for it first, or the dialog is launched again.
                rationaleNeeded.isNotEmpty() -> {
                    if (request.askPermissionRationale) {
                        request.result(ASK_PERMISSION_RATIONALE)
                    } else {
                        permissionLauncher?.launch(neededPermissions.toTypedArray())
                    }
                }

                // Even when no rationale is needed, a request with askPermissionRationale set gets
                // ASK_PERMISSION_RATIONALE instead of a dialog, so the caller must resend it with
                // the flag off. For example, a never-asked CAMERA request with the flag on ends
                // here.
                request.askPermissionRationale -> {
                    request.result(ASK_PERMISSION_RATIONALE)
                }

                else -> {
                    permissionLauncher?.launch(neededPermissions.toTypedArray())
                }
            }
        }
    }

    /**
     * GRANTED only when every returned entry is true. For example, 2 of 3 granted gives DENIED,
     * and an empty map gives DENIED.
     */
    private fun onPermissionResult(grantedMap: Map<String, Boolean>) {
        val totalPermissionsCount = grantedMap.size
        val totalGrantedPermissionsCount = grantedMap.values.count { it }
        val permissionGranted = if (totalPermissionsCount > 0 && totalGrantedPermissionsCount == totalPermissionsCount) {
            GRANTED
        } else {
            DENIED
        }
        pendingRequest?.result?.invoke(permissionGranted)
    }

    override fun cameraPermissionStatus(context: Context): PermissionResultTypeDto {
        // Checks run in order. Missing camera hardware gives NOT_SUPPORTED even if the permission
        // was requested, and NOT_REQUESTED comes from the stored repository flag, not from the
        // system.
        return if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            PermissionResultTypeDto.NOT_SUPPORTED
        } else if (!userRepository.requestedCameraPermission) {
            PermissionResultTypeDto.NOT_REQUESTED
        } else if (isPermissionGranted(context, Manifest.permission.CAMERA)) {
            PermissionResultTypeDto.ACCEPTED
        } else {
            PermissionResultTypeDto.REJECTED
        }
    }

    override fun locationPermissionStatus(context: Context): PermissionResultTypeDto {
        return if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION)) {
            PermissionResultTypeDto.NOT_SUPPORTED
        } else if (!userRepository.requestedLocationPermission) {
            PermissionResultTypeDto.NOT_REQUESTED
        } else if (isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            PermissionResultTypeDto.ACCEPTED
        } else {
            PermissionResultTypeDto.REJECTED
        }
    }

    override fun notificationPermissionStatus(context: Context): PermissionResultTypeDto {
        // With payment-success notifications disabled in config, the permission is reported as
        // NOT_SUPPORTED on every Android version.
        return if (!settingsRepository.getConfig().sendNotificationOnPaymentSuccess) {
            PermissionResultTypeDto.NOT_SUPPORTED
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!userRepository.requestedNotificationPermission) {
                PermissionResultTypeDto.NOT_REQUESTED
            } else if (isPermissionGranted(context, Manifest.permission.POST_NOTIFICATIONS)) {
                PermissionResultTypeDto.ACCEPTED
            } else {
                PermissionResultTypeDto.REJECTED
            }
        } else {
            // Before Android 13 POST_NOTIFICATIONS is not a runtime permission, so notifications
            // are treated as accepted.
            PermissionResultTypeDto.ACCEPTED
        }
    }

    override fun isPermissionGranted(context: Context?, permission: String): Boolean {
        // The Fragment's activity context is preferred over the argument, and with neither
        // available the answer is false.
        val resolvedContext = fragment?.activity?.applicationContext ?: context ?: return false
        return ContextCompat.checkSelfPermission(resolvedContext, permission) ==
                PackageManager.PERMISSION_GRANTED
    }

    override suspend fun subscribePermissionRequest(permissionRequest: ViewRequest<PermissionRequest>) {
        // Requests are handled one at a time in emission order, and this call suspends for as long
        // as the collection runs.
        permissionRequest.notifications.collect { item ->
            Timber.d("Permission request $item was received")
            executePermissionRequest(item)
        }
    }
}
