/*
 * Reads ticker events through one shared instance. One query lists displayable events with the
 * newest first, and the other finds a countdown that has not yet expired. Both log query failures
 * and return a neutral value (an empty list or null) instead of throwing.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.TickerEvent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class TickerEventDao extends BaseDao<TickerEvent> {

    private static final String logTag = TickerEventDao.class.getSimpleName();
    private static TickerEventDao instance;

    private TickerEventDao() {
        super(TickerEvent.class);
    }

    public static TickerEventDao getInstance() {
        try {
            if (instance == null) {
                instance = new TickerEventDao();
            }
        } catch (final RuntimeException e) {
            Log.e(logTag, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", e);
        }
        return instance;
    }

    /**
     * Orders by period, then minutes, then seconds, all descending. For example, period 2 at 5:10
     * comes before period 2 at 5:03, which comes before period 1 at 40:00.
     */
    public List<TickerEvent> getTickerEvents() {
        try {
            // Excludes UNKOWN and COUNTDOWN events. Countdowns are read separately through
            // getActiveCountdown.
            return getDao().queryBuilder()
                    .orderBy("period", false)
                    .orderBy("minutes", false)
                    .orderBy("seconds", false)
                    .where()
                    .ne("type", TickerEvent.Type.UNKOWN)
                    .and().ne("type", TickerEvent.Type.COUNTDOWN)
                    .query();
        } catch (final SQLException e) {
            Log.e(logTag, "Couldn't query TickerEvents.", e);
        }
        // Reached only after a logged failure, so the caller receives an empty list.
        return new ArrayList<>();
    }

    /**
     * Returns a COUNTDOWN event whose countdownTill is strictly after now, or null if there is
     * none or the query fails. No ordering is applied, so if several are active the database
     * decides which one is returned.
     */
    public TickerEvent getActiveCountdown() {
        try {
            return getDao().queryBuilder()
                    .where()
                    .eq("type", TickerEvent.Type.COUNTDOWN)
                    .and()
                    .gt("countdownTill", DateTime.now())
                    .queryForFirst();
        } catch (final SQLException e) {
            Log.e(logTag, "Couldn't query valid countdown.", e);
        }
        return null;
    }
}
