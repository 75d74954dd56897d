/*
 * Connects galleries and images through a relation table. It keeps a second ORM DAO for images,
 * fetched from the application's database helper. findRelation reads a single relation row.
 * getGalleryImages runs one image query whose subquery selects image ids from the relation rows of
 * a gallery. That prepared query is built once, on the first call, and reused afterwards with only
 * its argument changed.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.data.entity.Gallery;
import de.zalrinia.amfa.data.entity.GalleryImageRelation;
import de.zalrinia.amfa.data.entity.Image;

import java.sql.SQLException;
import java.util.List;

public class GalleryImageRelationDao extends BaseDao<GalleryImageRelation> {

    private static final String logTag = GalleryImageRelationDao.class.getSimpleName();
    private static GalleryImageRelationDao instance;
    /**
     * Image DAO used to run the gallery image query. It is set once in the constructor.
     */
    private final Dao<Image, Integer> imageDao;
    /**
     * Built lazily by getGalleryImages and then kept for every later call.
     */
    private PreparedQuery<Image> preparedQuery = null;

    private GalleryImageRelationDao() {
        super(GalleryImageRelation.class);
        try {
            // A SQLException here becomes a RuntimeException, which getInstance catches and logs,
            // leaving instance null.
            imageDao = AMFAApplication.getDatabaseHelper().getDao(Image.class);
        } catch (final SQLException e) {
            throw new RuntimeException("Couldn't create service: ", e);
        }
    }

    public static GalleryImageRelationDao getInstance() {
        try {
            if (instance == null) {
                instance = new GalleryImageRelationDao();
            }
        } catch (final RuntimeException e) {
            Log.e(logTag,
                    "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!",
                    e);
        }
        return instance;
    }

    /**
     * Returns the first relation whose gallery_id and gallery_image_id both match, or null if none
     * does.
     */
    public GalleryImageRelation findRelation(final long galleryId, final long imageId) {
        try {
            return getDao()
                    .queryBuilder()
                    .where()
                    .eq("gallery_id", galleryId)
                    .and()
                    .eq("gallery_image_id", imageId)
                    .queryForFirst();
        } catch (final SQLException e) {
            throw new RuntimeException("Cannot load items with ids: " + galleryId + " " + imageId, e);
        }
    }

    public List<Image> getGalleryImages(final Gallery gallery) {
        try {
            if (preparedQuery == null) {
                preparedQuery = buildImageQuery();
            }
            // Index 0 is the only SelectArg in the query, namely the gallery_id placeholder inside
            // the subquery.
            preparedQuery.setArgumentHolderValue(0, gallery);
            return imageDao.query(preparedQuery);
        } catch (final SQLException e) {
            throw new RuntimeException("Couldn't get gallery images form DB", e);
        }
    }

    private PreparedQuery<Image> buildImageQuery() throws SQLException {
        QueryBuilder<GalleryImageRelation, Long> mappingQb = getDao().queryBuilder();
        // The subquery returns only image ids, which the outer "in" clause needs as its single
        // column.
        mappingQb.selectColumns("gallery_image_id");
        SelectArg galleryIdArg = new SelectArg();
        mappingQb.where().eq("gallery_id", galleryIdArg);

        QueryBuilder<Image, Integer> imageQb = imageDao.queryBuilder();
        // Selects the images whose _id appears in the gallery's relation rows.
        imageQb.where().in("_id", mappingQb);

        return imageQb.prepare();
    }
}
