/*
 * Feeds a nested RecyclerView with the items of one drawer category, fetched once in the
 * constructor through DrawerItem.forCategory. Each bound row gets a click listener that forwards
 * its item to the shared ItemCallback.
 */
package de.zalrinia.amfa.feature.navigation.drawer.list.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.amfa.common.ui.view.adapter.ItemCallback;
import de.zalrinia.amfa.databinding.DragItemBinding;
import de.zalrinia.amfa.feature.navigation.drawer.list.category.DrawerCategory;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<DrawerItemViewHolder> {

    private final List<DrawerItem> items;
    private final ItemCallback<DrawerItem> listener;

    public ItemAdapter(DrawerCategory category, ItemCallback<DrawerItem> listener) {
        this.items = DrawerItem.forCategory(category);
        this.listener = listener;
    }

    private DrawerItem getItem(int position) {
        return items.get(position);
    }

    private void onItemClick(DrawerItem item, View view) {
        listener.onItemSelected(item);
    }

    @Override
    public void onBindViewHolder(DrawerItemViewHolder holder, int position) {
        DrawerItem item = getItem(position);
        holder.bind(item);
        // The listener is replaced on every bind and captures the item for this position, so a
        // recycled holder reports its current item rather than an earlier one.
        holder.setOnItemClickListener(view -> onItemClick(item, view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public DrawerItemViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new DrawerItemViewHolder(DragItemBinding.inflate(LayoutInflater.from(group.getContext()), group, false));
    }
}
