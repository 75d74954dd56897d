/*
 * Outcome of a permission request, from notRequested and notSupported to accepted or rejected,
 * plus unknownPermission, mapped by Gson.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import com.google.gson.annotations.SerializedName;

public enum PermissionResultTypeDto {
    @SerializedName("notRequested")
    NOT_REQUESTED,

    @SerializedName("notSupported")
    NOT_SUPPORTED,

    @SerializedName("accepted")
    ACCEPTED,

    @SerializedName("rejected")
    REJECTED,


    @SerializedName("unknownPermission")
    UNKNOWN_PERMISSION
}
