/*
 * Stores a content page as an ORMLite row: its text, headline, image id, optional video id and a
 * linked Gallery. Its Column class extends AdlerEntity.Column and is extended in turn by
 * News.Column. Subclasses such as News therefore inherit these columns and add their own.
 */
package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.field.DatabaseField;

public class Page extends AdlerEntity {

    @DatabaseField(columnName = Column.CONTENT)
    private String content;
    @DatabaseField(columnName = Column.HEADLINE)
    private String headline;
    /**
     * imageId is a plain integer, not a foreign reference, so no image record is loaded with the
     * page.
     */
    @DatabaseField(columnName = Column.IMAGE_ID)
    private int imageId;
    @DatabaseField(columnName = Column.YOUTUBE_VIDEO_ID)
    private String youTubeVideoId;
    /**
     * foreignAutoRefresh makes ORMLite load the full Gallery row whenever a Page or subclass is
     * queried, which costs an extra lookup per row. A null gallery column leaves the field null.
     */
    @DatabaseField(columnName = Column.GALLERY, foreign = true, foreignAutoRefresh = true)
    private Gallery gallery;

    public String getContent() {
        return content;
    }

    public Gallery getGallery() {
        return gallery;
    }

    public String getHeadline() {
        return headline;
    }

    public int getImageId() {
        return imageId;
    }

    public String getYouTubeVideoId() {
        return youTubeVideoId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGallery(Gallery gallery) {
        this.gallery = gallery;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setYouTubeVideoId(String youTubeVideoId) {
        this.youTubeVideoId = youTubeVideoId;
    }

    public static class Column extends AdlerEntity.Column {
        public static final String CONTENT          = "content";
        public static final String HEADLINE         = "headline";
        public static final String IMAGE_ID         = "imageId";
        public static final String YOUTUBE_VIDEO_ID = "youTubeVideoId";
        public static final String GALLERY          = "gallery";
    }
}
