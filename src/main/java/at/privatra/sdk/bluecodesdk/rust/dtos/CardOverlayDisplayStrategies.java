/*
 * When a card overlay is shown: as an icon, immediately, or after a payment succeeds, plus a
 * constant for unknownDisplayStrategy.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import com.google.gson.annotations.SerializedName;

public enum CardOverlayDisplayStrategies {
    @SerializedName("icon")
    ICON,

    @SerializedName("immediate")
    IMMEDIATE,

    @SerializedName("paymentSuccess")
    PAYMENT_SUCCESS,


    @SerializedName("unknownDisplayStrategy")
    UNKNOWN_DISPLAY_STRATEGY
}
