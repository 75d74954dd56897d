/*
 * Lifecycle state of a card, exchanged through Gson by the annotated strings; it has no unknown
 * constant.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import com.google.gson.annotations.SerializedName;

public enum CardState {
    @SerializedName("active")
    ACTIVE("active"),

    @SerializedName("deleted")
    DELETED("deleted"),

    @SerializedName("onboarding")
    ONBOARDING("onboarding"),

    @SerializedName("preview")
    PREVIEW("preview"),

    @SerializedName("suspended")
    SUSPENDED("suspended");

    private final String value;

    CardState(String value) {
        this.value = value;
    }

    /**
     * Returns the same string as the constant's SerializedName, so SUSPENDED gives suspended; keep
     * the two equal when adding a state.
     */
    public final String getValue() { return value; }

}
