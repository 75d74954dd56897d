/*
 * Picks PendingIntent flags once at class load, FLAG_MUTABLE from API 31 (S) on and
 * FLAG_UPDATE_CURRENT below, shared through one singleton instance.
 */
package de.zalrinia.amfa.common.util;

import android.app.PendingIntent;
import android.os.Build;

public final class PendingIntentFlags {
    public final static PendingIntentFlags INSTANCE = new PendingIntentFlags();
    private final static int FLAGS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;

    private PendingIntentFlags() { }

    public int getFlags() {
        return FLAGS;
    }
}
