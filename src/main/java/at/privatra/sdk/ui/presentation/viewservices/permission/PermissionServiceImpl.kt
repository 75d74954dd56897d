package at.privatra.sdk.ui.presentation.viewservices.permission

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import at.privatra.sdk.ui.presentation.viewservices.ViewRequest
import at.privatra.sdk.ui.presentation.viewservices.permission.PermissionRequest.PermissionResult
import de.a_2
import timber.log.Timber

/**
 * Implementation of the permission service
 */
internal class PermissionServiceImpl(private val fragment: Fragment? = null) :
    PermissionService {

    private var pendingRequest: PermissionRequest? = null

    private val disposables = a_2()

    /**
     * Registered during construction because AndroidX requires registration before the fragment is
     * started. With no fragment this is null and no dialog is ever launched.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>>? = fragment?.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissionResults ->
        onPermissionsResult(permissionResults)
    }

    private fun requestPermissions(request: PermissionRequest) {
        val activity = getHostActivity()
        // With no host activity the request is dropped, and its result callback is never invoked.
        if (activity != null) {
            //set pending request in order to respond to it when the request result is received
            pendingRequest = request

            //Get permissions that aren't granted yet
            val pendingPermissions = request.permissions.filter {
                // Blank names are skipped, so a request made only of blank names reports GRANTED.
                !it.isBlank() && ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
            }
            //Separate pending permissions in to rationale and non-rationale
            val (rationalePermissions, nonRationalePermissions) = pendingPermissions.partition {
                // This is true for permissions the user has denied before. Any such permission
                // decides the whole request, together with the askPermissionRationale flag.
                ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
            }

            when {

                //If all permissions are granted, return positive result
                pendingPermissions.isEmpty() -> {
                    request.result(PermissionResult.GRANTED)
                }

                //If a rationale should be shown, ask for the rationale or make the permission request
                //Otherwise ask for the rationale or make the permission request
                rationalePermissions.isNotEmpty() -> {
                    if (request.askPermissionRationale) {
                        request.result(PermissionResult.ASK_PERMISSION_RATIONALE)
                    } else {
                        permissionLauncher?.launch(pendingPermissions.toTypedArray())
                    }
                }
                request.askPermissionRationale -> request.result(PermissionResult.ASK_PERMISSION_RATIONALE)
                else -> {
                    // Only permissions not yet granted are launched, so the result map covers just
                    // those.
                    permissionLauncher?.launch(pendingPermissions.toTypedArray())
                }
            }
        }
    }

    private fun getHostActivity(): FragmentActivity? {
        return fragment?.activity
    }

    /**
     * When the permission request result arrives,
     * if all permissions are granted the request result is positive,
     * otherwise, we return negative result.
     *
     * If the request user chooses not to be asked again,
     * we also return negative result.
     */
    private fun onPermissionsResult(permissionResults: Map<String, Boolean>) {

        // Every entry must be true. An empty map also counts as GRANTED, since 0 equals 0.
        if (permissionResults.values.filter { it }.size == permissionResults.size) {
            //When all permissions are granted,
            // we return positive result
            pendingRequest?.result?.invoke(PermissionResult.GRANTED)

        } else {
            //Otherwise, we return negative result
            pendingRequest?.result?.invoke(PermissionResult.DENIED)

        }
    }

    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean {
        return disposables.isDisposed
    }

    override fun isPermissionGranted(permission: String): Boolean {
        // Returns false when there is no fragment or the fragment has no activity.
        return getHostActivity()?.applicationContext?.let {
            ContextCompat.checkSelfPermission(it, permission) == PackageManager.PERMISSION_GRANTED
        } ?: run {
            false
        }
    }

    override fun subscribePermissionRequest(viewRequest: ViewRequest<PermissionRequest>) {
        disposables.b(
            viewRequest.notifications.z(ce.a_2.a())
                .B { request ->
                    Timber.d("Permission request $request was received")
                    // Each request replaces pendingRequest. A launch still in flight therefore
                    // reports to the newest request's callback.
                    requestPermissions(request)
                }
        )
    }
}
