/*
 * Contract that exposes a mutable shared flow of tracking event DTOs and accepts public UI events
 * through post.
 */
package at.privatra.sdk.bluecodesdk.business.notification;

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEvent;
import at.privatra.sdk.bluecodesdk.rust.dtos.TrackingEventDto;

import kotlinx.coroutines.flow.MutableSharedFlow;

public interface NotificationRepository {
    MutableSharedFlow<TrackingEventDto> getEvent();

    void post(BCUiEvent event);
}
