/*
 * NFC states whose JSON form, through Gson's @SerializedName, is the lowercase name.
 */
package at.privatra.sdk.token;

import com.google.gson.annotations.SerializedName;

public enum BCNfcStates {

    @SerializedName("setup")
    SETUP,

    @SerializedName("onboarding")
    ONBOARDING,

    @SerializedName("active")
    ACTIVE
}
