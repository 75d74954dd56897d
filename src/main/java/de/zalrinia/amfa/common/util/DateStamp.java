/*
 * Keeps one datetime as a string in the pattern yyyy-MM-dd HH:mm:ss plus a numeric zone offset.
 * The string is built from either a threetenbp LocalDateTime or a Joda DateTime, and parsed back
 * into either type on demand.
 */
package de.zalrinia.amfa.common.util;

import org.joda.time.DateTime;

/**
 * Stores information about a datetime and converts
 * between different types of datetime formats.
 */
public class DateStamp {

    /**
     * The only state. Both constructors fill it with the same pattern, so either getter can parse
     * what either constructor wrote.
     */
    private final String formattedDate;

    public DateStamp(org.threeten.bp.LocalDateTime datetime) {
        // A LocalDateTime carries no zone, so the system default zone supplies the offset written
        // into the string.
        formattedDate = org.threeten.bp.ZonedDateTime.of(datetime, org.threeten.bp.ZoneId.systemDefault()).format(org.threeten.bp.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss Z"));
    }

    public DateStamp(DateTime datetime) {
        formattedDate = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss Z").print(datetime);
    }

    public DateTime toJodaDateTime() {
        return org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss Z").parseDateTime(formattedDate);
    }

    /**
     * The result is a LocalDateTime, so the offset in the string is read but not kept.
     */
    public org.threeten.bp.LocalDateTime toZonedDateTime() {
        return org.threeten.bp.LocalDateTime.parse(formattedDate, org.threeten.bp.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss Z"));
    }
}
