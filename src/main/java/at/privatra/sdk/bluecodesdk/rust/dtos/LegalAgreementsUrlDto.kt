/*
 * Pairs the terms-and-conditions and data-privacy URLs, and either may be null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

internal data class LegalAgreementsUrlDto(
    @SerializedName("termsAndConditionsUrl") val termsAndConditionsUrl: String?,
    @SerializedName("dataPrivacyUrl") val dataPrivacyUrl: String?,
)
