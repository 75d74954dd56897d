package at.privatra.sdk.bluecodesdk.business.notification

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEvent
import at.privatra.sdk.bluecodesdk.rust.dtos.TrackingEventDto

import kotlinx.coroutines.flow.MutableSharedFlow

internal class NotificationRepositoryImpl(
    private val context: Context,
) : NotificationRepository {
    /**
     * A Flow object that encapsulates the tracking events triggered by the SDK.
     */
    private val eventFlow: MutableSharedFlow<TrackingEventDto> = MutableSharedFlow()

    /**
     * Wraps the event in an Intent whose action is the event's actionName, with the event itself
     * under the "DATA" extra. Receivers must filter on that action and read that key.
     * LocalBroadcastManager delivers only inside this app process.
     */
    override fun post(event: BCUiEvent) {
        val intent = Intent(event.actionName).putExtra(BCUiEvent.EXTRAS_KEY, event)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    // Accessors of the interface (declared in Java).
    override fun getEvent(): MutableSharedFlow<TrackingEventDto> = eventFlow
}
