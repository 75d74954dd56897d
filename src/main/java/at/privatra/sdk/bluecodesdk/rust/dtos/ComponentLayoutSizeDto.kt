/*
 * Sizes one layout component by id; width and height default to null when not passed.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class ComponentLayoutSizeDto(
    @SerializedName("id")
    val id: LayoutComponent,
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("height")
    val height: Int? = null
)
