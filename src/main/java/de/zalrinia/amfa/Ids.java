/*
 * Copies each view id from R.id into a field of the same name when the class first loads; the
 * fields are kept in alphabetical order. Because they are public static but not final, they are
 * not compile-time constants, so Java code cannot use them as switch case labels.
 */
package de.zalrinia.amfa;

/**
 * View ids that binding classes of de.zalrinia.amfa.databinding look up, by the names they use.
 */
public final class Ids {
    /**
     * Removing or renaming any of these ids in the layouts stops this class from compiling,
     * because each field reads its R.id entry directly.
     */
    public static int appBar = R.id.appBar;
    public static int collapsingImage = R.id.collapsingImage;
    public static int collapsingPager = R.id.collapsingPager;
    public static int collapsingTabLayout = R.id.collapsingTabLayout;
    public static int collapsingToolbar = R.id.collapsingToolbar;
    public static int contentFrame = R.id.contentFrame;
    public static int fab = R.id.fab;
    public static int fabPageIndicator = R.id.fabPageIndicator;
    public static int fabPager = R.id.fabPager;
    public static int fifthText = R.id.fifthText;
    public static int firstText = R.id.firstText;
    public static int fourthText = R.id.fourthText;
    public static int framePageIndicator = R.id.framePageIndicator;
    public static int framePager = R.id.framePager;
    public static int goalieLayout = R.id.goalieLayout;
    public static int imageFirst = R.id.imageFirst;
    public static int imageSecond = R.id.imageSecond;
    public static int refreshLayout = R.id.refreshLayout;
    public static int refreshRecycler = R.id.refreshRecycler;
    public static int refreshText = R.id.refreshText;
    public static int secondText = R.id.secondText;
    public static int tabLayout = R.id.tabLayout;
    public static int tabPager = R.id.tabPager;
    public static int textFirst = R.id.textFirst;
    public static int textSecond = R.id.textSecond;
    public static int thirdText = R.id.thirdText;
    public static int tickerCard = R.id.tickerCard;
    public static int tickerGif = R.id.tickerGif;
    public static int tickerInfo = R.id.tickerInfo;
    public static int tickerReaction = R.id.tickerReaction;
    public static int tickerSubtitle = R.id.tickerSubtitle;
    public static int tickerTitle = R.id.tickerTitle;
    public static int webView = R.id.webView;
    public static int webViewFrame = R.id.webViewFrame;
}
