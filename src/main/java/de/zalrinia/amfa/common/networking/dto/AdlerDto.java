package de.zalrinia.amfa.common.networking.dto;

import org.joda.time.DateTime;

/**
 * Base for DTOs carrying an id and a timestamp; a missing id reads as 0.
 */
public class AdlerDto extends BaseDto {
	/** The unique id for the contiguous object. */
	public int id;
	/** The timestamp in which the contiguous object has been updated. */
	public DateTime timestamp;
}
