/*
 * Writes club events and games into the device calendar through the CalendarContract provider, and
 * removes entries again. Entries go into a dedicated local calendar, found by account name among
 * the visible calendars or created on demand as a sync adapter. Each insert reads the new row id
 * from the last path segment of the returned URI and then adds a 30-minute alert reminder for that
 * id. Event ids are written back onto Event objects so they can later be passed to
 * removeEntryFromCalendar. Games are skipped when an entry of the app calendar already exists at
 * the match start. The provider requires calendar read and write permission.
 */
package de.zalrinia.amfa.common.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import androidx.core.content.ContextCompat;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.R;
import de.zalrinia.amfa.data.dao.EventDao;
import de.zalrinia.amfa.data.entity.Event;
import de.zalrinia.amfa.data.entity.Game;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

public class CalendarHelper {

	/**
	 * Looks up the app calendar and creates it when none is visible, then inserts the event in the
	 * device's current default time zone.
	 */
	public static void addEventToCalendar(Context context, Event event) {
		long calID = findAppCalendarId(context);
		if(calID == -1) {
			calID = createAppCalendar();
		}
		
		BaseDateTime endDate = event.getEndTime();
		DateTime startDate = event.getStartTime();
		String headline = event.getHeadline();
		String description = event.getContent();

		// A missing end, or one at epoch millisecond 0, gets a default length of two hours: an
		// 18:00 start ends at 20:00.
		if (endDate == null || endDate.getMillis() == 0)
			endDate = startDate.plusHours(2);

		ContentValues values = new ContentValues();

		TimeZone timeZone = TimeZone.getDefault();
		values.put(CalendarContract.Events.DTSTART, startDate.getMillis());
		values.put(CalendarContract.Events.DTEND, endDate.getMillis());
		values.put(CalendarContract.Events.TITLE, headline);
		values.put(CalendarContract.Events.CALENDAR_ID, calID);
		values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
		values.put(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PUBLIC);
		values.put(CalendarContract.Events.DESCRIPTION, description);
		values.put(CalendarContract.Events.ALL_DAY, 0);

		ContentResolver resolver = context.getContentResolver();

        Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
        // The provider answers with the new event's URI, whose last path segment is its numeric
        // id. A null URI means the insert failed and is marked with -1, which skips the steps
        // below.
        long eventID = uri != null ? Long.parseLong(uri.getLastPathSegment()) : -1;

        if (eventID != -1) {
        	// Save the event id into the object
            event.setCalendarEventId(eventID);
            // Stores the updated event through EventDao so that its calendar id is available later
            // for removal.
            EventDao.getInstance().save(event);
        	
        	// Create reminder half an hour before
            ContentValues reminderValues = new ContentValues();
            reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID);
            reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            reminderValues.put(CalendarContract.Reminders.MINUTES, 30L);
            
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
        }
	}

	/**
	 * Adds a game only when findGameEventId finds no app-calendar entry at its start. The caller
	 * supplies the calendar id, and all provider calls go through the application context.
	 */
	public static void addGameToCalendar(Game game, long calendarId) {
		long start = game.getMatchStart().getMillis();

		ContentValues values = new ContentValues();
		long eventId = findGameEventId(game);

		if(eventId == -1) {
			// The end is set 9,000,000 ms after the start, which is 150 minutes: a 19:30 start
			// ends at 22:00.
			values.put(CalendarContract.Events.DTSTART, start);

			// ~ 2,5 hours
			values.put(CalendarContract.Events.DTEND, start + 9000000);
			values.put(CalendarContract.Events.TITLE, game.getHomeTeam() + " vs. " + game.getAwayTeam());
			values.put(CalendarContract.Events.EVENT_LOCATION, game.getArena());
			values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
			// Games use the fixed Europe/Berlin zone, unlike addEventToCalendar, which uses the
			// device's default zone.
			values.put(CalendarContract.Events.EVENT_TIMEZONE, "Europe/Berlin");
			values.put(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PUBLIC);
			// The format string receives the competition type's toString, then the home team, then
			// the away team, in that order.
			values.put(CalendarContract.Events.DESCRIPTION, String.format(AMFAApplication.getAppContext().getString(R.string.calendar_game_description), game.getCompetitionType().toString(), game.getHomeTeam(), game.getAwayTeam()));
			values.put(CalendarContract.Events.ALL_DAY, 0);

			Uri uri =
					AMFAApplication.getAppContext().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
			if(uri != null) {
				eventId = Long.parseLong(uri.getLastPathSegment());
			}

			if (eventId != -1) {
				// Create reminder half an hour before
				ContentValues reminderValues = new ContentValues();
				reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventId);
				reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
				reminderValues.put(CalendarContract.Reminders.MINUTES, 30L);

				AMFAApplication.getAppContext().getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
			}
		}
	}

	/**
	 * Inserting a calendar is only allowed for sync adapters. The URI therefore carries the
	 * sync-adapter flag together with the same account name and type as the values, and the local
	 * account type needs no real account on the device. Returns the new calendar id, or -1 when
	 * the insert returns null or a non-numeric id.
	 */
	public static long createAppCalendar() {
		ContentValues values = new ContentValues();
		values.put(CalendarContract.Calendars.ACCOUNT_NAME, "Example Club");
		values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
		values.put(CalendarContract.Calendars.NAME, "Example Club Kalender");
		values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
				"Example Club Kalender");
		values.put(CalendarContract.Calendars.CALENDAR_COLOR, ContextCompat.getColor(AMFAApplication.getAppContext(),
				R.color.colorPrimary));
		values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
				CalendarContract.Calendars.CAL_ACCESS_OWNER);
		values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, "Europe/Berlin");
		values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);

		Uri.Builder builder = CalendarContract.Calendars.CONTENT_URI.buildUpon();
		builder.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "Example Club");
		builder.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
		builder.appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true");
		Uri uri = AMFAApplication.getAppContext().getContentResolver().insert(builder.build(), values);
        try {
			return Long.parseLong(uri.getLastPathSegment());
		} catch (NumberFormatException | NullPointerException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Scans visible calendars in ascending id order and returns the id of the first whose account
	 * name matches the app account, ignoring case. Returns -1 if none matches. The cursor is
	 * closed on both the found and the not-found path.
	 */
	public static long findAppCalendarId(Context context) {
		String[] projections = new String[]{
			CalendarContract.Calendars._ID,
			CalendarContract.Calendars.NAME,
			CalendarContract.Calendars.ACCOUNT_NAME,
			CalendarContract.Calendars.ACCOUNT_TYPE
		};

		Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, projections,
				CalendarContract.Calendars.VISIBLE + " = 1", null, CalendarContract.Calendars._ID + " ASC");
		if (cursor != null && cursor.moveToFirst()) {
			do {
				// Column indexes follow the projection array: 2 is ACCOUNT_NAME and 0 is _ID.
				String accountName = cursor.getString(2);
				if (accountName.equalsIgnoreCase("Example Club")) {
					long id = cursor.getLong(0);
					cursor.close();
					return id;
				}
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}

		return -1;
	}

	/**
	 * Queries calendar instances whose span covers the match start, since begin and end are both
	 * the start. Returns the EVENT_ID, not the instance _ID, of the first instance whose calendar
	 * display name exactly equals the app calendar's name, or -1 if none matches.
	 */
	private static long findGameEventId(Game game) {
		long start = game.getMatchStart().getMillis();

		String[] projection = new String[]{
				CalendarContract.Instances._ID,
				CalendarContract.Instances.BEGIN,
				CalendarContract.Instances.END,
				CalendarContract.Instances.EVENT_ID,
				CalendarContract.Instances.CALENDAR_DISPLAY_NAME
		};

		Cursor cursor = CalendarContract.Instances.query(AMFAApplication.getAppContext().getContentResolver(), projection, start, start);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				// Index 4 is CALENDAR_DISPLAY_NAME and index 3 is EVENT_ID in the projection
				// above.
				String calendarName = cursor.getString(4);
				if (calendarName.equals("Example Club Kalender")) {
					long id = cursor.getLong(3);
					cursor.close();
					return id;
				}
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}

		return -1;
	}

	/**
	 * Deletes the event row by id through the events content URI. An unknown id deletes 0 rows,
	 * which is only logged.
	 */
	public static void removeEntryFromCalendar(long eventId) {
		Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
		int rows = AMFAApplication.getAppContext().getContentResolver().delete(deleteUri, null, null);
		Log.i("removeEntryFromCalendar", "Rows deleted: " + rows);
	}
}
