/*
 * Holds the legal view's colours as nullable strings, serialized by Gson under the keys shown on
 * each field.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

internal data class LegalThemeDto(
    @SerializedName("viewBackgroundColor") val viewBackgroundColor: String?,
    @SerializedName("primaryColor") val primaryColor: String?,
    @SerializedName("secondaryColor") val secondaryColor: String?,
    @SerializedName("buttonTextColor") val buttonTextColor: String?,
)
