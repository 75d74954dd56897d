package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

/**
 * @property result Received result, if successful
 * @property errorCode Possible error code
 * @property errorMessage Possible error message
 */
data class BCNfcOnboardingResponse(
    @SerializedName("result")
    val result: BCNfcOnboardingPayload?,
    @SerializedName("error_code")
    val errorCode: Int?,
    @SerializedName("error_message")
    val errorMessage: String?
)
