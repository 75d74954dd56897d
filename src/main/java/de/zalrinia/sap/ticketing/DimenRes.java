package de.zalrinia.sap.ticketing;

import de.zalrinia.amfa.R;

/**
 * Dimensions of the ticket views, valued from the app's R.
 */
public final class DimenRes {

    public static int smallText = R.dimen.smallText;

}
