/*
 * Event whose start and end times come from lowercase keys, with showTime and countdown kept as
 * plain strings.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class EventDto extends BaseDto {
	public long id;

	@SerializedName ("starttime")
	public DateTime startTime;

	@SerializedName ("endtime")
	public DateTime endTime;
	public String title;
	public String description;
	public String showTime;
	public String countdown;
}
