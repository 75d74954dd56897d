/*
 * Holds one shared data-access object for prices with no queries of its own. getInstance creates
 * it on the first call.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.Price;

public class PriceDao extends BaseDao<Price> {

    public static final String logTag = PriceDao.class.getSimpleName();
    private static PriceDao instance;

    private PriceDao() {
        super(Price.class);
    }

    public static PriceDao getInstance() {
        try {
            if (instance == null) {
                instance = new PriceDao();
            }
        } catch (final RuntimeException e) {
            // A construction failure is logged and null is returned. The next call retries.
            Log.e(logTag, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", e);
        }
        return instance;
    }
}
