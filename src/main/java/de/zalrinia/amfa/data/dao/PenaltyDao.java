/*
 * Provides a lazily created singleton DAO for Penalty rows, plus a per-game lookup. As with the
 * other DAOs, a RuntimeException during creation is logged and getInstance returns null.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.Penalty;

import java.sql.SQLException;
import java.util.List;

public class PenaltyDao extends BaseDao<Penalty> {
    private static final String TAG = PenaltyDao.class.getSimpleName();

    private static PenaltyDao instance;

    private PenaltyDao() {
        super(Penalty.class);
    }

    public static PenaltyDao getInstance() {
        try {
            if (instance == null) {
                instance = new PenaltyDao();
            }
        } catch (RuntimeException ex) {
            Log.e(TAG, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", ex);
        }
        return instance;
    }

    /**
     * Returns a game's penalties in time order, sorted by period and then by time within the
     * period. The serverId argument is matched against the gameId column. Returns null, not an
     * empty list, when the query fails.
     */
    public List<Penalty> findByGameId(Long serverId) {
        try {
            return getDao().queryBuilder()
                    .orderBy("period", true)
                    .orderBy("time", true)
                    .where()
                    .eq("gameId", serverId)
                    .query();
        } catch (SQLException ex) {
            Log.e(TAG, "Could not load players ", ex);
        }
        return null;
    }
}
