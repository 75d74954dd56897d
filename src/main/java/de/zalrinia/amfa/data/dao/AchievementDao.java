/*
 * Hands out one lazily created AchievementDao for Achievement rows. A RuntimeException while
 * building it is logged and getInstance returns null. The instance is left unset, so a later call
 * retries the construction.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.Achievement;

public class AchievementDao extends BaseDao<Achievement> {
    private static final String TAG = AchievementDao.class.getSimpleName();

    private static AchievementDao instance;

    private AchievementDao() {
        super(Achievement.class);
    }

    public static AchievementDao getInstance() {
        try {
            if (instance == null) {
                instance = new AchievementDao();
            }
        } catch (RuntimeException ex) {
            Log.e(TAG, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", ex);
        }
        return instance;
    }
}
