package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * An image of the club API, known by its server id (the image URL is built from it).
 */
public class Image extends AdlerEntity {

    public static class Column extends AdlerEntity.Column {
        public static final String DESCRIPTION = "description";
    }

    @DatabaseField(columnName = Column.DESCRIPTION)
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
