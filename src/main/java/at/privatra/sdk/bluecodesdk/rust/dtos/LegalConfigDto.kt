/*
 * Groups the legal agreement URLs, an optional colour theme and two link texts for Gson
 * serialization; each part may be null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

internal data class LegalConfigDto(
    @SerializedName("urls") val urls: LegalAgreementsUrlDto?,
    @SerializedName("theme") val theme: LegalThemeDto?,
    @SerializedName("termsAndConditionsLinkText") val termsAndConditionsLinkText: String?,
    @SerializedName("dataPrivacyLinkText") val dataPrivacyLinkText: String?,
)
