/*
 * A single object that owns the app's channel setup and the posting of notifications. initialize
 * should run first: it deletes channels left from older versions according to the stored app
 * version, then creates one channel per NotificationChannelType. show turns a NotificationContent
 * into a group summary and the individual notification, each built by buildNotification.
 * buildNotification recreates the type's channel, so posting still works if that channel is
 * missing.
 */
package de.zalrinia.amfa.feature.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import de.zalrinia.amfa.MainActivity
import de.zalrinia.amfa.common.util.PendingIntentFlags
import de.zalrinia.amfa.data.preferences.AppPreferences

object NotificationHelper {

    /**
     * Channels exist only from Android 8 on; below that this does nothing, and priority and sound
     * come from the builder instead.
     */
    private fun createChannels(notificationManager: NotificationManager, context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannels = NotificationChannelType.values().map { it.createChannel(context) }
            notificationManager.createNotificationChannels(notificationChannels)
        }
    }

    private fun deleteChannel(notificationManager: NotificationManager, oldChannelId: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel(oldChannelId)
        }
    }

    /**
     * Creating a channel whose id already exists leaves the existing one as it is, so calling this
     * before every notification keeps the user's channel settings.
     */
    private fun createChannel(notificationContent: NotificationContent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val context = notificationContent.context
            val notificationChannel = notificationContent.notificationType.channelType
                .createChannel(context)
            val notificationManager = notificationManager(context)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Lets Java callers reach the object as a plain instance.
     */
    @JvmStatic
    fun getInstance(): NotificationHelper = this

    /**
     * Counts active notifications that are not part of a group, or 0 when the system returns null;
     * the result becomes the notification's number.
     */
    @SuppressLint("NewApi")
    private fun activeCount(context: Context): Int {
        val notificationManager = notificationManager(context)

        return notificationManager.activeNotifications
            ?.let { statusBarNotifications ->
                statusBarNotifications.filterNot { it.isGroup }.size
            } ?: 0
    }

    private fun notificationManager(context: Context) =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Each threshold is compared with the stored app version. Below 992 the channel "news" is
     * removed, and below 1003 also "goal", "match", "news2" and "arena", so a stored value of 995
     * removes only the last four.
     */
    private fun removeLegacyChannels(notificationManager: NotificationManager) {
        val appVersionForDB = AppPreferences.getInstance().getAppVersionForDB()

        if (appVersionForDB < 992) {
            deleteChannel(notificationManager, "news")
        }

        if (appVersionForDB < 1003) {
            deleteChannel(notificationManager, "goal")
            deleteChannel(notificationManager, "match")
            deleteChannel(notificationManager, "news2")
            deleteChannel(notificationManager, "arena")
        }
    }

    @SuppressLint("MissingPermission")
    private fun postNotification(context: Context, notifier: Notification, notificationId: Int) {
        with(NotificationManagerCompat.from(context)) {
            notify(notificationId, notifier)
        }
    }

    @Suppress("LongMethod")
    fun buildNotification(notificationContent: NotificationContent): Notification {
        createChannel(notificationContent)

        val context = notificationContent.context
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("type", notificationContent.notificationType)
        intent.putExtra("id", notificationContent.id)
        // A new action on each call makes every intent differ, so PendingIntent.getActivity with
        // the same request code 0 yields a separate pending intent instead of reusing an earlier
        // one with its old extras.
        intent.action = System.currentTimeMillis().toString()

        val pendingIntent =
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntentFlags.INSTANCE.flags
            )

        val notificationType = notificationContent.notificationType
        val channelType = notificationType.channelType
        // The channel id doubles as the group key, so all notifications of one channel type fold
        // under one summary.
        val notificationId = context.getString(channelType.nameRes)

        // setPriority and setSound only take effect before Android 8; on newer systems the
        // channel's importance and sound apply.
        return NotificationCompat
            .Builder(context, notificationId)
            .setChannelId(notificationId)
            .setContentIntent(pendingIntent)
            .setPriority(channelType.priority)
            .setGroup(notificationId)
            .setGroupSummary(notificationContent.isSummary)

            .setColor(notificationContent.color)
            .setSound(channelType.soundUri)
            .setAutoCancel(true)
            .setSmallIcon(notificationContent.smallIconResId)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, notificationContent.largeIconResId))
            .setContentTitle(notificationContent.title)
            .setContentText(notificationContent.message)
            .setTicker(notificationContent.message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notificationContent.message))

            .setNumber(activeCount(context))

            .setCategory(if (notificationContent.isService) Notification.CATEGORY_SERVICE else null)

            .build()
    }

    fun initialize(context: Context) {
        val notificationManager = notificationManager(context)

        removeLegacyChannels(notificationManager)
        createChannels(notificationManager, context)
    }

    /**
     * The summary goes out first under the type's summaryId, so each further item of that type
     * replaces the same summary. The item itself follows under idFor of its id.
     */
    fun show(notificationContent: NotificationContent) {
        val context = notificationContent.context
        val summary = notificationContent.asSummary()
        postNotification(
            context,
            buildNotification(summary),
            summary.notificationType.summaryId
        )

        postNotification(
            context,
            buildNotification(notificationContent),
            notificationContent.notificationType.idFor(notificationContent.id)
        )
    }
}
