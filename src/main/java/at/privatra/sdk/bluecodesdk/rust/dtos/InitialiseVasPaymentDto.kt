/*
 * Carries the values a VAS payment is started with, serialized by Gson under the JSON keys shown
 * on each field.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * Every field is non-null, so callers must supply empty strings for a missing code or URL before
 * constructing it.
 */
internal data class InitialiseVasPaymentDto(
    @SerializedName("checkinCode") val checkinCode: String,
    @SerializedName("keepMiniAppOpen") val keepMiniAppOpen: Boolean,
    @SerializedName("cancelUrl") val cancelUrl: String,
    @SerializedName("errorUrl") val errorUrl: String,
    @SerializedName("successUrl") val successUrl: String,
)
