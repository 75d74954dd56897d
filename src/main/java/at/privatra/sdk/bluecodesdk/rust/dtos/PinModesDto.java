/*
 * Who manages the PIN, with the wire strings managedBySdk and managedByApp.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import com.google.gson.annotations.SerializedName;

public enum PinModesDto {
    @SerializedName("managedBySdk")
    MANAGED_BY_SDK,


    @SerializedName("managedByApp")
    MANAGED_BY_APP
}
