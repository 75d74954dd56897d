package de.zalrinia.sap.ticketing;

import de.zalrinia.amfa.R;

/**
 * Layouts the ticket views inflate into themselves, valued from the app's R.
 */
public final class LayoutRes {

    public static int ticket_barcode = R.layout.ticket_barcode;
    /**
     * R.layout.ticket_compact is the app's row layout whose root is a TicketCompactView
     * (TicketCompactBinding), so the view's own content has a layout of another name.
     */
    public static int ticket_compact = R.layout.ticket_compact_content;
    public static int ticket_field = R.layout.ticket_field;
    public static int ticket_notch = R.layout.ticket_notch;
    public static int ticket_summary = R.layout.ticket_summary;

}
