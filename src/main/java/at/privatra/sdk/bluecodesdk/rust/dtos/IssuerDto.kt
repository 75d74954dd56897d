/*
 * Describes a card issuer for Gson serialization; every field is nullable, so an absent JSON key
 * leaves null instead of failing.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

internal data class IssuerDto(
    @SerializedName("name") val name: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("bic") val bic: String?,
    @SerializedName("blz") val blz: String?,
    @SerializedName("logoUrl") val logoUrl: String?,
)
