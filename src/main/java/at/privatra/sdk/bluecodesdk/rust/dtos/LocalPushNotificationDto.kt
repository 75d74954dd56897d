/*
 * Carries a local push notification as JSON through the Gson key names shown; title and message
 * are required, while the identifier, the delay in milliseconds and the deep link may be null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class LocalPushNotificationDto(
    @SerializedName("identifier")
    val identifier: String?,

    @SerializedName("title")
    val title: String,

    @SerializedName("message")
    val message: String,

    @SerializedName("delayMs")
    val delayMs: Int?,

    @SerializedName("deepLink")
    val deepLink: String?,
) {
    /**
     * The empty companion object lets other code declare extension functions on
     * LocalPushNotificationDto.Companion.
     */
    companion object
}
