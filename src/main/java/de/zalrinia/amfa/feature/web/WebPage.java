package de.zalrinia.amfa.feature.web;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;

/**
 * The content pages of the club API ({@code page/{serverId}}) that the app opens by name, with the
 * title, toolbar and header colour each is shown with.
 */
public enum WebPage {
    ARENA_INFO(1, StringResourceIds.webPageArenaInfo, "Arena Info", Style.ARENA),
    SERVICES(2, StringResourceIds.webPageServices, "Services", Style.ARENA),
    TICKETS(3, StringResourceIds.webPageTickets, "Tickets", Style.ARENA),
    MY_HOME_GAME(4, StringResourceIds.webPageMyHomeGame, "My Home Game", Style.ARENA),
    FANSHOP(5, StringResourceIds.webPageFanshop, "Fanshop", Style.CLUB),
    ADLER_HISTORY(6, StringResourceIds.webPageHistory, "History", Style.CLUB),
    AWAY_MATCHES(7, StringResourceIds.webPageAwayMatches, "Away Matches", Style.CLUB),
    DOWNLOADS(8, StringResourceIds.webPageDownloads, "Downloads", Style.CLUB),
    CONTACT(9, StringResourceIds.webPageContact, "Contact", Style.CLUB),
    IMPRINT(10, StringResourceIds.webPageImprint, "Imprint", Style.CLUB),
    PRIVACY(11, StringResourceIds.webPagePrivacy, "Privacy", Style.CLUB);

    private final int serverId;
    @StringRes
    private final int titleRes;
    private final String title;
    private final Style style;

    WebPage(int serverId, @StringRes int titleRes, String title, Style style) {
        this.serverId = serverId;
        this.titleRes = titleRes;
        this.title = title;
        this.style = style;
    }

    public int getServerId() {
        return serverId;
    }

    @StringRes
    public int getTitleRes() {
        return titleRes;
    }

    /**
     * The page's name in screen tracking.
     */
    public String getTitle() {
        return title;
    }

    public Style getStyle() {
        return style;
    }

    /**
     * A page opened on its own shows its header image under a transparent toolbar.
     */
    public ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(ToolbarBackground.TRANSPARENT, NavigationAction.BACK);
    }

    /**
     * Colour of the collapsed header: blue for the arena's pages, red for the club's.
     */
    public enum Style {
        ARENA(ColorIds.blue),
        CLUB(ColorIds.red);

        @ColorRes
        private final int scrimColorRes;

        Style(@ColorRes int scrimColorRes) {
            this.scrimColorRes = scrimColorRes;
        }

        @ColorRes
        public int getScrimColorRes() {
            return scrimColorRes;
        }
    }
}
