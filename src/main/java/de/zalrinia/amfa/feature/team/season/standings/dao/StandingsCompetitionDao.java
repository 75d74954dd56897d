/*
 * Provides one shared data-access object for stored standings competitions, created on first
 * request, and picks the competition that comes first when rows are ordered by their timestamp
 * column. If creating the object throws, an error is logged and callers get null back.
 */
package de.zalrinia.amfa.feature.team.season.standings.dao;

import android.util.Log;

import androidx.annotation.Nullable;

import de.zalrinia.amfa.data.dao.BaseDao;
import de.zalrinia.amfa.feature.team.season.standings.StandingsCompetition;

import java.util.List;

public class StandingsCompetitionDao extends BaseDao<StandingsCompetition> {

    private static StandingsCompetitionDao instance;

    /**
     * A RuntimeException from construction leaves the field null, so this call returns null and
     * the next call tries again.
     */
    public static StandingsCompetitionDao getInstance() {
        try {
            if (instance == null) {
                instance = new StandingsCompetitionDao();
            }
        } catch (RuntimeException e) {
            Log.e(StandingsScoreDao.class.getSimpleName(),
                    "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!");
        }
        return instance;
    }

    private StandingsCompetitionDao() {
        super(StandingsCompetition.class);
    }

    @Nullable
    public StandingsCompetition findLatest2() {
        List<StandingsCompetition> competitions = findAllOrdered("timestamp", false);
        // An empty table gives null instead of an index error.
        if (competitions.size() > 0) {
            return competitions.get(0);
        }
        return null;
    }
}
