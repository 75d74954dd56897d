/*
 * Pairs an optional id with the card menu section item data it identifies.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class CustomMenuSectionItemDto(
    @SerializedName("id")
    val id: String?,
    @SerializedName("data")
    val data: CardMenuSectionItemDto
)
