/*
 * Describes rendering as a required render type plus a layout type that may be null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class RendererDto(
    @SerializedName("renderType")
    val renderType: RenderTypesDto,
    @SerializedName("renderLayoutType")
    val renderLayoutType: RenderLayoutTypesDto?
)
