/*
 * Gson-mapped menu entry in which every text, icon and link field is nullable, and the icon may
 * come as a URL or a base64 string.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * Only hasToggle is a non-null Boolean.
 */
data class CardMenuSectionItemDto(
    @SerializedName("itemId") val itemId: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("body") val body: String?,
    @SerializedName("iconUrl") val iconUrl: String?,
    @SerializedName("iconBase64") val iconBase64: String?,
    @SerializedName("menuItemUrl") val menuItemUrl: String?,
    @SerializedName("hasToggle") val hasToggle: Boolean,
)
