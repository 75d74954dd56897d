/*
 * Checks and requests Android runtime permissions named by PermissionType, which maps each type to
 * its manifest permission string. Checks go through ContextCompat. All three request methods use
 * request code 1337, so the caller's onRequestPermissionsResult must match on that code to tell
 * these results apart.
 */
package de.zalrinia.amfa.common.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object PermissionHelper {

    /** The object itself, for callers that reach it as `instance`. */
    @JvmField
    val instance = this

    /**
     * Java callers reach the same singleton through getInstance() or the instance field.
     */
    @JvmStatic
    fun getInstance(): PermissionHelper = this

    fun hasPermission(context: Context, permission: PermissionType): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            permission.permissionName
        ) == PackageManager.PERMISSION_GRANTED

    }

    fun hasAllPermissions(
        context: Context,
        permissions: Array<PermissionType?>
    ): Boolean {
        // For an empty array this returns true, and a null element throws on !!. The check stops
        // at the first permission that is not granted.
        return permissions.all { hasPermission(context, it!!) }
    }

    fun requestPermissionFromActivity(
        activity: Activity, permission: PermissionType
    ) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf<String?>(permission.permissionName),
            1337
        )
    }

    fun requestPermissionFromFragment(
        fragment: Fragment,
        permission: PermissionType
    ) {
        fragment.requestPermissions(
            arrayOf<String?>(permission.permissionName),
            1337
        )
    }

    /**
     * Asks for all of the given permissions in a single request that shares code 1337 with the
     * single-permission requests.
     */
    fun requestPermissionsFromFragment(
        fragment: Fragment,
        permissions: Array<PermissionType?>
    ) {
        fragment.requestPermissions(
            permissions.map { it!!.permissionName }
                .toTypedArray<String?>(),
            1337
        )
    }

    enum class PermissionType constructor(val permissionName: String) {
        LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
        CAMERA(Manifest.permission.CAMERA),
        STORAGE_WRITE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        CALENDAR_WRITE(Manifest.permission.WRITE_CALENDAR),
        CALENDAR_READ(Manifest.permission.READ_CALENDAR),
        BLUETOOTH_SCAN(Manifest.permission.BLUETOOTH_SCAN),
        BLUETOOTH_CONNECT(Manifest.permission.BLUETOOTH_CONNECT);
    }
}
