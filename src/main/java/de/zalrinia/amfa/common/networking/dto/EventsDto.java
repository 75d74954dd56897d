/*
 * Array of events together with one shared timestamp.
 */
package de.zalrinia.amfa.common.networking.dto;

import org.joda.time.DateTime;

public class EventsDto extends BaseDto {
	public DateTime timestamp;
	public EventDto[] events;
}
