/*
 * Lists the availability states of a home game. Each state pairs a label string resource with a
 * color resource ID, so callers can show a status text in its matching color through the two
 * getters. UNKNOWN has its own label and color, like the other states.
 */
package de.zalrinia.amfa.feature.gameday.homegame.info;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.StringResourceIds;

public enum HomeGameAvailability {
    AVAILABLE(StringResourceIds.availability_available, ColorIds.availability_available),
    PARTIAL(StringResourceIds.availability_partial, ColorIds.availability_partial),
    UNAVAILABLE(StringResourceIds.availability_unavailable, ColorIds.availability_unavailable),
    UNKNOWN(StringResourceIds.availability_unknown, ColorIds.availability_unknown);

    private final int stringRes;
    private final int colorRes;

    HomeGameAvailability(@StringRes int stringRes, @ColorRes int colorRes) {
        this.stringRes = stringRes;
        this.colorRes = colorRes;
    }

    public final int getColorRes() {
        return colorRes;
    }

    public final int getStringRes() {
        return stringRes;
    }
}
