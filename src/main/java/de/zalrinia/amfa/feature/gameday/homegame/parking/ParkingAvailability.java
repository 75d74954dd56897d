/*
 * Defines three parking availability levels, each holding a priority number, a string resource for
 * its label and a color resource, and exposes those three values unchanged through getters.
 */
package de.zalrinia.amfa.feature.gameday.homegame.parking;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.StringResourceIds;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ParkingAvailability {
    /**
     * Priority falls as the lot fills: EMPTY is 2, PARTIAL is 1 and FULL is 0.
     */
    EMPTY(2, StringResourceIds.parkingEmpty, ColorIds.parkingEmpty),
    PARTIAL(1, StringResourceIds.parkingPartial, ColorIds.parkingPartial),
    FULL(0, StringResourceIds.parkingFull, ColorIds.parkingFull);

    /**
     * Built once at class load from values() through the Kotlin enum-entries helper.
     */
    private static final EnumEntries<ParkingAvailability> entries = EnumEntriesKt.enumEntries(values());

    private final int priority;
    private final int labelRes;
    private final int colorRes;

    ParkingAvailability(int priority, @StringRes int labelRes, @ColorRes int colorRes) {
        this.priority = priority;
        this.labelRes = labelRes;
        this.colorRes = colorRes;
    }

    public final int getColorRes() {
        return colorRes;
    }

    public final int getPriority() {
        return priority;
    }

    public final int getLabelRes() {
        return labelRes;
    }
}
