/*
 * Turns tracking events from the JS side into UI tracking notifications: the payload is converted,
 * and only when conversion yields a value is the raw payload emitted on the repository's event
 * flow and the converted notification posted.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.notification.NotificationRepository
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.toBCUiTrackingEvent

class TrackingHandler(private val notificationRepository: NotificationRepository) : EventHandler {
    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        if (event is BridgeEvent.SendTrackingEvent) {
            val notification = event.payload.toBCUiTrackingEvent()
            notification?.let {
                notificationRepository.event.emit(event.payload)

                notificationRepository.post(notification)
            }

            // This is true even when conversion gives null.
            return true
        }
        return false
    }
}
