/*
 * Actions for an authorization step; Gson reads and writes each constant by its SerializedName
 * string, such as changePin.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import com.google.gson.annotations.SerializedName;

public enum AuthorizeAction {
    @SerializedName("enableBiometric")
    ENABLE_BIOMETRIC("enableBiometric"),

    @SerializedName("changePin")
    CHANGE_PIN("changePin"),


    @SerializedName("unknownAction")
    UNKNOWN_ACTION("unknownAction")

    ;

    AuthorizeAction(String value) {
    }

}
