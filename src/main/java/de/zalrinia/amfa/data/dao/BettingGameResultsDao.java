/*
 * Gives shared access to the stored betting game results and treats the table as one record.
 * getInstance builds the instance on the first call, and getResults reads the first row with no
 * filter and no ordering.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.BettingGameResults;

import java.sql.SQLException;

public class BettingGameResultsDao extends BaseDao<BettingGameResults> {

    private static final String logTag = BettingGameResultsDao.class.getSimpleName();
    private static BettingGameResultsDao instance;

    private BettingGameResultsDao() {
        super(BettingGameResults.class);
    }

    public static BettingGameResultsDao getInstance() {
        try {
            if (instance == null) {
                instance = new BettingGameResultsDao();
            }
        } catch (final RuntimeException e) {
            Log.e(logTag, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", e);
        }
        return instance;
    }

    /**
     * Returns null for an empty table. A SQLException becomes an unchecked RuntimeException.
     */
    public BettingGameResults getResults() {
        try {
            return getDao().queryBuilder().queryForFirst();
        } catch (final SQLException e) {
            throw new RuntimeException("Couldn't load all objects: ", e);
        }
    }
}
