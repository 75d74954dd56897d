/*
 * Carries a DrawerItem through a drag-and-drop as a single plain-text clip item holding the item's
 * name(), which toDrawerItem parses back with valueOf.
 */
package de.zalrinia.amfa.feature.navigation.drawer.drag;

import android.content.ClipData;
import android.content.ClipDescription;

import de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem;

public class DragClipData {
    private final ClipData.Item clipItem;

    public DragClipData(final ClipData clipData) {
        // A clip that is null or holds anything other than exactly one item leaves clipItem null.
        if (clipData != null && clipData.getItemCount() == 1) {
            clipItem = clipData.getItemAt(0);
        } else {
            clipItem = null;
        }
    }

    public DragClipData(final DrawerItem drawerItem) {
        clipItem = new ClipData.Item(drawerItem.name());
    }

    public DrawerItem toDrawerItem() {
        return DrawerItem.valueOf(clipItem.getText().toString());
    }

    public ClipData toClipData() {
        return new ClipData("NavigationDrawerItem Icon", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, clipItem);
    }
}
