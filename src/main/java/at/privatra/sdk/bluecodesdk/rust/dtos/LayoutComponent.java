/*
 * Layout components known on the wire: only cards, plus unknownComponent.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import com.google.gson.annotations.SerializedName;

public enum LayoutComponent {
    @SerializedName("cards")
    CARDS,

    @SerializedName("unknownComponent")
    UNKNOWN_COMPONENT
}
