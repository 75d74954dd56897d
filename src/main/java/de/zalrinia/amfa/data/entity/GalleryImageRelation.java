/*
 * Forms a join row linking one Gallery to one Image, so a gallery can hold many images and an
 * image can appear in several galleries.
 */
package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.field.DatabaseField;

public class GalleryImageRelation extends BaseEntity {

    /**
     * Public column names, so queries on the join table can filter by gallery or image id.
     */
    public static final String GALLERY_ID = "gallery_id";
    public static final String GALLERY_IMAGE_ID = "gallery_image_id";

    @DatabaseField(columnName = GALLERY_ID, foreign = true)
    private Gallery gallery;

    @DatabaseField(columnName = GALLERY_IMAGE_ID, foreign = true)
    private Image image;

    /**
     * ORMLite needs a no-argument constructor to create instances when reading rows.
     */
    public GalleryImageRelation() {

    }

    public Gallery getGallery() {
        return gallery;
    }

    public Image getImage() {
        return image;
    }

    public void setGallery(Gallery gallery) {
        this.gallery = gallery;
    }

    public void setImage(Image image) {
        this.image = image;
    }

}
