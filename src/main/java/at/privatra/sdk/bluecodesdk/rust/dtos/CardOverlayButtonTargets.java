/*
 * Where a card overlay button's action is directed; Gson reads and writes each constant by its
 * SerializedName string, for example deepLink.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import com.google.gson.annotations.SerializedName;

public enum CardOverlayButtonTargets {
    @SerializedName("none")
    NONE,

    @SerializedName("internal")
    INTERNAL,

    @SerializedName("external")
    EXTERNAL,

    @SerializedName("deepLink")
    DEEPLINK,


    @SerializedName("unknownTarget")
    UNKNOWN_TARGET
}
