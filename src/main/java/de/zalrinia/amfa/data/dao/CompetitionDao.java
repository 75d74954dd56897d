/*
 * Looks up competitions through one shared instance. getInstance creates it on the first call, and
 * findCompetition selects a single row by player id and competition type.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.Competition;
import de.zalrinia.amfa.data.entity.Player;

import java.sql.SQLException;

public class CompetitionDao extends BaseDao<Competition> {

    private static final String logTag = CompetitionDao.class.getSimpleName();
    private static CompetitionDao instance;

    private CompetitionDao() {
        super(Competition.class);
    }


    public static CompetitionDao getInstance() {
        try {
            if (instance == null) {
                instance = new CompetitionDao();
            }
        } catch (final RuntimeException e) {
            // A construction failure is logged and null is returned. The next call retries.
            Log.e(logTag, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", e);
        }
        return instance;
    }


    /**
     * Matches the teamPlayerId column against the player's id and the type column against the
     * given type. If several rows match, only the first row the database returns is kept. A null
     * player throws before any query runs.
     */
    public Competition findCompetition(Player player, Competition.Type type) {
        try {
            return getDao()
                    .queryBuilder()
                    .where()
                    .eq("teamPlayerId", player.getId())
                    .and()
                    .eq("type", type)
                    .queryForFirst();
        } catch (final SQLException e) {
            // A failed query is logged and returns null, the same result as when no competition matches.
            Log.e(logTag, "Competition query failed", e);
            return null;
        }
    }
}
