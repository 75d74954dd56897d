package at.privatra.sdk.bluecodesdk.public_.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Remote push notification including type and value.
 */

@Parcelize
data class BCUiRemotePushNotification(
    val notificationType: String,
    val value: String?
) : Parcelable
