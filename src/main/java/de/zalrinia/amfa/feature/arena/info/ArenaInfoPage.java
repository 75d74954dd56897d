/*
 * Shows the arena-info web page and adds a floating-action-button style and a refresh action to
 * it. WebPageFragment handles the page itself, given WebPage.ARENA_INFO.
 */
package de.zalrinia.amfa.feature.arena.info;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.common.ui.view.FabStyle;
import de.zalrinia.amfa.common.ui.view.Refreshable;
import de.zalrinia.amfa.feature.navigation.DeepLinkNavigator;
import de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem;
import de.zalrinia.amfa.feature.web.WebPage;
import de.zalrinia.amfa.feature.web.WebPageFragment;

public final class ArenaInfoPage extends WebPageFragment implements Refreshable {

    public ArenaInfoPage() {
        super(WebPage.ARENA_INFO);
    }

    @Override
    public FabStyle getDelegate() {
        return new FabStyle(ColorIds.fabColor, DrawableIds.fabIcon);
    }

    @Override
    public void refresh() {
        // Refreshing does not reload this page. It asks DeepLinkNavigator for the fragment bound
        // to the tickets drawer entry and shows that instead.
        showFragment(DeepLinkNavigator.fragmentFor(DrawerItem.TICKETS));
    }

}
