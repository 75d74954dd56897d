/*
 * Contract for reporting camera, location and notification permission states as DTO values, for
 * checking a single permission, and for suspending while it consumes a stream of permission
 * requests.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.permission

import android.content.Context

import at.privatra.sdk.bluecodesdk.presentation.viewservices.ViewRequest
import at.privatra.sdk.bluecodesdk.rust.dtos.PermissionResultTypeDto

internal interface PermissionService {
    fun cameraPermissionStatus(context: Context): PermissionResultTypeDto
    fun locationPermissionStatus(context: Context): PermissionResultTypeDto
    fun notificationPermissionStatus(context: Context): PermissionResultTypeDto
    fun isPermissionGranted(context: Context? = null, permission: String): Boolean
    suspend fun subscribePermissionRequest(permissionRequest: ViewRequest<PermissionRequest>)
}
