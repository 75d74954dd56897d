/*
 * Persists the four favorite slots in the PREFERENCES_FAVORITES preference store, one key per slot
 * made of navigationDrawerFavorite plus the slot index. loadItems reads each slot and falls back
 * to that slot's default, and saveItems writes every entry under its list index and then commits.
 */
package de.zalrinia.amfa.feature.navigation.drawer.favorite;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem;
import de.zalrinia.xrandroid.data.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class FavoritesStore extends PreferenceStore {

    private static final int NUM_ITEMS = 4;
    private static FavoritesStore instance;

    private FavoritesStore() {
        super(AMFAApplication.getAppContext(), "PREFERENCES_FAVORITES");
    }

    private DrawerItem loadItem(int index) {
        DrawerItem item = DrawerItem.fromKey(getString("navigationDrawerFavorite" + index));
        // Slot 2, for example, reads key navigationDrawerFavorite2 and, if fromKey yields null for
        // its stored string, returns DrawerItem.defaultFavorite(2).
        return item == null ? DrawerItem.defaultFavorite(index) : item;
    }

    /**
     * Get singleton instance for this class
     *
     * @return the singleton instance
     */
    public static FavoritesStore getInstance() {
        if (instance == null) {
            instance = new FavoritesStore();
        }
        return instance;
    }

    private void saveItem(@IntRange(from = 0, to = NUM_ITEMS - 1) final int index, final DrawerItem item) {
        put("navigationDrawerFavorite" + index, item.getKey());
    }

    @NonNull
    public List<DrawerItem> loadItems() {
        List<DrawerItem> favorites = new ArrayList<>(NUM_ITEMS);
        for (int i = 0; i < NUM_ITEMS; i++) {
            favorites.add(loadItem(i));
        }
        return favorites;
    }

    /**
     * Store the list of favorites in the preference store
     *
     * @param favorites the favorites to store
     */
    public void saveItems(@NonNull final List<DrawerItem> favorites) {
        for (DrawerItem item : favorites) {
            // The index comes from indexOf, so it matches the loop position only while the list
            // has no repeated items.
            saveItem(favorites.indexOf(item), item);
        }

        commit();
    }
}
