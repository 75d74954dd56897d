/*
 * Wraps one non-null identifier string under the Gson key "identifier".
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class CancelLocalPushNotificationDto(
    @SerializedName("identifier")
    val identifier: String
)
