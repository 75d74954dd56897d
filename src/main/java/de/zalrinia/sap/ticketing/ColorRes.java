package de.zalrinia.sap.ticketing;

import de.zalrinia.amfa.R;

/**
 * Colours of the ticket views, valued from the app's R.
 */
public final class ColorRes {

    public static int ticketActivationDate = R.color.ticketActivationDate;
    public static int ticketActivationNotice = R.color.ticketActivationNotice;

}
