/*
 * Holds optional background colour and image strings for the payment view, either of which may be
 * null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

internal data class PaymentViewThemeDto(
    @SerializedName("viewBackgroundColor") val viewBackgroundColor: String?,
    @SerializedName("viewBackgroundImage") val viewBackgroundImage: String?
)
