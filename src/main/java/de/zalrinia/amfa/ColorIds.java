/*
 * Holds public static int fields for colors: a run of fixed literals first, then values copied
 * from R.color fields, grouped under the section comments. Nothing here computes anything; a
 * caller reads a field and hands it to a color lookup, as MainActivity does with colorM through
 * ContextCompat.getColor. No field is final, so each read happens at run time and a reassignment
 * is seen by every later reader.
 */
package de.zalrinia.amfa;

import de.zalrinia.amfa.R;

public final class ColorIds {
    /**
     * colorA to colorO are plain literals rather than copies of R.color fields, so changing a
     * color resource does not change them; each literal has to be edited here.
     */
    public static int colorA = 2131099679;
    public static int colorB = 2131099685;
    public static int colorC = 2131099731;
    public static int colorD = 2131099812;
    public static int colorE = 2131099816;
    public static int colorF = 2131099818;
    public static int colorG = 2131099819;
    public static int colorH = 2131099820;
    public static int colorI = 2131099821;
    public static int colorJ = 2131100495;
    public static int colorK = 2131100498;
    public static int colorL = 2131100499;
    /**
     * MainActivity passes colorM to ContextCompat.getColor as the action text color of the update
     * snackbar, so editing this literal recolors that button.
     */
    public static int colorM = 2131100510;
    public static int colorN = 2131100536;
    public static int colorO = 2131100537;
    /**
     * Three fields for parking levels, empty, partial and full; choosing among them is left to
     * whoever reads these fields.
     */
    public static int parkingEmpty = R.color.parking_empty;
    public static int parkingPartial = R.color.parking_partial;
    public static int parkingFull = R.color.parking_full;
    // coupon center
    public static int accent = R.color.accent;
    public static int betOpenBackground = R.color.bet_open_background;
    public static int betPlacedBackground = R.color.bet_placed_background;
    /**
     * default_text and textDefault further down read different R.color fields, default_text and
     * text_default, so they can hold different colors.
     */
    public static int default_text = R.color.default_text;
    public static int highlight = R.color.highlight;
    public static int inactive = R.color.inactive;
    public static int primary = R.color.primary;
    public static int titleBarBackground = R.color.title_bar_background;
    // team, season, news, web pages, arena, faq, gallery
    public static int background = R.color.background;
    public static int dialogButtonText = R.color.dialog_button_text;
    public static int fabColor = R.color.fab_color;
    public static int pollVoteButtonBackground = R.color.poll_vote_button_background;
    public static int progressDefault = R.color.progress_default;
    /**
     * Even, odd and own-row backgrounds form a set of three, and standingsOwnRowText below pairs
     * with the own-row background.
     */
    public static int standingsEvenRowBackground = R.color.standings_even_row_background;
    public static int standingsOddRowBackground = R.color.standings_odd_row_background;
    public static int standingsOwnRowBackground = R.color.standings_own_row_background;
    public static int standingsOwnRowText = R.color.standings_own_row_text;
    public static int standingsPrimaryText = R.color.standings_primary_text;
    public static int standingsSecondaryText = R.color.standings_secondary_text;
    public static int textDefault = R.color.text_default;
    public static int blue = R.color.blue;
    public static int red = R.color.red;
    public static int adlerPlayoffBackground = R.color.adler_playoff_background;
    /**
     * alternateRow and row_alternate further down read different R.color fields, alternate_row and
     * row_alternate, despite the similar names.
     */
    public static int alternateRow = R.color.alternate_row;
    public static int base = R.color.base;
    public static int buttonBackground = R.color.button_background;
    public static int negative = R.color.negative;
    public static int neutral = R.color.neutral;
    public static int playoffBackground = R.color.playoff_background;
    public static int points_highlight = R.color.points_highlight;
    public static int positive = R.color.positive;
    public static int primaryStatColor = R.color.primary_stat_color;
    /**
     * progress_loss and progress_win are separate from progressDefault above; the three come from
     * three different R.color fields.
     */
    public static int progress_loss = R.color.progress_loss;
    public static int progress_win = R.color.progress_win;
    public static int reminderOffText = R.color.reminder_off_text;
    public static int reminderOnText = R.color.reminder_on_text;
    public static int row_alternate = R.color.row_alternate;
    public static int secondaryStatColor = R.color.secondary_stat_color;
    public static int tabText = R.color.tab_text;
    public static int tickerHighlight = R.color.ticker_highlight;
    public static int tickerInfoAccent = R.color.ticker_info_accent;
    public static int tickerInfoBackground = R.color.ticker_info_background;
    public static int tickerText = R.color.ticker_text;
    public static int ticket_notch = R.color.ticket_notch;
    public static int notificationColor = R.color.notification_color;
    public static int tickerLiked = R.color.ticker_liked;
    public static int parkingOccupationDefault = R.color.parking_occupation_default;
    public static int gameDayFlyer = R.color.game_day_flyer;
    public static int arenaInfo = R.color.arena_info;
    /**
     * Four availability states, available, partial, unavailable and unknown, each with its own
     * R.color field.
     */
    public static int availability_available = R.color.availability_available;
    public static int availability_partial = R.color.availability_partial;
    public static int availability_unavailable = R.color.availability_unavailable;
    public static int availability_unknown = R.color.availability_unknown;
    /**
     * Expired and valid ticket dates each map to their own R.color field.
     */
    public static int ticketDateExpired = R.color.ticket_date_expired;
    public static int ticketDateValid = R.color.ticket_date_valid;
    public static int cameraSwitchLabel = R.color.camera_switch_label;
    // common/ui views brought in with MainActivity
    public static int bettingAnswered = R.color.betting_answered;
    public static int bettingUnanswered = R.color.betting_unanswered;
    // live center, web radio, fan zone
    public static int score = R.color.score;
    public static int positiveButtonText = R.color.positive_button_text;
}
