/*
 * Gives a layout component's top and bottom offsets for Gson serialization.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * bottom defaults to 0 when a Kotlin caller omits it.
 */
internal data class LayoutPositionDto(
    @SerializedName("id") val id: LayoutComponent,
    @SerializedName("top") val top: Int,
    @SerializedName("bottom") val bottom: Int = 0,
)
