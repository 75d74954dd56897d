/*
 * Gson factory that supplies a Joda DateTime adapter for DateTime and returns null for every other
 * type, so Gson uses its own adapters for those. When reading, the adapter picks a pattern from
 * the shape of the string. A string containing a dot is read day-first, one containing a space is
 * read year-first with time and zone, and anything else is read as a bare date.
 */
package de.zalrinia.amfa.common.networking;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class AdlerDTOAdapterFactory implements TypeAdapterFactory {
	@Override
	public <T> TypeAdapter<T> create (Gson gson, TypeToken<T> type) {
		if (type.getRawType().equals(DateTime.class)) {
			return (TypeAdapter<T>) new DateTypeAdapter();
		}
		return null;
	}

	private static class DateTypeAdapter extends TypeAdapter<DateTime> {
		@Override
		public DateTime read (JsonReader in) throws IOException {
			if(in.peek() == JsonToken.NULL) {
				in.nextNull();
				return null;
			}
			DateTimeFormatter formatter = null;
			String rawDate = null;
			try {
				rawDate = in.nextString();
				if(rawDate.contains(".")) {
					formatter = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm:ss Z");
				} else if(rawDate.contains(" ")) {
					formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss Z");
				} else {
					formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
				}
				return formatter.parseDateTime(rawDate);
			} catch(IllegalArgumentException e1) {
				// Example: "2020-01-05 18:30:00" fails against the zoned pattern, and "2020-01-05
				// 18:30:00 +0000" then parses.
				try {
					// Retry with an explicit UTC offset
					return formatter.parseDateTime(rawDate + " +0000");
				} catch(IllegalArgumentException e2) {
					// The first failure is logged, and the current time is returned in place of
					// null or an exception.
					Log.e("DateTypeAdapter", "Could not parse date from json.", e1);
					return DateTime.now();
				}
			}
		}

		@Override
		public void write (JsonWriter out, DateTime value) throws IOException {
			if(value == null) {
				out.nullValue();
				return;
			}
			// Output always has a space and no dot, so a written value read back takes the
			// year-first zoned branch.
			DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss Z");
			out.value(fmt.print(value));
		}
	}
}
