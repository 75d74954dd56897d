/*
 * Holds the claim token and nonce, which Gson writes under the keys claim_token and nonce.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class VasAssertionRequestDto(
    @SerializedName("claim_token")
    val claimToken: String,
    @SerializedName("nonce")
    var nonce: String,
)
