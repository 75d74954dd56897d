/*
 * Returns one OfficialDao for Official entities, creating it on first request. A RuntimeException
 * thrown during creation is logged and null comes back. The field is left null, so the next call
 * retries.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.Official;

public class OfficialDao extends BaseDao<Official> {
    private static final String TAG = OfficialDao.class.getSimpleName();

    private static OfficialDao instance;

    private OfficialDao() {
        super(Official.class);
    }

    public static OfficialDao getInstance() {
        try {
            if (instance == null) {
                instance = new OfficialDao();
            }
        } catch (RuntimeException ex) {
            Log.e(TAG, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", ex);
        }
        return instance;
    }
}
