/*
 * Extends the shared singleton DAO with player queries: the players of one team-statistics entry,
 * the players flagged isAdler, and a bulk reset of that flag. findAdlerPlayers builds its filter
 * with ORMLite, then appends ORDER BY to the raw SQL so that jersey numbers can sort numerically.
 * Every query failure is logged, and an empty list is returned.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import de.zalrinia.amfa.data.entity.Player;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PlayerDao extends BaseDao<Player> {
    private static final String TAG = PlayerDao.class.getSimpleName();

    private static PlayerDao instance;

    private PlayerDao() {
        super(Player.class);
    }

    public static PlayerDao getInstance() {
        try {
            if (instance == null) {
                instance = new PlayerDao();
            }
        } catch (RuntimeException ex) {
            Log.e(TAG, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", ex);
        }
        return instance;
    }

    /**
     * Returns all players whose teamStatisticsId matches, or an empty list when the query fails.
     */
    public List<Player> findByTeamStatisticsId(long teamStatisticsId) {
        try {
            return getDao().queryBuilder()
                    .where()
                    .eq("teamStatisticsId", teamStatisticsId)
                    .query();
        } catch (SQLException ex) {
            Log.e(TAG, ex.getMessage());
        }
        return new ArrayList<>();
    }

    /**
     * sort picks both the filter and the order. 1 keeps players who are neither goaltenders nor
     * trainers, 2 keeps only trainers, and 0 keeps everyone except trainers. Any other value
     * applies no position filter.
     */
    public List<Player> findAdlerPlayers(int sort) {
        try {
            Where<Player, Long> where = getDao().queryBuilder().where();
            where.eq("isAdler", true);
            switch (sort) {
                case 1:
                    where.and().ne("position", Player.Position.GOALTENDER).and().ne("position", Player.Position.TRAINER);
                    break;
                case 2:
                    where.and().eq("position", Player.Position.TRAINER);
                    break;
                case 0:
                    where.and().ne("position", Player.Position.TRAINER);
                    break;
            }
            // The ordering is appended to the prepared SQL text and run through queryRaw with the
            // raw row mapper, which maps rows back to Player objects. Trainers (sort 2) are
            // ordered by sortIndex, and every other case by jersey.
            PreparedQuery<Player> preparedQuery = where.prepare();
            String statement = preparedQuery.getStatement();
            if (sort == 2) {
                statement += " ORDER BY `sortIndex` ASC";
            } else {
                // "+ 0" sorts jersey numbers numerically before falling back to text order
                statement += " ORDER BY `jersey` + 0, `jersey` ASC";
            }
            return getDao().queryRaw(statement, getDao().getRawRowMapper()).getResults();
        } catch (SQLException ex) {
            Log.e(TAG, ex.getMessage());
        }
        return new ArrayList<>();
    }

    /**
     * Sets isAdler to false on every player row, because the update has no where clause. Failures
     * are only logged.
     */
    public void resetAdlerFlags() {
        try {
            UpdateBuilder<Player, Long> updateBuilder = getDao().updateBuilder();
            updateBuilder.updateColumnValue("isAdler", false);
            updateBuilder.update();
        } catch (SQLException e) {
            Log.e(TAG, "Could not reset Adler players", e);
        }
    }
}
