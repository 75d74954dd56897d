/*
 * Holds one shared data-access object for careers with no queries of its own. getInstance creates
 * it on the first call.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.Career;

public class CareerDao extends BaseDao<Career> {

    private static final String logTag = CareerDao.class.getSimpleName();
    private static CareerDao instance;

    private CareerDao() {
        super(Career.class);
    }

    public static CareerDao getInstance() {
        try {
            if (instance == null) {
                instance = new CareerDao();
            }
        } catch (final RuntimeException e) {
            // A construction failure is logged and leaves instance null, so the next call retries.
            Log.e(logTag, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", e);
        }
        return instance;
    }
}
