/*
 * Provides the single ArenaFaqDao, created on the first getInstance call through BaseFaqDao. A
 * RuntimeException during creation is logged and null is returned. The field stays null, so the
 * next call attempts creation again.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.ArenaFaq;

public class ArenaFaqDao extends BaseFaqDao<ArenaFaq> {
    private static final String TAG = ArenaFaqDao.class.getSimpleName();

    private static ArenaFaqDao instance;

    private ArenaFaqDao() {
        super(ArenaFaq.class);
    }

    public static ArenaFaqDao getInstance() {
        try {
            if (instance == null) {
                instance = new ArenaFaqDao();
            }
        } catch (RuntimeException ex) {
            Log.e(TAG, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!");
        }
        return instance;
    }
}
