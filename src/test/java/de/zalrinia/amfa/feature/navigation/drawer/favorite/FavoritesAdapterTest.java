/*
 * Builds a FavoritesAdapter over a mutable four-item list, with a save callback that keeps a copy
 * of every list it receives, then drops items on single slots. Each drop creates a fresh
 * activity-backed window, then creates and binds a holder for the slot. It also builds a DragEvent
 * through reflection that carries a DragClipData for the item, and dispatches it to the slot's
 * drag label. The assertions read both the favorites list, which the adapter changes in place, and
 * the saved copies.
 */
package de.zalrinia.amfa.feature.navigation.drawer.favorite;

import static de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem.LIVE_CENTER;
import static de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem.NEWS;
import static de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem.SCHEDULE;
import static de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem.SHOUTBOX;
import static de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem.TICKETS;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.view.DragEvent;
import android.widget.FrameLayout;

import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.feature.navigation.drawer.drag.DragClipData;
import de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Drag and drop onto the favorite slots: a dropped item takes the slot, and an item already among
 * the favorites swaps places with the one it replaces.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesAdapterTest {

    /**
     * Copied into an ArrayList because the adapter reorders this list, and List.of alone cannot be
     * changed.
     */
    private final List<DrawerItem> favorites = new ArrayList<>(List.of(NEWS, SCHEDULE, LIVE_CENTER, TICKETS));
    private final List<List<DrawerItem>> saved = new ArrayList<>();
    /**
     * Item clicks are ignored. Each saved list is copied, because later drops change the same list
     * object.
     */
    private final FavoritesAdapter adapter =
            new FavoritesAdapter(favorites, item -> { }, list -> saved.add(new ArrayList<>(list)));

    @Test
    public void droppedItemTakesTheSlotAndSwapsWithItsOldPlace() {
        // LIVE_CENTER sits at index 2. Dropped on slot 0, it takes that slot and NEWS moves to
        // index 2.
        drop(LIVE_CENTER, 0);
        assertEquals(List.of(LIVE_CENTER, SCHEDULE, NEWS, TICKETS), favorites);

        // SHOUTBOX is not a favorite yet, so it simply replaces SCHEDULE, which leaves the list.
        drop(SHOUTBOX, 1);
        assertEquals(List.of(LIVE_CENTER, SHOUTBOX, NEWS, TICKETS), favorites);

        // An item dropped on its own slot changes nothing and is not saved again.
        drop(SHOUTBOX, 1);
        // Only two saves exist: the third drop left the list as it was and saved nothing.
        assertEquals(List.of(List.of(LIVE_CENTER, SCHEDULE, NEWS, TICKETS),
                List.of(LIVE_CENTER, SHOUTBOX, NEWS, TICKETS)), saved);
    }

    private void drop(DrawerItem item, int slot) {
        // The slot is shown in a window, as drop events only reach views that are.
        FrameLayout window = new FrameLayout(Robolectric.setupActivity(Activity.class));
        ((Activity) window.getContext()).setContentView(window);
        // View type 0 is passed, and the holder is added to the window so drag events can reach
        // it.
        FavoriteViewHolder holder = adapter.onCreateViewHolder(window, 0);
        window.addView(holder.itemView);
        adapter.onBindViewHolder(holder, slot);
        ClipData clip = new DragClipData(item).toClipData();
        // DragEvent has no public constructor, so the hidden static obtain is called by
        // reflection. The types and order must match that method's signature on the platform
        // Robolectric runs, or the call fails. Only the action, clip description and clip data
        // carry values; coordinates are zero and the rest null or false.
        DragEvent drop = ReflectionHelpers.callStaticMethod(DragEvent.class, "obtain",
                ClassParameter.from(int.class, DragEvent.ACTION_DROP),
                ClassParameter.from(float.class, 0f), ClassParameter.from(float.class, 0f),
                ClassParameter.from(float.class, 0f), ClassParameter.from(float.class, 0f),
                ClassParameter.from(int.class, 0),
                ClassParameter.from(Object.class, null),
                ClassParameter.from(ClipDescription.class, clip.getDescription()),
                ClassParameter.from(ClipData.class, clip),
                ClassParameter.from(android.view.SurfaceControl.class, null),
                ClassParameter.from(com.android.internal.view.IDragAndDropPermissions.class, null),
                ClassParameter.from(boolean.class, false));
        // The event goes to the drag label view inside the slot, where the adapter's drop handling
        // is expected to listen.
        holder.itemView.findViewById(ViewIds.dragLabel).dispatchDragEvent(drop);
    }
}
