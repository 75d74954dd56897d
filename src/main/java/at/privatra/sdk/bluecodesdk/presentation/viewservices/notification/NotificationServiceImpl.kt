/*
 * Shows delayed local notifications through WorkManager. scheduleNotification packs the tag,
 * title, message and deep link into work input data and enqueues a one-time NotificationWorker
 * after a delay. The worker later creates the channel and posts the notification. The same tag
 * labels both the queued work and the posted notification, so cancelNotification with that tag
 * removes a pending request as well as one already shown. The numeric notification ID is fixed, so
 * notifications are told apart only by tag.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.business.extensions.setDeepLink
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.provider.getString
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.injection.KoinComponent

import org.koin.core.component.inject

import java.util.concurrent.TimeUnit

internal class NotificationServiceImpl : NotificationService, KoinComponent {

    override fun cancelNotification(context: Context, identifier: String) {
        // Cancelling by tag stops work that has not run yet, and the manager call below removes a
        // notification already posted with that tag and the fixed ID.
        WorkManager.getInstance(context).cancelAllWorkByTag(identifier ?: NOTIFICATION_ID)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        manager?.cancel(identifier ?: NOTIFICATION_ID, NOTIFICATION_ID.toInt())
    }

    override fun scheduleNotification(
        context: Context,
        tag: String?,
        title: String,
        message: String,
        delayMillis: Int?,
        deepLink: String?,
    ) {
        val inputData = Data.Builder()
            .putString(NOTIFICATION_TAG_KEY, tag ?: NOTIFICATION_ID)
            .putString(NOTIFICATION_MESSAGE_TITLE_KEY, title)
            .putString(NOTIFICATION_MESSAGE_KEY, message)
            .putString(NOTIFICATION_DEEP_LINK_KEY, deepLink)
            .build()

        // Without a delay the notification appears after 5,000 ms, and the value is read as
        // milliseconds.
        val delay = delayMillis ?: DEFAULT_DELAY

        val workRequest = OneTimeWorkRequest.Builder(NotificationWorker::class.java)
            .setInitialDelay(delay.toLong(), TimeUnit.MILLISECONDS)
            .setInputData(inputData)
            .addTag(tag ?: NOTIFICATION_ID)
            .build()

        WorkManager.getInstance(context).enqueue(workRequest)
    }

    class NotificationWorker(
        context: Context,
        params: WorkerParameters,
    ) : Worker(context, params), KoinComponent {

        /**
         * Resolved through Koin on first use inside doWork, and it supplies the translated channel
         * name and description.
         */
        private val providerRepository: ProviderRepository by inject()

        override fun doWork(): Result {
            val tag = inputData.getString(NOTIFICATION_TAG_KEY)
            val title = inputData.getString(NOTIFICATION_MESSAGE_TITLE_KEY)
            val message = inputData.getString(NOTIFICATION_MESSAGE_KEY)
            val deepLink = inputData.getString(NOTIFICATION_DEEP_LINK_KEY)

            // A missing title or message posts nothing, yet the work still reports success, so it
            // is not retried.
            if (title != null && message != null) {
                val channel = NotificationChannelCompat.Builder(
                    NOTIFICATION_CHANNEL_ID,
                    NotificationManagerCompat.IMPORTANCE_HIGH
                )
                    .setName(providerRepository.getString(PaymentChannelNameGetter))
                    .setDescription(providerRepository.getString(PaymentChannelDescriptionGetter))
                    .build()

                // Creating a channel with an existing ID only updates its name and description, so
                // doing this on every run keeps the translated texts current.
                NotificationManagerCompat
                    .from(applicationContext)
                    .createNotificationChannel(channel)

                val systemService =
                    applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val builder =
                    NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.bcui_ic_privatra_notification)
                        .setColor(Color.TRANSPARENT)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                        .setPriority(NotificationCompat.PRIORITY_MAX)

                // A copy of the SDK activity's current intent is preferred so that a tap returns
                // to it. Otherwise the app's launch intent is used, and if both are null the
                // notification has no tap action.
                val appIntent =
                    DependencyProvider.activity?.get()?.intent?.let { Intent(it) } ?: run {
                        applicationContext.packageManager.getLaunchIntentForPackage(
                            applicationContext.packageName
                        )
                    }
                appIntent?.apply {
                    // Assignment replaces every flag the copied intent carried with single-top
                    // alone.
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    setDeepLink(deepLink)

                    // Request code 0 with FLAG_UPDATE_CURRENT lets a later matching intent
                    // overwrite the extras of an earlier pending intent. FLAG_IMMUTABLE is
                    // required from Android 12.
                    val pendingIntent = PendingIntent.getActivity(
                        applicationContext,
                        0,
                        this,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )

                    builder.setContentIntent(pendingIntent).setAutoCancel(true)
                }

                // Posting again with the same tag replaces the earlier notification, because the
                // ID is always NOTIFICATION_ID parsed as an Int.
                systemService.notify(tag, NOTIFICATION_ID.toInt(), builder.build())
            }
            return Result.success()
        }
    }

    internal companion object {
        /**
         * Serves both as the default tag string and, through toInt, as the notification ID, so it
         * must stay a valid integer.
         */
        const val NOTIFICATION_ID = "9880"
        const val NOTIFICATION_CHANNEL_ID = "BCUiNotificationServiceChannel"
        const val NOTIFICATION_TAG_KEY = "notification_tag"
        const val NOTIFICATION_MESSAGE_TITLE_KEY = "notification_title"
        const val NOTIFICATION_MESSAGE_KEY = "notification_message"
        const val NOTIFICATION_DEEP_LINK_KEY = "notification_deep_link"
        const val DEFAULT_DELAY = 5_000
    }
}
