/*
 * Checks that CalendarHelper exports a stored Event to the device calendar and removes it again.
 * An in-memory ContentProvider, registered in setUp under CalendarContract.AUTHORITY, receives the
 * helper's calls, and the assertions read its static row lists. The export is expected to create
 * the app's calendar, then an event row that points at it, then one reminder. The test saves the
 * Event through EventDao before exporting, because afterwards it reads the calendar event id back
 * from the stored entity and passes that id to the removal.
 */
package de.zalrinia.amfa.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import de.zalrinia.amfa.data.dao.EventDao;
import de.zalrinia.amfa.data.entity.Event;
import de.zalrinia.amfa.testing.AppState;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * An event of the events tab exported to the device calendar: the app's calendar is made when
 * missing, the entry carries the event's headline and times with a reminder, and it can be
 * removed again.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarHelperTest {

    /** The device's calendar provider, in memory: rows by table, ids counted up. */
    public static class Calendar extends ContentProvider {
        /**
         * The lists are static so the test can read them through the class without holding the
         * provider instance. They live for the whole run, which is why onCreate clears them.
         */
        static final List<ContentValues> calendars = new ArrayList<>();
        public static final List<ContentValues> events = new ArrayList<>();
        static final List<ContentValues> reminders = new ArrayList<>();

        /**
         * A new provider instance is set up for each test in setUp, so clearing here makes each
         * test start with empty tables.
         */
        @Override
        public boolean onCreate() {
            calendars.clear();
            events.clear();
            reminders.clear();
            return true;
        }

        /**
         * Picks the list by the URI's first path segment, so ".../events/3" selects events. Any
         * other table gets a fresh throwaway list: inserts into it are dropped and queries on it
         * return no rows.
         */
        private static List<ContentValues> table(Uri uri) {
            String path = uri.getPathSegments().get(0);
            // Instances (the entries at a time) are not kept: the app finds no entry of its own before it writes one.
            return path.equals("calendars") ? calendars : path.equals("events") ? events
                    : path.equals("reminders") ? reminders : new ArrayList<>();
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> rows = table(uri);
            ContentValues row = new ContentValues(values);
            // Ids count from 1 within each table. The first calendar therefore gets _id 1, which
            // the test expects as the entry's CALENDAR_ID. The id is size plus one, so after a
            // delete a later insert can repeat an id.
            row.put("_id", rows.size() + 1L);
            rows.add(row);
            // The returned URI ends in the new row's id, with any query parameters of the insert
            // URI removed.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rows.size());
        }

        /**
         * Selection, arguments and sort order are ignored, so every row of the table comes back.
         * Each projected column is read by name, and a column the row lacks comes back as null.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : table(uri)) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Only a URI ending in a row id can delete, and the selection is ignored. The result
            // is 1 when a matching row went, else 0.
            long id = ContentUris.parseId(uri);
            return table(uri).removeIf(row -> row.getAsLong("_id") == id) ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Nothing is updated and zero rows are reported.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void setUp() {
        AppState.reset();
        // From here on, the helper's ContentResolver calls for the calendar authority reach the
        // in-memory provider.
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
    }

    @Test
    public void eventIsExportedWithItsHeadlineTimesAndReminderAndRemovedAgain() {
        Event event = new Event();
        event.setHeadline("Autogrammstunde");
        event.setContent("Im Fanshop");
        DateTime start = new DateTime(2026, 12, 20, 15, 0);
        event.setStartTime(start);
        EventDao.getInstance().save(event);

        CalendarHelper.addEventToCalendar(RuntimeEnvironment.getApplication(), event);

        // No calendar existed before, so exactly one is expected to be created, under the app's
        // account name.
        assertEquals(1, Calendar.calendars.size());
        assertEquals("Example Club", Calendar.calendars.get(0).getAsString(CalendarContract.Calendars.ACCOUNT_NAME));
        assertEquals(1, Calendar.events.size());
        ContentValues entry = Calendar.events.get(0);
        assertEquals("Autogrammstunde", entry.getAsString(CalendarContract.Events.TITLE));
        assertEquals(start.getMillis(), (long) entry.getAsLong(CalendarContract.Events.DTSTART));
        // The event sets no end time, and the entry is expected to end two hours after its start:
        // a 15:00 start gives a 17:00 end.
        assertEquals(start.plusHours(2).getMillis(), (long) entry.getAsLong(CalendarContract.Events.DTEND));
        // Calendar id 1 is the calendar row inserted by the same export, as ids start at 1.
        assertEquals(1L, (long) entry.getAsLong(CalendarContract.Events.CALENDAR_ID));
        // The reminder is expected at 30 minutes.
        assertEquals(30L, (long) Calendar.reminders.get(0).getAsLong(CalendarContract.Reminders.MINUTES));
        long stored = EventDao.getInstance().findById(event.getId()).getCalendarEventId();
        // The export writes the new entry's row id back onto the stored Event.
        assertEquals((long) entry.getAsLong("_id"), stored);

        // Removing by that stored id must hit the provider's delete and empty the events table.
        CalendarHelper.removeEntryFromCalendar(stored);
        assertTrue(Calendar.events.isEmpty());
    }
}
