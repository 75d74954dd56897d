/*
 * Custom layout slots, header or footer, plus unknownComponent, serialized by Gson through the
 * annotations.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import com.google.gson.annotations.SerializedName;

public enum CustomLayoutComponent {
    @SerializedName("header")
    HEADER,

    @SerializedName("footer")
    FOOTER,

    @SerializedName("unknownComponent")
    UNKNOWN_COMPONENT



}
