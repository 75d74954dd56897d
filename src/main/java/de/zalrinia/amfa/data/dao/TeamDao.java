/*
 * Holds one shared data-access object for teams with no queries of its own. getInstance creates it
 * on the first call.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.Team;

public class TeamDao extends BaseDao<Team> {
    private static final String logTag = TeamDao.class.getSimpleName();
    private static TeamDao instance;

    private TeamDao() {
        super(Team.class);
    }

    public static TeamDao getInstance() {
        try {
            if (instance == null) {
                instance = new TeamDao();
            }
        } catch (final RuntimeException e) {
            // A construction failure is logged and null is returned. The next call retries.
            Log.e(logTag, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", e);
        }
        return instance;
    }
}
