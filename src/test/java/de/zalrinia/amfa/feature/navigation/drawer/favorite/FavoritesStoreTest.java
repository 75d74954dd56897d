/*
 * Checks FavoritesStore's four slots across simulated restarts. AppState.reset runs between steps,
 * so each getInstance has to read stored preferences rather than keep what an earlier instance
 * held. One slot's stored value is also overwritten directly in the preferences file.
 */
package de.zalrinia.amfa.feature.navigation.drawer.favorite;

import static de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem.LIVE_CENTER;
import static de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem.NEWS;
import static de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem.SCHEDULE;
import static de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem.SHOUTBOX;
import static de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem.TICKETS;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import de.zalrinia.amfa.testing.AppState;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The four favorite slots of the drawer, kept across starts.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesStoreTest {

    @Before
    public void newProcess() {
        // Starting from a reset state, the first load finds nothing saved and returns the
        // defaults.
        AppState.reset();
    }

    @Test
    public void slotsKeepTheirItemsAcrossStartsAndFallBackToTheirDefaults() {
        assertEquals(Arrays.asList(NEWS, SCHEDULE, LIVE_CENTER, TICKETS),
                FavoritesStore.getInstance().loadItems());

        FavoritesStore.getInstance().saveItems(Arrays.asList(TICKETS, SHOUTBOX, LIVE_CENTER, NEWS));
        // The reset makes the next load come from storage, not from the instance that saved.
        AppState.reset();
        assertEquals(Arrays.asList(TICKETS, SHOUTBOX, LIVE_CENTER, NEWS),
                FavoritesStore.getInstance().loadItems());

        // A key that names no item (one of an older version) gives that slot its default again.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("PREFERENCES_FAVORITES", Context.MODE_PRIVATE).edit()
                .putString("navigationDrawerFavorite1", "CALENDAR").commit();
        AppState.reset();
        assertEquals(Arrays.asList(TICKETS, SCHEDULE, LIVE_CENTER, NEWS),
                FavoritesStore.getInstance().loadItems());
    }
}
