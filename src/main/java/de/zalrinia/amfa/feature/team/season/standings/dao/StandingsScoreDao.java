/*
 * Provides one shared data-access object for stored standings score rows and loads the rows of one
 * competition, ordered for display. As with the competition object, a construction failure is
 * logged and turns into a null instance.
 */
package de.zalrinia.amfa.feature.team.season.standings.dao;

import android.util.Log;

import androidx.annotation.NonNull;

import com.j256.ormlite.stmt.QueryBuilder;

import de.zalrinia.amfa.data.dao.BaseDao;
import de.zalrinia.amfa.feature.team.season.standings.StandingsScore;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public class StandingsScoreDao extends BaseDao<StandingsScore> {

    private static StandingsScoreDao instance;

    public static StandingsScoreDao getInstance() {
        try {
            if (instance == null) {
                instance = new StandingsScoreDao();
            }
        } catch (RuntimeException e) {
            Log.e(StandingsScoreDao.class.getSimpleName(),
                    "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!");
        }
        return instance;
    }

    private StandingsScoreDao() {
        super(StandingsScore.class);
    }

    @NonNull
    public List<StandingsScore> findByCompetitionId(int competitionServerId) {
        try {
            QueryBuilder<StandingsScore, Long> qb = getDao().queryBuilder();
            // Rows are sorted by group title and then by rank, both ascending, so each group's
            // rows form one contiguous run in rank order for the list headers.
            qb.where().eq("competitionServerId", competitionServerId);
            qb.orderBy("groupTitle", true);
            qb.orderBy("rank", true);
            return qb.query();
        } catch (SQLException e) {
            // A failed query gives an empty list, so callers get no exception and no null from
            // this method.
            return Collections.emptyList();
        }
    }
}
