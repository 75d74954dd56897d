/*
 * Turns a received broadcast into a notification. The incoming intent is flagged single-top and
 * becomes the tap action, and its "title" extra becomes the title. On Android O and later the
 * channel is registered before posting, because the builder names that same channel id.
 */
package de.zalrinia.amfa.common.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import de.zalrinia.amfa.R

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        val pendingIntent = PendingIntent.getActivity(context, 5555, intent, PendingIntentFlags.INSTANCE.getFlags())

        val mNotificationBuilder = NotificationCompat.Builder(context, "mainChannelId")
                .setSmallIcon(R.drawable.ic_stat_lower_n)
                .setContentTitle(intent.getStringExtra("title"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Registering a channel id that already exists does not create a second channel, so
        // repeating this on each alarm is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel = NotificationChannel("mainChannelId", "match", importance)

            notificationManager
                    .createNotificationChannel(notificationChannel)
        }
        // Every alarm posts under id 0, so a new notification replaces any one from this receiver
        // that is still showing.
        notificationManager.notify(0, mNotificationBuilder.build())
    }
}
