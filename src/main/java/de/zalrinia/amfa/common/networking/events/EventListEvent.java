/*
 * Carries a mutable EventsDto field that stays null unless set before posting.
 */
package de.zalrinia.amfa.common.networking.events;

import de.zalrinia.amfa.common.networking.dto.EventsDto;

public class EventListEvent extends BaseEvent {

    public EventsDto events;
}
