/*
 * Saves the loaded events through the event service, then posts an EventListEvent holding the same
 * events object, so listeners receive the data together with the notice.
 */
package de.zalrinia.amfa.common.networking.manager.adler

import de.zalrinia.amfa.common.networking.dto.EventsDto
import de.zalrinia.amfa.common.networking.events.EventListEvent
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.data.ServiceProvider

object EventsSuccessHandler {
    fun onEventsLoaded(eventsDTO: EventsDto) {
        ServiceProvider.getEventService().saveEvents(eventsDTO)

        val eventListEvent = EventListEvent()
        eventListEvent.events = eventsDTO
        EventBusHelper.post(eventListEvent)
    }
}
