/*
 * Copies R.id values into static fields of the same names, so ticketing code in this package names
 * its views through IdRes. The fields are not final, so they are no compile-time constants: each
 * use reads the field, and the values are set once when IdRes is initialised.
 */
package de.zalrinia.sap.ticketing;

import de.zalrinia.amfa.R;

/**
 * View ids of the ticket views' layouts, valued from the app's R.
 */
public final class IdRes {

    /**
     * Every field's name matches its R.id name exactly, snake_case ones included.
     */
    public static int activation_link = R.id.activation_link;
    public static int dateField = R.id.dateField;
    public static int entryTimeField = R.id.entryTimeField;
    public static int gameDateField = R.id.gameDateField;
    public static int gameTimeField = R.id.gameTimeField;
    public static int invalidLabelField = R.id.invalidLabelField;
    /**
     * notch and ticket_notch are two distinct R.id entries; each field reads the id of its own
     * name.
     */
    public static int notch = R.id.notch;
    public static int seasonTicketIcon = R.id.seasonTicketIcon;
    public static int ticketActivationLabel = R.id.ticketActivationLabel;
    public static int ticketActivationLayout = R.id.ticketActivationLayout;
    public static int ticketActivationOverlay = R.id.ticketActivationOverlay;
    public static int ticketValidUntilField = R.id.ticketValidUntilField;
    /**
     * The same holds for ticket_activation_label and ticketActivationLabel, and for the two
     * activation overlay fields: look up the name the layout uses before picking one.
     */
    public static int ticket_activation_label = R.id.ticket_activation_label;
    public static int ticket_activation_overlay = R.id.ticket_activation_overlay;
    public static int ticket_arena_icon = R.id.ticket_arena_icon;
    public static int ticket_block = R.id.ticket_block;
    public static int ticket_field_name = R.id.ticket_field_name;
    public static int ticket_field_value = R.id.ticket_field_value;
    public static int ticket_future_activation_layout = R.id.ticket_future_activation_layout;
    public static int ticket_id = R.id.ticket_id;
    public static int ticket_name = R.id.ticket_name;
    public static int ticket_notch = R.id.ticket_notch;
    public static int ticket_price_category = R.id.ticket_price_category;
    public static int ticket_qr_code = R.id.ticket_qr_code;
    public static int ticket_reduction = R.id.ticket_reduction;
    public static int ticket_row = R.id.ticket_row;
    public static int ticket_seat = R.id.ticket_seat;
    public static int ticket_stand = R.id.ticket_stand;
    public static int ticket_summary = R.id.ticket_summary;
    public static int ticket_team_icon = R.id.ticket_team_icon;
    public static int timeField = R.id.timeField;

}
