/*
 * Holds one shared data-access object for galleries with no queries of its own. getInstance
 * creates it on the first call.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.Gallery;

public class GalleryDao extends BaseDao<Gallery> {

    private static final String logTag = GalleryDao.class.getSimpleName();
    private static GalleryDao instance;

    private GalleryDao() {
        super(Gallery.class);
    }

    public static GalleryDao getInstance() {
        try {
            if (instance == null) {
                instance = new GalleryDao();
            }
        } catch (final RuntimeException e) {
            // A construction failure is logged and null is returned. The next call retries.
            Log.e(logTag, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", e);
        }
        return instance;
    }
}
