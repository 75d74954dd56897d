/*
 * Receives the full favorites list each time a drop changes a slot.
 */
package de.zalrinia.amfa.feature.navigation.drawer.favorite;

import de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem;

import java.util.List;

public interface FavoritesChangeListener {
    void onChanged(List<DrawerItem> favorites);
}
