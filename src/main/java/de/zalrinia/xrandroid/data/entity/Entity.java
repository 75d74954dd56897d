package de.zalrinia.xrandroid.data.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * Base of every stored entity: the local primary key in the column {@code _id}, which
 * {@link de.zalrinia.xrandroid.data.dao.EntityRepository} queries by name.
 */
public abstract class Entity {

    /**
     * Column names; the Column holders of subclasses extend this one.
     */
    public static class Column {

        public static final String ID = "_id";
    }

    @DatabaseField(columnName = Column.ID, generatedId = true)
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
