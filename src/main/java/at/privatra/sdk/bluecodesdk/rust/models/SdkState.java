/*
 * Registration state of the SDK as exchanged in JSON; Gson maps "newSdk", "registeredSdk" and
 * "unknownState" to the constants, and getValue returns the same string.
 */
package at.privatra.sdk.bluecodesdk.rust.models;

import com.google.gson.annotations.SerializedName;

public enum SdkState {

    @SerializedName(value = "newSdk")
    NEW("newSdk"),
    @SerializedName(value = "registeredSdk")
    REGISTERED("registeredSdk"),
    @SerializedName(value = "unknownState")
    UNKNOWN("unknownState");

    SdkState(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    private final String value;

}
