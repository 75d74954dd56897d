package de.zalrinia.amfa.common.util;

import org.joda.time.DateTime;

/**
 * Stores information about a datetime and converts
 * between different types of datetime formats.
 */
public class DateStamp {

    /**
     * Stored as text in the pattern "yyyy-MM-dd HH:mm:ss Z". Both constructors write it and both
     * getters parse it, so all four must use the same pattern.
     */
    private final String formattedDate;

    public DateStamp(org.threeten.bp.g datetime) {
        formattedDate = org.threeten.bp.t.Y(datetime, org.threeten.bp.q.I()).H(org.threeten.bp.format.b.h("yyyy-MM-dd HH:mm:ss Z"));
    }

    public DateStamp(DateTime datetime) {
        formattedDate = org.joda.time.format.a.d("yyyy-MM-dd HH:mm:ss Z").g(datetime);
    }

    public DateTime toJodaDateTime() {
        return org.joda.time.format.a.d("yyyy-MM-dd HH:mm:ss Z").d(formattedDate);
    }

    public org.threeten.bp.g toZonedDateTime() {
        return org.threeten.bp.g.f0(formattedDate, org.threeten.bp.format.b.h("yyyy-MM-dd HH:mm:ss Z"));
    }
}
