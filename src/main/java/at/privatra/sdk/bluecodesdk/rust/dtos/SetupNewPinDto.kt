/*
 * Pairs the old and new PIN for Gson serialization under matching keys.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class SetupNewPinDto(
    @SerializedName("oldPin") val oldPin: String,
    @SerializedName("newPin") val newPin: String
)
