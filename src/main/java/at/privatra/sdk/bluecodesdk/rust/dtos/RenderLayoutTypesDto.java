/*
 * Layout to render; the wire strings cardRenderLayout and defaultRenderLayout differ from the
 * constant names.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import com.google.gson.annotations.SerializedName;

public enum RenderLayoutTypesDto {
    @SerializedName("cardRenderLayout")
    CARD_LAYOUT,

    @SerializedName("defaultRenderLayout")
    DEFAULT_LAYOUT
}
