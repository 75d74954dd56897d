/*
 * Carries a single boolean, serialized under the key isFinal.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class TokenBurnedDto(
    @SerializedName("isFinal")
    val isFinal: Boolean,
)
