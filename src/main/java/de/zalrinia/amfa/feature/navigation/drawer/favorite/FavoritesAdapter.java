/*
 * Shows the favorites list and applies drops onto its slots. Each bound holder gets a click lambda
 * that reports its item to clickListener and a drop lambda that writes the dropped DrawerItem into
 * that slot, after which the whole list is passed to dragListener.
 */
package de.zalrinia.amfa.feature.navigation.drawer.favorite;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.amfa.common.ui.view.adapter.ItemCallback;
import de.zalrinia.amfa.databinding.DragItemBinding;
import de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem;

import java.util.List;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoriteViewHolder> {
    private final List<DrawerItem> items;
    private final ItemCallback<DrawerItem> clickListener;
    private final FavoritesChangeListener dragListener;

    /**
     * Creates the adapter for the favorites
     *
     * @param items the items to display initially
     */
    public FavoritesAdapter(List<DrawerItem> items,
                            ItemCallback<DrawerItem> clickListener,
                            FavoritesChangeListener dragListener) {
        // Stored as given, not copied, and changed in place with set(), so the list must be
        // mutable and the caller sees every change.
        this.items = items;
        this.clickListener = clickListener;
        this.dragListener = dragListener;
    }

    private DrawerItem itemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onItemDropped(int index, DrawerItem item) {
        applyItem(index, item);
    }

    private void onClickItem(int index, View v) {
        notifyClick(index);
    }

    private void notifyClick(int index) {
        clickListener.onItemSelected(itemAt(index));
    }

    private void applyItem(final int index, final @NonNull DrawerItem next) {
        DrawerItem current = itemAt(index);
        if (!next.equals(current)) {
            moveItem(index, next, current);
        }
    }

    /**
     * Keeps the list free of repeats by swapping: with [A,B,C,D], dropping C on index 0 first
     * writes A into C's slot 2, then C into slot 0, giving [C,B,A,D]; dropping an item E that is
     * not in the list onto index 1 just replaces B, giving [A,E,C,D].
     */
    private void moveItem(final int index, @NonNull DrawerItem next, @NonNull DrawerItem current) {
        // swap elements when dropping
        if (items.contains(next)) {
            swapExisting(next, current);
        }

        // set the new position
        setItemAt(index, next);

        // notify about the changed favorites
        dragListener.onChanged(items);
    }

    private void setItemAt(int index, DrawerItem value) {
        items.set(index, value);
        notifyItemChanged(index);
    }

    private void swapExisting(DrawerItem next, DrawerItem current) {
        int otherIndex = items.indexOf(next);
        items.set(otherIndex, current);
        notifyItemChanged(otherIndex);
    }

    /**
     * The lambdas capture position at bind time; that stays correct because the list only ever
     * changes through set(), which never adds or removes rows.
     */
    @Override
    public void onBindViewHolder(@NonNull FavoriteViewHolder holder, int position) {
        // set text
        holder.bind(itemAt(position));

        // set action on click
        holder.setClickListener(v -> onClickItem(position, v));

        // set drop listener
        holder.setDropListener(item -> onItemDropped(position, item));
    }

    @NonNull
    @Override
    public FavoriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new FavoriteViewHolder(DragItemBinding.inflate(inflater, parent, false));
    }
}
