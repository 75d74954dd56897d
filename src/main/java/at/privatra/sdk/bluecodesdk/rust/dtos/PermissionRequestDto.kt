package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * Request object for a permission.
 *
 * @property permissionType The permission type of which the system should be asked for
 */
data class PermissionRequestDto(
        @SerializedName("permissionType") val permissionType: PermissionTypeDto,
)
