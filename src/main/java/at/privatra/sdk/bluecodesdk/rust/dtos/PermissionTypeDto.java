/*
 * Permission kinds on the wire. UNKNOWN_PERMISSION here maps to unknownPermissionType, not to the
 * unknownPermission string used in PermissionResultTypeDto.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import com.google.gson.annotations.SerializedName;

public enum PermissionTypeDto {
    @SerializedName("location")
    LOCATION,

    @SerializedName("notification")
    NOTIFICATION,

    @SerializedName("camera")
    CAMERA,

    @SerializedName("unknownPermissionType")
    UNKNOWN_PERMISSION

}
