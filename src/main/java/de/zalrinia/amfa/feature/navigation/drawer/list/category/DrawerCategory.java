/*
 * Lists the drawer categories, pairing each constant with the string resource id that
 * CategoryViewHolder turns into the header title.
 */
package de.zalrinia.amfa.feature.navigation.drawer.list.category;

import androidx.annotation.StringRes;

import de.zalrinia.amfa.StringResourceIds;

public enum DrawerCategory {

    ADLER_TEAM(StringResourceIds.categoryTeam),
    GAME_DAY(StringResourceIds.categoryGameDay),
    COUPON_CENTER(StringResourceIds.categoryCouponCenter),
    SAP_ARENA(StringResourceIds.categoryArena),
    FANZONE(StringResourceIds.categoryFanzone),
    EXTRAS(StringResourceIds.categoryExtras);

    /**
     * Holds a resource id, not text; callers pass it to getString.
     */
    @StringRes
    private final int titleRes;

    DrawerCategory(@StringRes int titleRes) {
        this.titleRes = titleRes;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
