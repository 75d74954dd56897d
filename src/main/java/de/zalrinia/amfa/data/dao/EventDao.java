/*
 * Reads events through one shared instance. Both queries keep only events whose start_time is now
 * or later: one finds the next countdown event, and the other replaces the base class's ordered
 * listing.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.Event;

import java.sql.SQLException;
import java.util.List;

import org.joda.time.DateTime;

public class EventDao extends BaseDao<Event> {

    private static final String logTag = EventDao.class.getSimpleName();
    private static EventDao instance;

    private EventDao() {
        super(Event.class);
    }

    public static EventDao getInstance() {
        try {
            if (instance == null) {
                instance = new EventDao();
            }
        } catch (final RuntimeException e) {
            Log.e(logTag, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", e);
        }
        return instance;
    }

    /**
     * Returns the earliest future event whose countdown flag is true, or null.
     */
    public Event getCountdownEvent() {
        try {
            return getDao().queryBuilder()
                    .orderBy("start_time", true)
                    .where()
                    .eq("countdown", Boolean.TRUE)
                    .and()
                    .ge("start_time", DateTime.now())
                    .queryForFirst();
        } catch (final SQLException e) {
            // A failed query is printed rather than thrown, and execution falls through to the
            // null return.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * This override adds a start_time >= now filter, so callers asking for all ordered events get
     * only current and future ones, sorted by the given column.
     */
    @Override
    public List<Event> findAllOrdered(final String orderField, final boolean ascending) {
        try {
            return getDao().queryBuilder()
                    .orderBy(orderField, ascending)
                    .where()
                    .ge("start_time", DateTime.now())
                    .query();
        } catch (final SQLException e) {
            throw new RuntimeException("Couldn't load all objects: ", e);
        }
    }
}
