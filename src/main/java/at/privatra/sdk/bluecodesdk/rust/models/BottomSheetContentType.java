/*
 * Lists the kinds of content a bottom sheet can show. Each constant carries one string, used in
 * two ways: Gson reads and writes it through @SerializedName, and getValue returns the same text
 * for code that builds requests by hand.
 */
package at.privatra.sdk.bluecodesdk.rust.models;

import com.google.gson.annotations.SerializedName;

public enum BottomSheetContentType {

    @SerializedName(value = "settings")
    SETTINGS("settings"),
    @SerializedName(value = "onboarding")
    ONBOARDING("onboarding"),
    @SerializedName(value = "customUrl")
    CUSTOM_URL("customUrl"),
    @SerializedName(value = "custom")
    CUSTOM("custom"),
    @SerializedName(value = "camera")
    CAMERA("camera"),
    @SerializedName(value = "nfc")
    NFC("nfc"),
    @SerializedName(value = "unknownContentType")
    UNKNOWN("unknownContentType");

    BottomSheetContentType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    private final String value;

}
