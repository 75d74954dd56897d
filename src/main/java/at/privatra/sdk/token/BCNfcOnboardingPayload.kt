package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

/**
 * @property schemeId Scheme ID
 */
data class BCNfcOnboardingPayload (
    @SerializedName("scheme_id")
    val schemeId: String,
    @SerializedName("activation_token")
    val activationToken: String
)
