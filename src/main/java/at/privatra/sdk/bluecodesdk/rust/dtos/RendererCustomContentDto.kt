/*
 * Pairs a custom content type with its content string, serialized by Gson under the annotated
 * keys.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class RendererCustomContentDto(
    @SerializedName("contentType")
    val contentType: RendererCustomContentTypesDto,
    @SerializedName("content")
    val content: String
)
