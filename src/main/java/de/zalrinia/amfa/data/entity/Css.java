/*
 * Stores a block of CSS text together with the time it was recorded, persisted as one ORMLite row.
 */
package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.field.DatabaseField;

import org.joda.time.DateTime;

public class Css extends BaseEntity {

    public static class Column {
        public static final String CSS = "css";
    }

    @DatabaseField(columnName = Column.CSS)
    private String css;

    /**
     * Its column name is written inline rather than listed in Column, so queries must repeat the
     * literal "timestamp".
     */
    @DatabaseField(columnName = "timestamp")
    private DateTime timestamp;

    public String getCss() {
        return css;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }

    public void setCss(String css) {
        this.css = css;
    }

    public void setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
    }

}
