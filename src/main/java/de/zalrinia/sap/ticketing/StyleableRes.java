/*
 * The array gives the attributes to obtain a TypedArray for; each index field is one attribute's
 * position within that array.
 */
package de.zalrinia.sap.ticketing;

import de.zalrinia.amfa.R;

/**
 * Attributes of TicketFieldView, valued from the app's R.
 */
public final class StyleableRes {

    public static int[] TicketFieldView = R.styleable.TicketFieldView;
    public static int TicketFieldView_name = R.styleable.TicketFieldView_name;
    public static int TicketFieldView_value = R.styleable.TicketFieldView_value;
    public static int TicketFieldView_valueTextSize = R.styleable.TicketFieldView_valueTextSize;

}
