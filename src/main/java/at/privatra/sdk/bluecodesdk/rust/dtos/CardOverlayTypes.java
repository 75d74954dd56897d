/*
 * Severity of a card overlay, warning or blocker, with Gson wire strings taken from the
 * annotations.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import com.google.gson.annotations.SerializedName;

public enum CardOverlayTypes {
    @SerializedName("warning")
    WARNING,

    @SerializedName("blocker")
    BLOCKER,


    @SerializedName("unknownOverlayType")
    UNKNOWN_OVERLAY_TYPE
}
