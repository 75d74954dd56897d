/*
 * Holds one shared data-access object for betting rules with no queries of its own. getInstance
 * creates it on the first call.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.BettingRules;

public class BettingRulesDao extends BaseDao<BettingRules> {

    private static final String logTag = BettingRulesDao.class.getSimpleName();
    private static BettingRulesDao instance;

    private BettingRulesDao() {
        super(BettingRules.class);
    }

    public static BettingRulesDao getInstance() {
        try {
            if (instance == null) {
                instance = new BettingRulesDao();
            }
        } catch (final RuntimeException e) {
            // If construction fails, the error is logged and null is returned. The next call
            // retries.
            Log.e(logTag, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", e);
        }
        return instance;
    }
}
