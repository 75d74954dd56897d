/*
 * Holds one shared data-access object for team statistics with no queries of its own. getInstance
 * creates it on the first call.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.TeamStatistics;

public class TeamStatisticsDao extends BaseDao<TeamStatistics> {

    private static final String logTag = TeamStatisticsDao.class.getSimpleName();
    private static TeamStatisticsDao instance;

    private TeamStatisticsDao() {
        super(TeamStatistics.class);
    }

    public static TeamStatisticsDao getInstance() {
        try {
            if (instance == null) {
                instance = new TeamStatisticsDao();
            }
        } catch (final RuntimeException e) {
            // A construction failure is logged, leaving instance null, so this call returns null
            // and the next call retries.
            Log.e(logTag, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", e);
        }
        return instance;
    }
}
