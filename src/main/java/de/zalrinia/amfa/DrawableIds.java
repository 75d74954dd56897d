/*
 * Holds public static int fields for drawables: fixed literals first, drawableA to drawableZ and
 * then the drawableLower series, followed by values copied from R.drawable fields under the
 * section comments. Several fields share one R.drawable value under two names, so the same image
 * can be reached by either. No field is final, and a reassignment changes only that one field, not
 * its twin.
 */
package de.zalrinia.amfa;

import de.zalrinia.amfa.R;

public final class DrawableIds {
    /**
     * drawableA to drawableZ are literals, not copies of R.drawable fields, so they stay as they
     * are when drawable resources change.
     */
    public static int drawableA = 2131231058;
    public static int drawableB = 2131231059;
    public static int drawableC = 2131231062;
    public static int drawableD = 2131231063;
    public static int drawableE = 2131231086;
    public static int drawableF = 2131231090;
    public static int drawableG = 2131231094;
    public static int drawableH = 2131231097;
    public static int drawableI = 2131231098;
    public static int drawableJ = 2131231104;
    public static int drawableK = 2131231105;
    public static int drawableL = 2131231106;
    public static int drawableM = 2131231107;
    public static int drawableN = 2131231108;
    public static int drawableO = 2131231109;
    public static int drawableP = 2131231110;
    public static int drawableQ = 2131231111;
    public static int drawableR = 2131231112;
    public static int drawableS = 2131231113;
    public static int drawableT = 2131231114;
    public static int drawableU = 2131231115;
    public static int drawableV = 2131231116;
    public static int drawableW = 2131231117;
    public static int drawableX = 2131231118;
    public static int drawableY = 2131231119;
    public static int drawableZ = 2131231120;
    /**
     * The drawableLower series interleaves each letter with a 0-suffixed twin; only LowerA through
     * LowerQ have a twin, while LowerR to LowerZ stand alone. Each twin is a separate literal and
     * is not derived from its partner.
     */
    public static int drawableLowerA = 2131230841;
    public static int drawableLowerA0 = 2131231121;
    public static int drawableLowerB = 2131230844;
    public static int drawableLowerB0 = 2131231122;
    public static int drawableLowerC = 2131230845;
    public static int drawableLowerC0 = 2131231123;
    public static int drawableLowerD = 2131230859;
    public static int drawableLowerD0 = 2131231124;
    public static int drawableLowerE = 2131230889;
    public static int drawableLowerE0 = 2131231125;
    public static int drawableLowerF = 2131230909;
    public static int drawableLowerF0 = 2131231126;
    public static int drawableLowerG = 2131230925;
    public static int drawableLowerG0 = 2131231127;
    public static int drawableLowerH = 2131230964;
    public static int drawableLowerH0 = 2131231128;
    public static int drawableLowerI = 2131230968;
    public static int drawableLowerI0 = 2131231129;
    public static int drawableLowerJ = 2131230972;
    public static int drawableLowerJ0 = 2131231130;
    public static int drawableLowerK = 2131230975;
    public static int drawableLowerK0 = 2131231131;
    public static int drawableLowerL = 2131230976;
    public static int drawableLowerL0 = 2131231132;
    public static int drawableLowerM = 2131230977;
    public static int drawableLowerM0 = 2131231133;
    public static int drawableLowerN = 2131230978;
    public static int drawableLowerN0 = 2131231134;
    public static int drawableLowerO = 2131230979;
    public static int drawableLowerO0 = 2131231135;
    public static int drawableLowerP = 2131230980;
    public static int drawableLowerP0 = 2131231136;
    public static int drawableLowerQ = 2131230983;
    public static int drawableLowerQ0 = 2131231155;
    public static int drawableLowerR = 2131230984;
    public static int drawableLowerS = 2131230985;
    public static int drawableLowerT = 2131230987;
    public static int drawableLowerU = 2131230988;
    public static int drawableLowerV = 2131230989;
    public static int drawableLowerW = 2131230993;
    public static int drawableLowerX = 2131230994;
    public static int drawableLowerY = 2131230995;
    public static int drawableLowerZ = 2131230996;
    /**
     * ic_team_default keeps its resource's snake_case name, while most fields here use camelCase.
     */
    public static int ic_team_default = R.drawable.ic_team_default;
    public static int defaultAvatar = R.drawable.default_avatar;
    /**
     * defaultBackground and defaultBackgroundBlurred read two separate R.drawable fields.
     */
    public static int defaultBackground = R.drawable.default_background;
    public static int defaultBackgroundBlurred = R.drawable.default_background_blurred;
    // coupon center
    public static int playerPlaceholder = R.drawable.player_placeholder;
    public static int pointsCollectStepIcon = R.drawable.points_collect_step_icon;
    public static int pointsGiftStepIcon = R.drawable.points_gift_step_icon;
    public static int welcomeStepIcon = R.drawable.welcome_step_icon;
    // team, season, news, web pages, arena, faq, gallery
    public static int fabIcon = R.drawable.fab_icon;
    /**
     * imagePlaceholder and newsPlaceholder further down both read R.drawable.image_placeholder, so
     * they stay the same image unless one field is reassigned.
     */
    public static int imagePlaceholder = R.drawable.image_placeholder;
    public static int teamImagePlaceholder = R.drawable.team_image_placeholder;
    public static int dragItemBackground = R.drawable.drag_item_background;
    /**
     * Three favorite states, idle, drag started and drag entered, each from its own R.drawable
     * field.
     */
    public static int favoriteIdle = R.drawable.favorite_idle;
    public static int favoriteDragStarted = R.drawable.favorite_drag_started;
    public static int favoriteDragEntered = R.drawable.favorite_drag_entered;
    public static int icBack = R.drawable.ic_back;
    public static int icRefresh = R.drawable.ic_refresh;
    public static int icHome = R.drawable.ic_home;
    public static int icClose = R.drawable.ic_close;
    public static int iconClock = R.drawable.icon_clock;
    /**
     * iconCoupon and couponIcon further down both read R.drawable.icon_coupon; iconCouponApp is a
     * different resource.
     */
    public static int iconCoupon = R.drawable.icon_coupon;
    public static int iconCouponApp = R.drawable.icon_coupon_app;
    public static int iconGoal = R.drawable.icon_goal;
    public static int iconPenalty = R.drawable.icon_penalty;
    public static int player_placeholder = R.drawable.player_placeholder;
    /**
     * arena_icon and arenaIcon further down read the same R.drawable.arena_icon value under two
     * names.
     */
    public static int arena_icon = R.drawable.arena_icon;
    /**
     * These names differ from their resources: radioSmallIcon reads ic_stat_radio, radioLargeIcon
     * reads ic_radio_large, icNotification reads ic_stat_notification and icNotificationDefault
     * reads ic_notification_default.
     */
    public static int radioSmallIcon = R.drawable.ic_stat_radio;
    public static int radioLargeIcon = R.drawable.ic_radio_large;
    public static int icNotification = R.drawable.ic_stat_notification;
    public static int icNotificationDefault = R.drawable.ic_notification_default;
    public static int arenaIcon = R.drawable.arena_icon;
    public static int noHomeGameLogo = R.drawable.no_home_game_logo;
    public static int selectedFrameBackground = R.drawable.selected_frame_background;
    public static int flyerPlaceholder = R.drawable.flyer_placeholder;
    // common/ui views brought in with MainActivity
    public static int seasonIcon = R.drawable.season_icon;
    public static int answeredIcon = R.drawable.answered_icon;
    public static int couponIcon = R.drawable.icon_coupon;
    public static int spinnerPopupBackground = R.drawable.spinner_popup_background;
    /**
     * betPlaced and betPlacedWithCoupon are two separate R.drawable fields.
     */
    public static int betPlaced = R.drawable.bet_placed;
    public static int betPlacedWithCoupon = R.drawable.bet_placed_with_coupon;
    public static int newsPlaceholder = R.drawable.image_placeholder;
    // live center, web radio, fan zone
    public static int liveCenterIcon = R.drawable.live_center_icon;
    public static int ticketIcon = R.drawable.ticket_icon;
    public static int whistleIcon = R.drawable.whistle_icon;
    public static int livestreamIcon = R.drawable.livestream_icon;
}
