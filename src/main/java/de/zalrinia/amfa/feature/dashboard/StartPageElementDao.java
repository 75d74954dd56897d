/*
 * Lazily created singleton DAO for StartPageElement records, built on BaseDao for that entity
 * class. If construction throws a RuntimeException, getInstance logs an error and returns null,
 * and the next call tries to construct it again.
 */
package de.zalrinia.amfa.feature.dashboard;

import android.util.Log;

import de.zalrinia.amfa.data.dao.BaseDao;
import de.zalrinia.amfa.data.entity.StartPageElement;

public class StartPageElementDao extends BaseDao<StartPageElement> {

    private static StartPageElementDao instance = null;

    private StartPageElementDao() {
        super(StartPageElement.class);
    }

    public static StartPageElementDao getInstance() {
        try {
            if (instance == null) {
                instance = new StartPageElementDao();
            }
        } catch (RuntimeException e) {
            Log.e(StartPageElementDao.class.getSimpleName(),
                    "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!");
        }

        return instance;
    }
}
