/*
 * Lazily builds and returns one NewsDao for News entities. A RuntimeException during construction
 * is logged and getInstance returns null. Since instance stays unset, later calls try again.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.News;

public class NewsDao extends BaseDao<News> {
    private static final String TAG = NewsDao.class.getSimpleName();

    private static NewsDao instance;

    private NewsDao() {
        super(News.class);
    }

    public static NewsDao getInstance() {
        try {
            if (instance == null) {
                instance = new NewsDao();
            }
        } catch (RuntimeException ex) {
            Log.e(TAG, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", ex);
        }
        return instance;
    }
}
