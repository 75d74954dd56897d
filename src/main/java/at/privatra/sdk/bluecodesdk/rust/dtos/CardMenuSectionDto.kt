/*
 * Gson-mapped menu section: id and items are declared non-null, while title and iconUrl may be
 * absent.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class CardMenuSectionDto(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String?,
    @SerializedName("iconUrl") val iconUrl: String?,
    @SerializedName("items") val items: List<CardMenuSectionItemDto>
)
