/*
 * Reads betting games from the database through the ORM DAO supplied by the base class, using one
 * shared instance. getInstance builds that instance on the first call. The query methods either
 * split games by comparing valid_to with the current time or filter them by game type. Each one
 * wraps a SQLException in a RuntimeException.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.BettingGame;

import java.sql.SQLException;
import java.util.List;

import org.joda.time.DateTime;

public class BettingGameDao extends BaseDao<BettingGame> {

    private static final String logTag = BettingGameDao.class.getSimpleName();
    /**
     * Shared instance. It stays null if the constructor threw, so the next getInstance call tries
     * again.
     */
    private static BettingGameDao instance;

    private BettingGameDao() {
        super(BettingGame.class);
    }

    public static BettingGameDao getInstance() {
        try {
            if (instance == null) {
                instance = new BettingGameDao();
            }
        } catch (final RuntimeException e) {
            // Construction failures are logged, not rethrown, so the caller receives null in that
            // case.
            Log.e(logTag, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", e);
        }
        return instance;
    }

    /**
     * Games whose valid_to is before now, grouped by type in ascending order and, within each
     * type, with the latest valid_to first.
     */
    public List<BettingGame> getPastGames() {
        try {
            return getDao().queryBuilder()
                    .orderBy("type", true)
                    .orderBy("valid_to", false)
                    .where()
                    .lt("valid_to", DateTime.now())
                    .query();
        } catch (final SQLException e) {
            throw new RuntimeException("Couldn't load all objects: ", e);
        }
    }

    /**
     * Games whose valid_to is now or later, soonest first. The ge bound here is the complement of
     * the lt bound in getPastGames.
     */
    public List<BettingGame> getUpcomingGames() {
        try {
            return getDao().queryBuilder()
                    .orderBy("valid_to", true)
                    .where()
                    .ge("valid_to", DateTime.now())
                    .query();
        } catch (final SQLException e) {
            throw new RuntimeException("Couldn't load all objects: ", e);
        }
    }

    /**
     * Every MATCHDAY game regardless of date, with the latest valid_to first.
     */
    public List<BettingGame> getMatchdayGames() {
        try {
            return getDao().queryBuilder()
                    .orderBy("valid_to", false)
                    .where()
                    .eq("type", BettingGame.BettingGameType.MATCHDAY)
                    .query();
        } catch (final SQLException e) {
            throw new RuntimeException("Couldn't load all objects: ", e);
        }
    }

    /**
     * Returns one SEASON game, or null if none exists. No ordering is applied, so if there are
     * several the database decides which one comes back.
     */
    public BettingGame getSeasonGame() {
        try {
            return getDao().queryBuilder()
                    .where()
                    .eq("type", BettingGame.BettingGameType.SEASON)
                    .queryForFirst();
        } catch (final SQLException e) {
            throw new RuntimeException("Couldn't load all objects: ", e);
        }
    }
}
