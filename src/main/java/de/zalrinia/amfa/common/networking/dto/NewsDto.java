/*
 * News article that adds a source URL, a poll flag, a nullable poll, a date and a sort key to
 * PageDto. toString gives the date followed by the headline.
 */
package de.zalrinia.amfa.common.networking.dto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class NewsDto extends PageDto {
	@SerializedName ("origURL")
	public String relativeUrl;
	/**
	 * hasPoll is read independently of poll, so the flag can be true while poll is still null.
	 */
	@SerializedName ("haspoll")
	public boolean hasPoll;
	@SerializedName ("poll")
	@Nullable
	public PollDto poll;
	@SerializedName ("date")
	public DateTime date;
	@SerializedName ("sort")
	public int sort;

	@NonNull
	@Override
	public String toString () {
		// Prints the date in Joda's medium date style for the default locale, then a colon, then
		// the headline inherited from PageDto.
		return DateTimeFormat.mediumDate().print(this.date) + ": " + this.headline;
	}
}
