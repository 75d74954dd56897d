package at.privatra.sdk.bluecodesdk.rust.dtos

/**
 * Result object of a permission request.
 *
 * @property permissionType the permission type of this result
 * @property value boolean value; true if permission is granted, false otherwise
 */
internal data class PermissionResultDto(
        val permissionType: PermissionTypeDto,
        val value: Boolean,
)
