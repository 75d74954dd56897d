/*
 * Gson factory that maps Joda DateTime to and from epoch milliseconds held as a JSON number. For
 * every other type it returns null, so Gson falls back to its own adapters.
 */
package de.zalrinia.amfa.common.networking;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.joda.time.DateTime;

public class SapDtoAdapterFactory implements TypeAdapterFactory {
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
			// Gson's nextLong also accepts a numeric string; any other token throws and fails the
			// whole parse.
			long timestampMillis = in.nextLong();
			// The single-argument constructor places the instant in the default time zone.
			return new DateTime(timestampMillis);
		}

		@Override
		public void write (JsonWriter out, DateTime value) throws IOException {
			if(value == null) {
				out.nullValue();
				return;
			}
			out.value(value.getMillis());
		}
	}
}
