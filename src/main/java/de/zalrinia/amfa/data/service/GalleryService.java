/*
 * Stores a gallery received from the server as a local Gallery entity and connects it to its
 * images. syncGallery does the work inline: it finds the gallery and each image by server id or
 * creates them, copies the title, description and server id, saves each one, and adds a
 * gallery–image relation only where none exists yet. updateGallery reaches the same goal through
 * the private helpers. It saves the gallery, removes every relation row of that gallery, and then
 * re-creates the relations from the DTO items, with images stored through the avatar service. Both
 * methods return the gallery entity.
 */
package de.zalrinia.amfa.data.service;

import de.zalrinia.amfa.common.networking.dto.GalleryDto;
import de.zalrinia.amfa.common.networking.dto.ImageDto;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.dao.GalleryDao;
import de.zalrinia.amfa.data.dao.GalleryImageRelationDao;
import de.zalrinia.amfa.data.dao.ImageDao;
import de.zalrinia.amfa.data.entity.Gallery;
import de.zalrinia.amfa.data.entity.GalleryImageRelation;
import de.zalrinia.amfa.data.entity.Image;

public class GalleryService extends BaseService<Gallery, GalleryDao> {

    public GalleryService() {
        super(GalleryDao.getInstance());
    }

    /**
     * Matches on the server id, so syncing the same gallery again updates the stored row instead
     * of adding a second one.
     */
    private Gallery loadOrCreateGallery(int serverId) {
        Gallery existing = getDao().findByServerId(serverId);
        return existing != null ? existing : new Gallery();
    }

    private void applyDtoFields(Gallery gallery, GalleryDto dto) {
        gallery.setTitle(dto.title);
        gallery.setServerId(dto.id);
    }

    private void linkImages(Gallery gallery, ImageDto[] imageDtos) {
        // Existing links are dropped before relinking, so an image left out of the new DTO list is
        // no longer attached. The gallery must already be saved, because the delete is keyed on
        // gallery.getId().
        GalleryImageRelationDao.getInstance().deleteWhereEquals("gallery_id", gallery.getId());
        for (ImageDto imageDto : imageDtos) {
            Image image = ServiceProvider.getAvatarService().saveImage(imageDto);
            ServiceProvider.getGalleryImageRelationService().addImageToGallery(gallery, image);
        }
    }

    public Gallery syncGallery(GalleryDto galleryDto) {
        Gallery gallery = GalleryDao.getInstance().findByServerId(galleryDto.id);
        if (gallery == null) {
            gallery = new Gallery();
        }
        gallery.setTitle(galleryDto.title);
        gallery.setServerId(galleryDto.id);
        GalleryDao.getInstance().save(gallery);

        for (ImageDto imageDto : galleryDto.items) {
            Image image = ImageDao.getInstance().findByServerId(imageDto.id);
            if (image == null) {
                image = new Image();
            }
            image.setDescription(imageDto.description);
            image.setServerId(imageDto.id);

            // The image is saved before the relation lookup, because findRelation is keyed on
            // image.getId() as well as the gallery id.
            ImageDao.getInstance().save(image);
            GalleryImageRelation relation = GalleryImageRelationDao.getInstance().findRelation(gallery.getId(), image.getId());
            // A relation is only created when none exists, so repeated syncs add no duplicate
            // links; links to images no longer in the DTO stay in place.
            if (relation == null) {
                relation = new GalleryImageRelation();
                relation.setGallery(gallery);
                relation.setImage(image);
                GalleryImageRelationDao.getInstance().save(relation);
            }
        }

        return gallery;
    }

    public Gallery updateGallery(GalleryDto galleryDto) {
        Gallery gallery = loadOrCreateGallery(galleryDto.id);
        applyDtoFields(gallery, galleryDto);
        getDao().save(gallery);
        linkImages(gallery, galleryDto.items);
        return gallery;
    }
}
