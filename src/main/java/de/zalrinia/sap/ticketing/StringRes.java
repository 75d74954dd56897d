/*
 * Copies the ticket views' string ids from R.string into static int fields of matching names;
 * because the fields are not final, each use reads the field rather than an inlined value.
 */
package de.zalrinia.sap.ticketing;

import de.zalrinia.amfa.R;

/**
 * Strings of the ticket views, valued from the app's R.
 */
public final class StringRes {

    public static int ticket_activation_date = R.string.ticket_activation_date;
    public static int ticket_activation_date_pattern = R.string.ticket_activation_date_pattern;
    public static int ticket_activation_now = R.string.ticket_activation_now;
    public static int ticket_date_pattern = R.string.ticket_date_pattern;
    /**
     * The _template and _pattern entries are separate resources, kept beside plain texts such as
     * ticket_reduction.
     */
    public static int ticket_entry_time_template = R.string.ticket_entry_time_template;
    public static int ticket_reduction = R.string.ticket_reduction;
    public static int ticket_time_pattern = R.string.ticket_time_pattern;
    public static int ticket_time_template = R.string.ticket_time_template;
    public static int ticket_valid_date_pattern = R.string.ticket_valid_date_pattern;

}
