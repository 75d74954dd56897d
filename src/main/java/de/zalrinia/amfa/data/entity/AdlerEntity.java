package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.field.DatabaseField;

import de.zalrinia.xrandroid.data.entity.Entity;

import org.joda.time.DateTime;

/**
 * Base for the entities of the club API: the server's numeric id and the time the server last
 * changed the object.
 */
public abstract class AdlerEntity extends BaseServerIntegerEntity {

    /**
     * Subclass Column holders extend this one.
     */
    public static class Column extends Entity.Column {
        public static final String SERVER_ID = "serverId";
        public static final String TIMESTAMP = "timestamp";
    }

    @DatabaseField(columnName = Column.TIMESTAMP)
    private DateTime timestamp;

    public DateTime getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
    }
}
