/*
 * Binds one favorites slot and makes its label a drop target for dragged DrawerItems. bind sets
 * the texts and the idle background and installs onDrag on the label; onDrag switches the label's
 * background as a drag starts, enters, exits and ends, and on a drop decodes the DrawerItem from
 * the clip data and hands it to the drop listener that the adapter sets.
 */
package de.zalrinia.amfa.feature.navigation.drawer.favorite;

import android.content.ClipData;
import android.view.DragEvent;
import android.view.View;

import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.common.ui.view.viewholder.BaseViewHolder;
import de.zalrinia.amfa.databinding.DragItemBinding;
import de.zalrinia.amfa.feature.navigation.drawer.drag.DragClipData;
import de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem;

@SuppressWarnings("WeakerAccess")
public class FavoriteViewHolder extends BaseViewHolder<DrawerItem> {
    private final DragItemBinding binding;
    private OnItemDroppedListener dropListener;

    FavoriteViewHolder(DragItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private boolean onDrag(View v, DragEvent event) {
        // Returning true for ACTION_DRAG_STARTED is what makes Android keep sending this view the
        // later events of that drag; actions not listed here, such as location updates, return
        // false.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
            case DragEvent.ACTION_DRAG_EXITED:
                onDragReset(v);
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                onDragEntered(v);
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                onDragEnded(v);
                return true;
            case DragEvent.ACTION_DROP:
                // Gets the item containing the dragged data
                onDrop(v, event.getClipData());
                return true;
        }
        return false;
    }

    private void onDrop(View v, ClipData clipData) {
        DrawerItem item = new DragClipData(clipData).toDrawerItem();
        onDragEnded(v);
        if (dropListener != null) {
            dropListener.onItemDropped(item);
        }
    }

    /**
     * Unlike the other two background handlers it targets dragLabel directly; v is that same view
     * because onDrag is only installed on dragLabel.
     */
    private void onDragEnded(View v) {
        binding.dragLabel.setBackgroundResource(DrawableIds.favoriteIdle);
        v.invalidate();
    }

    private void onDragEntered(View v) {
        v.setBackgroundResource(DrawableIds.favoriteDragEntered);
        v.invalidate();
    }

    private void onDragReset(View v) {
        v.setBackgroundResource(DrawableIds.favoriteDragStarted);
        v.invalidate();
    }

    private void bindText(DrawerItem item) {
        // The label shows the string behind getIconRes, while the title string serves as its
        // content description and as the value text.
        binding.dragLabel.setText(getContext().getString(item.getIconRes()));
        binding.dragLabel.setContentDescription(getContext().getString(item.getTitleRes()));
        binding.valueText.setText(item.getTitleRes());
    }

    @Override
    public void bind(DrawerItem item) {
        bindText(item);

        binding.dragLabel.setBackgroundResource(DrawableIds.favoriteIdle);

        binding.dragLabel.setOnDragListener(this::onDrag);
    }

    public void setClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    void setDropListener(OnItemDroppedListener listener) {
        this.dropListener = listener;
    }

    /***************************************************************************
     * nested types
     ***************************************************************************/

    public interface OnItemDroppedListener {
        void onItemDropped(DrawerItem item);
    }
}
