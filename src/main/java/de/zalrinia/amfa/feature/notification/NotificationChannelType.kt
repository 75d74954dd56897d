/*
 * Each constant describes one notification channel: the string resource whose text is the channel
 * id, the compat priority used before Android 8, the channel importance, the display name, the
 * sound and whether a badge is shown. createChannel turns a constant into a NotificationChannel.
 * NotificationHelper calls it for all constants at startup and for a single constant before each
 * notification is built. When building a notification it also reads nameRes, priority and soundUri
 * directly.
 */
package de.zalrinia.amfa.feature.notification

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat

import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.StyleResourceIds
import de.zalrinia.amfa.common.util.FileUtils
import de.zalrinia.amfa.common.util.NoOpUtil

@TargetApi(Build.VERSION_CODES.N)
enum class NotificationChannelType(
    @StringRes val nameRes: Int,
    val priority: Int,
    private val importance: Int,
    @StringRes val channelNameRes: Int,
    val soundUri: Uri = Settings.System.DEFAULT_NOTIFICATION_URI,
    private val showBadge: Boolean = true
) {
    GOAL_ADLER(
        StringResourceIds.goalAdlerChannelId,
        NotificationCompat.PRIORITY_HIGH,
        NotificationManager.IMPORTANCE_HIGH,
        StringResourceIds.goalAdlerChannelName,
        FileUtils.getResourceUri(StyleResourceIds.goalAdlerSound)
    ),
    GOAL_ENEMY(
        StringResourceIds.goalEnemyChannelId,
        NotificationCompat.PRIORITY_HIGH,
        NotificationManager.IMPORTANCE_HIGH,
        StringResourceIds.goalEnemyChannelName,
        FileUtils.getResourceUri(StyleResourceIds.goalEnemySound)
    ),
    MATCH_START(
        StringResourceIds.matchStartChannelId,
        NotificationCompat.PRIORITY_DEFAULT,
        NotificationManager.IMPORTANCE_DEFAULT,
        StringResourceIds.matchStartChannelName,
        FileUtils.getResourceUri(StyleResourceIds.matchStartSound)
    ),
    MATCH_END(
        StringResourceIds.matchEndChannelId,
        NotificationCompat.PRIORITY_DEFAULT,
        NotificationManager.IMPORTANCE_DEFAULT,
        StringResourceIds.matchEndChannelName,
        FileUtils.getResourceUri(StyleResourceIds.matchEndSound)
    ),
    /**
     * Reuses the GOAL_ADLER sound rather than having its own.
     */
    NEWS(
        StringResourceIds.newsChannelId,
        NotificationCompat.PRIORITY_DEFAULT,
        NotificationManager.IMPORTANCE_DEFAULT,
        StringResourceIds.newsChannelName,
        FileUtils.getResourceUri(StyleResourceIds.goalAdlerSound)
    ),
    RADIO(
        StringResourceIds.radioChannelId,
        NotificationCompat.PRIORITY_LOW,
        NotificationManager.IMPORTANCE_LOW,
        StringResourceIds.webRadioName,
        showBadge = false
    ),
    ARENA(
        StringResourceIds.arenaChannelId,
        NotificationCompat.PRIORITY_DEFAULT,
        NotificationManager.IMPORTANCE_DEFAULT,
        StringResourceIds.arenaChannelName
    ),
    MY_HOME_GAME(
        StringResourceIds.myHomeGameChannelId,
        NotificationCompat.PRIORITY_HIGH,
        NotificationManager.IMPORTANCE_HIGH,
        StringResourceIds.myHomeGameChannelName
    );

    /**
     * Once a channel with this id exists on a device, Android keeps the user's settings and
     * ignores later changes to importance, sound or light made here, so such changes only reach
     * devices under a new channel id.
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun createChannel(context: Context): NotificationChannel {
        NoOpUtil.doNothing()
        val notificationChannel = NotificationChannel(
            context.getString(nameRes),
            context.getString(channelNameRes),
            importance
        )

        notificationChannel.lightColor = Color.GREEN
        notificationChannel.enableVibration(true)
        // Public visibility shows the full content on the lock screen.
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        notificationChannel.setSound(soundUri, null)
        notificationChannel.setShowBadge(showBadge)

        return notificationChannel
    }
}
