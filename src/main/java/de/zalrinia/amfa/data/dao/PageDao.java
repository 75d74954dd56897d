/*
 * Keeps one PageDao for Page rows and creates it on the first getInstance call. A RuntimeException
 * during construction is logged, and null is returned. The instance remains unset, so creation is
 * retried.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.Page;

public class PageDao extends BaseDao<Page> {
    private static final String TAG = PageDao.class.getSimpleName();

    private static PageDao instance;

    private PageDao() {
        super(Page.class);
    }

    public static PageDao getInstance() {
        try {
            if (instance == null) {
                instance = new PageDao();
            }
        } catch (RuntimeException ex) {
            Log.e(TAG, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", ex);
        }
        return instance;
    }
}
