/*
 * Shows a payment-success notification about five seconds after it is requested.
 * schedulePaymentSuccess builds the Notification at once and stores it as a parcelable extra in an
 * explicit broadcast Intent aimed at this same class. It then sets a one-shot alarm for that
 * broadcast. When the alarm fires, onReceive reads the Notification back, makes sure the channel
 * exists, and posts it. Icon and colour come from the injected ProviderRepository, with bundled
 * defaults used when it provides none.
 */
package at.privatra.sdk.ui.presentation.viewservices.notification

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.os.SystemClock

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.injection.KoinComponent

import org.koin.core.component.inject

internal class NotificationServiceImpl :
    BroadcastReceiver(),
    NotificationService,
    KoinComponent {

    companion object {
        /**
         * The channel and the builder must use the same id, or the notification is not shown on
         * API 26 and above.
         */
        private const val CHANNEL_ID = "BCUiNotificationServiceChannel"

        /**
         * Both PendingIntents use these flags. FLAG_UPDATE_CURRENT makes a reused PendingIntent
         * take the newest extras. FLAG_IMMUTABLE is added only from API 23, where it exists.
         */
        private val pendingIntentFlags =
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ->
                    PendingIntent.FLAG_UPDATE_CURRENT or
                        @Suppress("InlinedApi") PendingIntent.FLAG_IMMUTABLE
                else ->
                    @Suppress("DEPRECATION") PendingIntent.FLAG_UPDATE_CURRENT
            }
    }

    /**
     * Resolved through Koin on first access in buildPaymentSuccessNotification.
     */
    private val providerRepository: ProviderRepository by inject()

    override fun onReceive(context: Context, intent: Intent) {
        // If the extra is missing or is not a Notification, the method returns without posting
        // anything.
        val notification =
            intent.getParcelableExtra<Parcelable>("NOTIFICATION_EXTRA") as? Notification ?: return
        // The channel is created on every delivery; creating a channel that already exists does
        // not add a second one.
        createNotificationChannel(context)
        val notificationManager = NotificationManagerCompat.from(context)
        // The id is fixed at 1, so each payment notification replaces any earlier one still shown.
        notificationManager.notify(1, notification)
    }

    override fun createNotificationChannel(context: Context) {
        // Notification channels exist only from API 26; on older versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.bcui_notification_paymentSuccess_channel_name)
            val descriptionText =
                context.getString(R.string.bcui_notification_paymentSuccess_channel_description)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel =
                NotificationChannel(CHANNEL_ID, name, importance).apply {
                    description = descriptionText
                }
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun schedulePaymentSuccess(context: Context, merchant: String, amount: String) {
        val alarmIntent = Intent(context, NotificationServiceImpl::class.java).apply {
            putExtra(
                "NOTIFICATION_EXTRA",
                buildPaymentSuccessNotification(
                    context = context,
                    merchant = merchant,
                    amount = amount
                )
            )
        }
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Request code 0 and an equal Intent make repeated calls reuse one PendingIntent. Setting
        // an alarm for it cancels the pending one, so two calls within five seconds give a single
        // notification with the latest data.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            alarmIntent,
            pendingIntentFlags
        )
        // The time counts from boot, including sleep, and the alarm wakes the device. It targets
        // now plus 5000 ms; on API 19 and above set is inexact, so delivery can come later.
        alarmManager.set(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + 5000,
            pendingIntent
        )
    }

    private fun buildPaymentSuccessNotification(
        context: Context,
        merchant: String,
        amount: String
    ): Notification {
        val paymentSuccessMessage = context.getString(
            R.string.bcui_notification_paymentSuccess_message,
            merchant, amount
        )

        // Without a custom image provider, the bundled icon is used and the colour is 0,
        // NotificationCompat's default.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(
                providerRepository.getCustomImageProvider()?.notificationIcon
                    ?: R.drawable.bcui_ic_privatra_notification
            )
            .setColor(
                providerRepository.getCustomImageProvider()?.notificationIconBackgroundColor ?: 0
            )
            .setContentTitle(context.getString(R.string.bcui_notification_paymentSuccess_title))
            .setContentText(paymentSuccessMessage)
            .setStyle(NotificationCompat.BigTextStyle().bigText(paymentSuccessMessage))
            .setPriority(NotificationCompat.PRIORITY_MAX)

        // This is null when the app has no launcher activity; then no tap action or auto-cancel is
        // set.
        val backIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // Tapping the notification starts the app in a fresh task, clearing any existing one.
        backIntent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        backIntent?.let {
            val backPendingIntent = PendingIntent.getActivity(
                context,
                0,
                backIntent,
                pendingIntentFlags
            )
            builder.setContentIntent(backPendingIntent)
            builder.setAutoCancel(true)
        }
        return builder.build()
    }
}
