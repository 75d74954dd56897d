/*
 * What a card overlay button does, with the Gson wire strings hide, onboarding, openUrl and
 * unknownAction.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import com.google.gson.annotations.SerializedName;

public enum CardOverlayButtonActions {
    @SerializedName("hide")
    HIDE,

    @SerializedName("onboarding")
    ONBOARDING,

    @SerializedName("openUrl")
    OPENURL,


    @SerializedName("unknownAction")
    UNKNOWN_ACTION
}
