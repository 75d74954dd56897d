/*
 * Copies layout ids from R.layout into camel-case fields named after the resource files, so
 * five_text becomes fiveText. The fields are kept in alphabetical order and, because they are not
 * final, they hold values read at class load rather than inlined constants.
 */
package de.zalrinia.amfa;

/**
 * Layouts that binding classes of de.zalrinia.amfa.databinding inflate, by the names they use.
 */
public final class Layouts {
    public static int collapsingToolbarScreen = R.layout.collapsing_toolbar_screen;
    public static int fiveText = R.layout.five_text;
    public static int floatingButtonPager = R.layout.floating_button_pager;
    public static int frameWebView = R.layout.frame_web_view;
    public static int swipeRefreshRecycler = R.layout.swipe_refresh_recycler;
    public static int tabLayoutPager = R.layout.tab_layout_pager;
    public static int tickerItem = R.layout.ticker_item;
    public static int viewPagerFrame = R.layout.view_pager_frame;
    public static int xRecyclerView = R.layout.x_recycler_view;
}
