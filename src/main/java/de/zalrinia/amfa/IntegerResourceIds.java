/*
 * Gathers int ids as public, non-final statics in two groups. The first group is 140 hard-coded
 * literals, each named integer plus an upper or lower letter and an optional 0 or 1. The second
 * copies layout ids from R.layout, and some layouts can be reached under more than one field name.
 * No logic runs here: callers read a field and pass the value on. No field is final, so an
 * assignment changes the id for every later reader.
 */
package de.zalrinia.amfa;

import de.zalrinia.amfa.R;

public final class IntegerResourceIds {
  /**
   * integerA opens the uppercase base series at 2131558492, and each following letter adds one up
   * to integerQ, so integerC is 2131558494. Sorted by value, the literals run lowercase bases,
   * uppercase bases, lowercase 0s, uppercase 0s, lowercase 1s, then uppercase 1s. Within each
   * group they ascend by letter and no value repeats, so a new literal can be checked against
   * these ranges before it is added.
   */
  public static int integerA = 2131558492;
  /**
   * The uppercase 0 series starts at 2131558553, one above integerLowerZ0, and climbs mostly by
   * one.
   */
  public static int integerA0 = 2131558553;
  /**
   * Only integerA1 through integerJ1 exist in the uppercase 1 series; letters K to Z stop at their
   * base and 0 fields.
   */
  public static int integerA1 = 2131558714;
  public static int integerB = 2131558493;
  public static int integerB0 = 2131558554;
  public static int integerB1 = 2131558715;
  public static int integerC = 2131558494;
  public static int integerC0 = 2131558555;
  public static int integerC1 = 2131558716;
  public static int integerD = 2131558495;
  public static int integerD0 = 2131558556;
  /**
   * integerD1 is 2131558718, two above integerC1, so no field here holds 2131558717.
   */
  public static int integerD1 = 2131558718;
  public static int integerE = 2131558496;
  public static int integerE0 = 2131558557;
  public static int integerE1 = 2131558719;
  public static int integerF = 2131558497;
  public static int integerF0 = 2131558558;
  public static int integerF1 = 2131558720;
  public static int integerG = 2131558498;
  public static int integerG0 = 2131558559;
  public static int integerG1 = 2131558721;
  public static int integerH = 2131558499;
  public static int integerH0 = 2131558560;
  public static int integerH1 = 2131558722;
  public static int integerI = 2131558500;
  public static int integerI0 = 2131558561;
  public static int integerI1 = 2131558723;
  public static int integerJ = 2131558501;
  /**
   * integerJ0 skips 2131558562 and lands on 2131558563, one below integerK0.
   */
  public static int integerJ0 = 2131558563;
  public static int integerJ1 = 2131558724;
  public static int integerK = 2131558502;
  public static int integerK0 = 2131558564;
  public static int integerL = 2131558503;
  public static int integerL0 = 2131558565;
  public static int integerM = 2131558504;
  public static int integerM0 = 2131558566;
  public static int integerN = 2131558505;
  public static int integerN0 = 2131558567;
  public static int integerO = 2131558506;
  public static int integerO0 = 2131558568;
  public static int integerP = 2131558507;
  public static int integerP0 = 2131558569;
  public static int integerQ = 2131558508;
  public static int integerQ0 = 2131558570;
  /**
   * integerR breaks the run of ones: integerQ is 2131558508, so 2131558509 is held by no field in
   * this class.
   */
  public static int integerR = 2131558510;
  /**
   * integerR0 also skips a value, 2131558571, after integerQ0 at 2131558570.
   */
  public static int integerR0 = 2131558572;
  public static int integerS = 2131558511;
  public static int integerS0 = 2131558573;
  public static int integerT = 2131558512;
  public static int integerT0 = 2131558574;
  public static int integerU = 2131558513;
  /**
   * integerU0 is 2131558577, three above integerT0, which leaves two values unused here.
   */
  public static int integerU0 = 2131558577;
  public static int integerV = 2131558514;
  public static int integerV0 = 2131558578;
  public static int integerW = 2131558515;
  public static int integerW0 = 2131558579;
  public static int integerX = 2131558516;
  public static int integerX0 = 2131558580;
  public static int integerY = 2131558517;
  public static int integerY0 = 2131558581;
  public static int integerZ = 2131558518;
  /**
   * integerZ0 at 2131558582 ends the uppercase 0 series, and integerLowerA1 continues at the next
   * value, 2131558583.
   */
  public static int integerZ0 = 2131558582;
  /**
   * The lowercase base series has wide gaps at its start: integerLowerA is 2131558428,
   * integerLowerB 2131558440 and integerLowerC 2131558463. From integerLowerD to integerLowerS the
   * values climb by one.
   */
  public static int integerLowerA = 2131558428;
  /**
   * integerLowerA0 at 2131558519 comes directly after integerZ, the last uppercase base.
   */
  public static int integerLowerA0 = 2131558519;
  public static int integerLowerA1 = 2131558583;
  public static int integerLowerB = 2131558440;
  public static int integerLowerB0 = 2131558520;
  public static int integerLowerB1 = 2131558584;
  public static int integerLowerC = 2131558463;
  public static int integerLowerC0 = 2131558521;
  /**
   * integerLowerC1 jumps from 2131558584 (integerLowerB1) to 2131558640, the widest step between
   * neighbouring lowercase 1 fields.
   */
  public static int integerLowerC1 = 2131558640;
  public static int integerLowerD = 2131558467;
  public static int integerLowerD0 = 2131558522;
  public static int integerLowerD1 = 2131558641;
  public static int integerLowerE = 2131558468;
  public static int integerLowerE0 = 2131558523;
  /**
   * integerLowerE1 is 2131558681, 40 above integerLowerD1.
   */
  public static int integerLowerE1 = 2131558681;
  public static int integerLowerF = 2131558469;
  public static int integerLowerF0 = 2131558524;
  public static int integerLowerF1 = 2131558682;
  public static int integerLowerG = 2131558470;
  public static int integerLowerG0 = 2131558525;
  public static int integerLowerG1 = 2131558683;
  public static int integerLowerH = 2131558471;
  public static int integerLowerH0 = 2131558526;
  public static int integerLowerH1 = 2131558684;
  public static int integerLowerI = 2131558472;
  public static int integerLowerI0 = 2131558527;
  /**
   * integerLowerI1 steps by seven, from 2131558684 to 2131558691.
   */
  public static int integerLowerI1 = 2131558691;
  public static int integerLowerJ = 2131558473;
  public static int integerLowerJ0 = 2131558528;
  public static int integerLowerJ1 = 2131558692;
  public static int integerLowerK = 2131558474;
  public static int integerLowerK0 = 2131558529;
  public static int integerLowerK1 = 2131558693;
  public static int integerLowerL = 2131558475;
  public static int integerLowerL0 = 2131558530;
  public static int integerLowerL1 = 2131558694;
  public static int integerLowerM = 2131558476;
  public static int integerLowerM0 = 2131558531;
  public static int integerLowerM1 = 2131558695;
  public static int integerLowerN = 2131558477;
  public static int integerLowerN0 = 2131558532;
  public static int integerLowerN1 = 2131558696;
  public static int integerLowerO = 2131558478;
  public static int integerLowerO0 = 2131558533;
  public static int integerLowerO1 = 2131558697;
  public static int integerLowerP = 2131558479;
  /**
   * integerLowerP0 jumps from 2131558533 to 2131558542, so the eight values between integerLowerO0
   * and this field are unused here.
   */
  public static int integerLowerP0 = 2131558542;
  public static int integerLowerP1 = 2131558698;
  public static int integerLowerQ = 2131558480;
  public static int integerLowerQ0 = 2131558543;
  public static int integerLowerQ1 = 2131558699;
  public static int integerLowerR = 2131558481;
  public static int integerLowerR0 = 2131558544;
  public static int integerLowerR1 = 2131558700;
  public static int integerLowerS = 2131558482;
  public static int integerLowerS0 = 2131558545;
  /**
   * From integerLowerR1 at 2131558700 the series steps by four to this field, then by two to
   * integerLowerT1 and again to integerLowerU1.
   */
  public static int integerLowerS1 = 2131558704;
  /**
   * integerLowerT skips two values after integerLowerS (2131558482) and lands on 2131558485.
   */
  public static int integerLowerT = 2131558485;
  public static int integerLowerT0 = 2131558546;
  public static int integerLowerT1 = 2131558706;
  public static int integerLowerU = 2131558486;
  public static int integerLowerU0 = 2131558547;
  public static int integerLowerU1 = 2131558708;
  public static int integerLowerV = 2131558487;
  public static int integerLowerV0 = 2131558548;
  public static int integerLowerV1 = 2131558709;
  public static int integerLowerW = 2131558488;
  public static int integerLowerW0 = 2131558549;
  public static int integerLowerW1 = 2131558710;
  public static int integerLowerX = 2131558489;
  public static int integerLowerX0 = 2131558550;
  public static int integerLowerX1 = 2131558711;
  public static int integerLowerY = 2131558490;
  public static int integerLowerY0 = 2131558551;
  public static int integerLowerY1 = 2131558712;
  /**
   * integerLowerZ at 2131558491 is one below integerA, which joins the lowercase and uppercase
   * base series.
   */
  public static int integerLowerZ = 2131558491;
  public static int integerLowerZ0 = 2131558552;
  /**
   * integerLowerZ1 at 2131558713 ends the lowercase 1 series, one below integerA1.
   */
  public static int integerLowerZ1 = 2131558713;

    // The layouts that the binding classes (de.zalrinia.amfa.databinding) inflate by name. A file
    // name holds only [a-z0-9_]: cardItem is layout carditem, as card_item is another layout.
    public static int betting_form = R.layout.betting_form;
    /**
     * betting_match_day and bettingMatchDay read two different layouts, betting_match_day and
     * bettingmatchday, so the two fields are not interchangeable.
     */
    public static int betting_match_day = R.layout.betting_match_day;
    public static int betting_scroll2 = R.layout.betting_scroll2;
    public static int bettingMatchDay = R.layout.bettingmatchday;
    public static int buttonEdit = R.layout.button_edit;
    public static int cardButtonList = R.layout.card_button_list;
    public static int cardInfo = R.layout.card_info;
    public static int cardItem = R.layout.carditem;
    public static int cardItem2 = R.layout.card_item2;
    public static int cardItem3 = R.layout.card_item3;
    public static int constraintButton = R.layout.constraint_button;
    public static int coupon = R.layout.coupon;
    public static int dragItem = R.layout.drag_item;
    public static int dual_recycler = R.layout.dual_recycler;
    public static int editForm = R.layout.edit_form;
    public static int expanding_list2 = R.layout.expanding_list2;
    /**
     * four_text_row and fourText point at different layouts, four_text_row and four_text.
     */
    public static int four_text_row = R.layout.four_text_row;
    public static int fourText = R.layout.four_text;
    public static int frame = R.layout.frame;
    public static int frameButton = R.layout.frame_button;
    public static int galleryDetail = R.layout.gallery_detail;
    public static int gridWithText = R.layout.grid_with_text;
    public static int image_label = R.layout.image_label;
    public static int image_text_frame = R.layout.image_text_frame;
    public static int imageTextGrid = R.layout.image_text_grid;
    public static int imageTextSwitcherLayout = R.layout.image_text_switcher_layout;
    public static int includeText = R.layout.include_text;
    public static int infoRow = R.layout.info_row;
    public static int layoutButtonRow = R.layout.layout_button_row;
    public static int layoutDrawerToolbar = R.layout.layout_drawer_toolbar;
    public static int layoutExpandingList = R.layout.layout_expanding_list;
    public static int layoutPager = R.layout.layout_pager;
    public static int layoutScanner = R.layout.layout_scanner;
    public static int layoutTextPair = R.layout.layout_text_pair;
    public static int linearInfo = R.layout.linear_info;
    public static int multiRowItemLayout = R.layout.multi_row_item_layout;
    public static int pagerIndicator = R.layout.pager_indicator;
    public static int parking_map = R.layout.parking_map;
    public static int parkingTabs = R.layout.parking_tabs;
    public static int pdfRenderer = R.layout.pdf_renderer;
    public static int progress_card = R.layout.progress_card;
    public static int recyclerFrame = R.layout.recycler_frame;
    /**
     * recyclerList reads layout recyclerlist, written without an underscore. Its id differs from
     * recyclerView's recycler_view.
     */
    public static int recyclerList = R.layout.recyclerlist;
    public static int recyclerRefresh = R.layout.recycler_refresh;
    public static int recyclerView = R.layout.recycler_view;
    public static int scrollButton = R.layout.scroll_button;
    public static int scrollForm = R.layout.scroll_form;
    public static int season_bets_screen = R.layout.season_bets_screen;
    public static int seven_text_row = R.layout.seven_text_row;
    public static int shoutboxScrollLayout = R.layout.shoutbox_scroll_layout;
    public static int single_text = R.layout.single_text;
    public static int singleLayout = R.layout.single_layout;
    public static int statisticsScroll = R.layout.statistics_scroll;
    public static int swipeRecycler = R.layout.swipe_recycler;
    public static int tabbed_coupon = R.layout.tabbed_coupon;
    public static int tabPager = R.layout.tab_pager;
    public static int tabPagerToolbarLayout = R.layout.tab_pager_toolbar_layout;
    public static int textCardLayout = R.layout.text_card_layout;
    public static int ticketShop = R.layout.ticket_shop;
    public static int two_text = R.layout.two_text;
    public static int userProfileLayout = R.layout.user_profile_layout;
    public static int viewPagerLayout = R.layout.view_pager_layout;
    /**
     * webView and webViewLayout are separate layouts, web_view and web_view_layout.
     */
    public static int webView = R.layout.web_view;
    public static int webViewLayout = R.layout.web_view_layout;
    // coupon center
    public static int layoutPlayerPage = R.layout.layout_player_page;
    public static int onboardingPage = R.layout.onboarding_page;
    public static int spinnerItem = R.layout.spinner_item;
    /**
     * spinnerDropdownItem, spinnerDropDownItem and spinner_dropdown_item all read the same layout.
     * They hold equal ids unless one of them is reassigned.
     */
    public static int spinnerDropdownItem = R.layout.spinner_dropdown_item;
    public static int spinnerDropDownItem = R.layout.spinner_dropdown_item;
    public static int spinner_dropdown_item = R.layout.spinner_dropdown_item;
    public static int team_logo_item = R.layout.team_logo_item;
    // team, season, news, web pages, arena, faq, gallery
    public static int itemStandingsHeader = R.layout.item_standings_header;
    public static int itemStandingsLegend = R.layout.item_standings_legend;
    public static int itemStandingsScore = R.layout.item_standings_score;
    public static int playerPageLayout = R.layout.player_page_layout;
    public static int receiptItem = R.layout.receipt_item;
    public static int stickyHeader = R.layout.sticky_header;
    public static int bettingGameHeader = R.layout.betting_game_header;
    public static int imagePagerItem = R.layout.image_pager_item;
    public static int sponsorPage = R.layout.sponsor_page;
    public static int codePage = R.layout.code_page;
    public static int addressSuggestionItem = R.layout.address_suggestion_item;
    public static int playoffSeriesHeader = R.layout.playoff_series_header;
    /**
     * Like every layout field, ticketDateRow takes its value from R when the class is initialized,
     * not from a literal.
     */
    public static int ticketDateRow = R.layout.ticket_date_row;
}
