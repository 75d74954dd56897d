/*
 * Links an image to a gallery through a join entity, creating the link at most once per gallery
 * and image pair.
 */
package de.zalrinia.amfa.data.service;

import de.zalrinia.amfa.data.dao.GalleryImageRelationDao;
import de.zalrinia.amfa.data.entity.Gallery;
import de.zalrinia.amfa.data.entity.GalleryImageRelation;
import de.zalrinia.amfa.data.entity.Image;

public class GalleryImageRelationService extends BaseService<GalleryImageRelation, GalleryImageRelationDao> {

    public GalleryImageRelationService() {
        super(GalleryImageRelationDao.getInstance());
    }

    public void addImageToGallery(Gallery gallery, Image image) {
        // Matching uses the local ids of both entities, so both must already be saved. An existing
        // relation is left as is, which makes repeated calls harmless.
        GalleryImageRelation relation = getDao().findRelation(gallery.getId(), image.getId());

        if (relation == null) {
            relation = new GalleryImageRelation();
            relation.setGallery(gallery);
            relation.setImage(image);
            getDao().save(relation);
        }
    }
}
