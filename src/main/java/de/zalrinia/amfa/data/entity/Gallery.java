package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * An image gallery of the club API; its images are linked through GalleryImageRelation.
 */
public class Gallery extends AdlerEntity {

    public static class Column extends AdlerEntity.Column {
        public static final String TITLE = "title";
    }

    @DatabaseField(columnName = Column.TITLE)
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
