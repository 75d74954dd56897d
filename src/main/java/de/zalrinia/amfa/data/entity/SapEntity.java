/*
 * Abstract base for string-keyed server entities that adds creation and modification timestamps,
 * stored as two Joda DateTime columns; Price and Receipt extend it.
 */
package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.field.DatabaseField;

import de.zalrinia.xrandroid.data.entity.Entity;

import org.joda.time.DateTime;

public abstract class SapEntity extends BaseServerStringEntity {

    /**
     * Extends Entity.Column so each subclass's Column exposes the inherited names alongside
     * createdAt and modifiedAt.
     */
    public static class Column extends Entity.Column {

        public static final String CREATED_AT = "createdAt";
        public static final String MODIFIED_AT = "modifiedAt";
    }

    /**
     * Set only from outside; no method here updates modifiedAt when other fields change.
     */
    @DatabaseField(columnName = Column.CREATED_AT)
    private DateTime createdAt;

    @DatabaseField(columnName = Column.MODIFIED_AT)
    private DateTime modifiedAt;

    public DateTime getCreatedAt() {
        return this.createdAt;
    }

    public DateTime getModifiedAt() {
        return this.modifiedAt;
    }

    public void setCreatedAt(DateTime createdAt) {
        this.createdAt = createdAt;
    }

    public void setModifiedAt(DateTime modifiedAt) {
        this.modifiedAt = modifiedAt;
    }
}
