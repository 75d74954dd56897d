/*
 * Describes a Joda date relative to now. isToday compares day, month and year fields.
 * formatRelative picks a localized word or count for nearby days and falls back to a medium date
 * format.
 */
package de.zalrinia.amfa.common.util;

import android.content.Context;

import org.joda.time.DateTime;
import org.joda.time.Days;

import de.zalrinia.amfa.StringResourceIds;

public class RelativeDateFormatter {

    public static boolean isToday(DateTime date) {
        org.joda.time.base.AbstractDateTime now = DateTime.now();
        return date.getDayOfMonth() == now.getDayOfMonth() &&
                date.getMonthOfYear() == now.getMonthOfYear() &&
                date.getYear() == now.getYear();
    }

    public static String formatRelative(Context context, DateTime date) {
        // Both ends are cut to midnight, so only calendar days count. Late tonight compared with
        // early tomorrow gives 1.
        int days = Days.daysBetween(DateTime.now().withTimeAtStartOfDay(), date.withTimeAtStartOfDay()).getDays();
        // 8 or more prints the date. 3 to 7 gives the in-days text with the count as an int. 2, 1,
        // 0, -1 and -2 get fixed words. -3 to -6 gives days-ago with the count as a string. -7 or
        // less prints the date.
        if(days > 7) {
            return org.joda.time.format.DateTimeFormat.mediumDate().print(date);
        } else if (days > 2) {
            return context.getString(StringResourceIds.inDays, days);
        } else if (days > 1) {
            return context.getString(StringResourceIds.dayAfterTomorrow);
        } else if (days > 0) {
            return context.getString(StringResourceIds.tomorrow);
        } else if (days == 0) {
            return context.getString(StringResourceIds.today);
        } else if (days == -1) {
            return context.getString(StringResourceIds.yesterday);
        } else if (days == -2) {
            return context.getString(StringResourceIds.dayBeforeYesterday);
        } else if (days > -7) {
            return context.getString(StringResourceIds.daysAgo, Integer.toString(Math.abs(days)));
        } else {
            return org.joda.time.format.DateTimeFormat.mediumDate().print(date);
        }
    }
}
