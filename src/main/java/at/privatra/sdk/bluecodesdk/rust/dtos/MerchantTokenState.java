/*
 * States of a merchant token, read and written by Gson using the annotated strings, such as
 * userApproved.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import com.google.gson.annotations.SerializedName;

public enum MerchantTokenState {
    @SerializedName("active")
    ACTIVE("active"),

    @SerializedName("revoked")
    REVOKED("revoked"),

    @SerializedName("userApproved")
    USER_APPROVED("userApproved"),

    @SerializedName("userDeclined")
    USER_DECLINED("userDeclined"),

    @SerializedName("unknownMerchantTokenState")
    UNKNOWN_MERCHANT_TOKEN_STATE("unknownMerchantTokenState");

    private final String value;

    MerchantTokenState(String value) {
        this.value = value;
    }

    /**
     * Returns the constructor string, which matches each constant's annotation; for example,
     * USER_DECLINED gives userDeclined.
     */
    public final String getValue() { return value; }
}
