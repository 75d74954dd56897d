/*
 * Holds a push notification's type and optional value for Gson serialization, built from the
 * public model.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.bluecodesdk.public_.models.BCUiRemotePushNotification
import com.google.gson.annotations.SerializedName

data class RemotePushNotificationDto(
    @SerializedName("notificationType")
    val notificationType: String,
    @SerializedName("value")
    val value: String? = null
) {
}

fun BCUiRemotePushNotification.toDto(): RemotePushNotificationDto {
    // Copies both fields unchanged, so a null value stays null.
    return RemotePushNotificationDto(this.notificationType, this.value)
}
