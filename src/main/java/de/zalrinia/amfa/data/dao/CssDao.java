/*
 * Holds one shared data-access object for Css entities with no queries of its own. getInstance
 * creates it on the first call.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.Css;

public class CssDao extends BaseDao<Css> {

    private static final String logTag = CssDao.class.getSimpleName();
    private static CssDao instance;

    private CssDao() {
        super(Css.class);
    }

    public static CssDao getInstance() {
        try {
            if (instance == null) {
                instance = new CssDao();
            }
        } catch (final RuntimeException e) {
            // A construction failure is logged and null is returned. The next call retries.
            Log.e(logTag, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", e);
        }
        return instance;
    }
}
