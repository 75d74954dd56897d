/*
 * Holds one shared data-access object for betting questions. It adds no queries beyond its base
 * class, and getInstance creates it on the first call.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.BettingQuestion;

public class BettingQuestionDao extends BaseDao<BettingQuestion> {

    private static final String logTag = BettingQuestionDao.class.getSimpleName();
    private static BettingQuestionDao instance;

    private BettingQuestionDao() {
        super(BettingQuestion.class);
    }

    public static BettingQuestionDao getInstance() {
        try {
            if (instance == null) {
                instance = new BettingQuestionDao();
            }
        } catch (final RuntimeException e) {
            // A failing constructor is only logged, so this call returns null and the next call
            // retries the construction.
            Log.e(logTag, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", e);
        }
        return instance;
    }
}
