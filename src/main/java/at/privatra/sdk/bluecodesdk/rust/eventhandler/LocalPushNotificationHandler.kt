/*
 * Forwards local push notification requests from the web side to NotificationService using the
 * stored Context. A request either schedules a notification with the payload's identifier, title,
 * message, delay and deep link, or cancels one by identifier.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import android.content.Context

import at.privatra.sdk.bluecodesdk.presentation.viewservices.notification.NotificationService
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge

class LocalPushNotificationHandler(
    private val notificationService: NotificationService,
    private val context: Context,
) : EventHandler {
    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        when (event) {
            is BridgeEvent.SendLocalPushNotification -> {
                notificationService.scheduleNotification(
                    context,
                    event.payload.identifier,
                    event.payload.title,
                    event.payload.message,
                    event.payload.delayMs,
                    event.payload.deepLink
                )
            }
            is BridgeEvent.CancelLocalPushNotification -> {
                // Cancellation passes only the identifier, the same value that was given when
                // scheduling.
                notificationService.cancelNotification(context, event.payload.identifier)
            }
            else -> {
                // Other events return false, so they stay unhandled by this handler.
                return false
            }
        }

        return true
    }
}
