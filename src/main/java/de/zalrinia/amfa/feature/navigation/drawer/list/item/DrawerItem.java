/*
 * Models the navigation drawer's entries as enum constants, each tying a section to two string
 * resources, one for its title and one for its icon text. forCategory rebuilds one section's list
 * on every call by scanning values(), so the order of the constants below is the order it returns.
 * getKey and fromKey convert an entry to and from its constant name. defaultFavorite reads a fixed
 * table of four entries.
 */
package de.zalrinia.amfa.feature.navigation.drawer.list.item;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.feature.navigation.drawer.list.category.DrawerCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the navigation drawer: its section, its title and the icon text shown on its drag
 * label. DeepLinkNavigator maps each entry to its screen; favorites are stored by key.
 */
public enum DrawerItem {

    /**
     * The ADLER_TEAM block holds eight entries; forCategory(ADLER_TEAM) returns them from TEAM to
     * HISTORY, so moving a constant moves it within its section's list.
     */
    TEAM(DrawerCategory.ADLER_TEAM, R.string.drawer_team, R.string.drawer_team_icon),
    SCHEDULE(DrawerCategory.ADLER_TEAM, R.string.drawer_schedule, R.string.drawer_schedule_icon),
    TABLE(DrawerCategory.ADLER_TEAM, R.string.drawer_table, R.string.drawer_table_icon),
    STATISTICS(DrawerCategory.ADLER_TEAM, R.string.drawer_statistics, R.string.drawer_statistics_icon),
    NEWS(DrawerCategory.ADLER_TEAM, R.string.drawer_news, R.string.drawer_news_icon),
    SOCIAL(DrawerCategory.ADLER_TEAM, R.string.drawer_social, R.string.drawer_social_icon),
    DATES(DrawerCategory.ADLER_TEAM, R.string.drawer_dates, R.string.drawer_dates_icon),
    HISTORY(DrawerCategory.ADLER_TEAM, R.string.drawer_history, R.string.drawer_history_icon),

    HOME_GAME(DrawerCategory.GAME_DAY, R.string.drawer_home_game, R.string.drawer_home_game_icon),
    LIVE_CENTER(DrawerCategory.GAME_DAY, R.string.drawer_live_center, R.string.drawer_live_center_icon),
    RADIO(DrawerCategory.GAME_DAY, R.string.drawer_radio, R.string.drawer_radio_icon),
    AWAY_GAME(DrawerCategory.GAME_DAY, R.string.drawer_away_game, R.string.drawer_away_game_icon),

    /**
     * forCategory(COUPON_CENTER) returns these eight, DASHBOARD first and OFFERS last.
     */
    DASHBOARD(DrawerCategory.COUPON_CENTER, R.string.drawer_dashboard, R.string.drawer_dashboard_icon),
    BETTING_GAME(DrawerCategory.COUPON_CENTER, R.string.drawer_betting_game, R.string.drawer_betting_game_icon),
    ADLER_PAY(DrawerCategory.COUPON_CENTER, R.string.drawer_adler_pay, R.string.drawer_adler_pay_icon),
    TICKETS(DrawerCategory.COUPON_CENTER, R.string.drawer_tickets, R.string.drawer_tickets_icon),
    FAN_ID(DrawerCategory.COUPON_CENTER, R.string.drawer_fan_id, R.string.drawer_fan_id_icon),
    ORDER(DrawerCategory.COUPON_CENTER, R.string.drawer_order, R.string.drawer_order_icon),
    SCANNER(DrawerCategory.COUPON_CENTER, R.string.drawer_scanner, R.string.drawer_scanner_icon),
    OFFERS(DrawerCategory.COUPON_CENTER, R.string.drawer_offers, R.string.drawer_offers_icon),

    ARENA_MAP(DrawerCategory.SAP_ARENA, R.string.drawer_arena_map, R.string.drawer_arena_map_icon),
    SERVICES(DrawerCategory.SAP_ARENA, R.string.drawer_services, R.string.drawer_services_icon),
    ARENA_INFO(DrawerCategory.SAP_ARENA, R.string.drawer_arena_info, R.string.drawer_arena_info_icon),
    FAQ(DrawerCategory.SAP_ARENA, R.string.drawer_faq, R.string.drawer_faq_icon),

    FAN_PHOTO(DrawerCategory.FANZONE, R.string.drawer_fan_photo, R.string.drawer_fan_photo_icon),
    SHOUTBOX(DrawerCategory.FANZONE, R.string.drawer_shoutbox, R.string.drawer_shoutbox_icon),
    FAN_SHOP(DrawerCategory.FANZONE, R.string.drawer_fan_shop, R.string.drawer_fan_shop_icon),

    DOWNLOADS(DrawerCategory.EXTRAS, R.string.drawer_downloads, R.string.drawer_downloads_icon),
    SETTINGS(DrawerCategory.EXTRAS, R.string.drawer_settings, R.string.drawer_settings_icon),
    CONTACT(DrawerCategory.EXTRAS, R.string.drawer_contact, R.string.drawer_contact_icon),
    IMPRINT(DrawerCategory.EXTRAS, R.string.drawer_imprint, R.string.drawer_imprint_icon),
    POLICY(DrawerCategory.EXTRAS, R.string.drawer_policy, R.string.drawer_policy_icon);

    /**
     * The favorites a first start shows, one per slot of FavoritesStore.
     */
    private static final DrawerItem[] DEFAULT_FAVORITES = {NEWS, SCHEDULE, LIVE_CENTER, TICKETS};

    /**
     * Read only by forCategory in this enum; no getter exposes the section.
     */
    private final DrawerCategory category;
    @StringRes
    private final int titleRes;
    @StringRes
    private final int iconRes;

    DrawerItem(DrawerCategory category, @StringRes int titleRes, @StringRes int iconRes) {
        this.category = category;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    @StringRes
    public int getTitleRes() {
        return titleRes;
    }

    @StringRes
    public int getIconRes() {
        return iconRes;
    }

    /**
     * The value FavoritesStore keeps for this item.
     */
    @NonNull
    public String getKey() {
        // The key is the constant name, so renaming a constant makes a key stored under the old
        // name resolve to null in fromKey.
        return name();
    }

    /**
     * The items of one drawer section, in declaration order.
     */
    @NonNull
    public static List<DrawerItem> forCategory(DrawerCategory category) {
        // A new list is built on each call, so a caller may change it without affecting later
        // calls; a section with no entries yields an empty list.
        List<DrawerItem> items = new ArrayList<>();
        for (DrawerItem item : values()) {
            if (item.category == category) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * @return the item stored under key, or null for a missing or unknown key
     */
    @Nullable
    public static DrawerItem fromKey(@Nullable String key) {
        // Each call scans all 32 constants, and values() returns a fresh array every time.
        for (DrawerItem item : values()) {
            // Calling equals on the item's key rather than on key lets a null key fall through to
            // the null result instead of throwing.
            if (item.getKey().equals(key)) {
                return item;
            }
        }
        return null;
    }

    public static DrawerItem defaultFavorite(int index) {
        // Valid indexes are 0 to 3; index 2, for example, gives LIVE_CENTER, and any index outside
        // that range throws ArrayIndexOutOfBoundsException.
        return DEFAULT_FAVORITES[index];
    }
}
