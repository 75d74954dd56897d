/*
 * Holds public static int fields for dimensions: a run of fixed literals, dimenA to dimenS, then
 * values copied from R.dimen fields under the section comments. The fields are not final, so a
 * reader gets whatever value the field holds at the moment it reads it.
 */
package de.zalrinia.amfa;

import de.zalrinia.amfa.R;

public final class DimenIds {
    /**
     * These literals are not linked to R.dimen, so editing a dimension resource leaves them
     * unchanged.
     */
    public static int dimenA = 2131165278;
    public static int dimenB = 2131165279;
    public static int dimenC = 2131165280;
    public static int dimenD = 2131165391;
    public static int dimenE = 2131165394;
    public static int dimenF = 2131165395;
    public static int dimenG = 2131165787;
    public static int dimenH = 2131165788;
    public static int dimenI = 2131165789;
    public static int dimenJ = 2131165790;
    public static int dimenK = 2131165791;
    public static int dimenL = 2131165794;
    public static int dimenM = 2131165795;
    public static int dimenN = 2131165796;
    public static int dimenO = 2131166077;
    public static int dimenP = 2131166078;
    public static int dimenQ = 2131166085;
    public static int dimenR = 2131166100;
    public static int dimenS = 2131166114;
    // coupon center
    public static int injuredBadgeSize = R.dimen.injured_badge_size;
    public static int teamLogoSize = R.dimen.team_logo_size;
    // team, season, news, web pages, arena, faq, gallery
    public static int listItemSpacing = R.dimen.list_item_spacing;
    public static int standingsRowVerticalPadding = R.dimen.standings_row_vertical_padding;
    /**
     * menuButtonBottomMargin and countdownImageSize each come with a separate MultiWindow field;
     * the class holds both values and leaves the choice between them to the caller.
     */
    public static int menuButtonBottomMargin = R.dimen.menu_button_bottom_margin;
    public static int menuButtonBottomMarginMultiWindow = R.dimen.menu_button_bottom_margin_multi_window;
    public static int countdownImageSize = R.dimen.countdown_image_size;
    public static int countdownImageSizeMultiWindow = R.dimen.countdown_image_size_multi_window;
    public static int couponBottomPadding = R.dimen.coupon_bottom_padding;
    public static int dashboardSpacing = R.dimen.dashboard_spacing;
    /**
     * defaultMargin, listItemSpacing, dashboardSpacing and listSpacing read four distinct R.dimen
     * fields, so changing one spacing leaves the others as they are.
     */
    public static int defaultMargin = R.dimen.default_margin;
    public static int season_bets_elevation = R.dimen.season_bets_elevation;
    public static int shoutbox_item_padding = R.dimen.shoutbox_item_padding;
    public static int statistic_text_size = R.dimen.statistic_text_size;
    public static int tabIndicatorHeight = R.dimen.tab_indicator_height;
    public static int top_scorer_image_size = R.dimen.top_scorer_image_size;
    public static int parkingLabelTextSize = R.dimen.parking_label_text_size;
    public static int listSpacing = R.dimen.list_spacing;
    // common/ui views brought in with MainActivity
    public static int bettingInputPadding = R.dimen.betting_input_padding;
    // live center, web radio, fan zone
    public static int sponsorPagerHeight = R.dimen.sponsor_pager_height;
}
