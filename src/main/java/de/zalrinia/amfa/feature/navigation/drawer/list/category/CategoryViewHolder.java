/*
 * Binds one drawer category row: the header text shows the category title and, when tapped,
 * toggles a nested list of that category's items between shown and hidden. The expanded state is
 * not kept in a field; it is read back from the nested list's visibility, and the two icons are
 * switched in step with it.
 */
package de.zalrinia.amfa.feature.navigation.drawer.list.category;

import android.view.View;

import de.zalrinia.amfa.common.ui.view.adapter.ItemCallback;
import de.zalrinia.amfa.databinding.RecyclerListBinding2;
import de.zalrinia.amfa.feature.navigation.drawer.list.DrawerViewHolder;
import de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem;
import de.zalrinia.amfa.feature.navigation.drawer.list.item.ItemAdapter;

public class CategoryViewHolder extends DrawerViewHolder<DrawerCategory> {

    private final RecyclerListBinding2 binding;
    private final ItemCallback<DrawerItem> adapter;

    CategoryViewHolder(RecyclerListBinding2 binding, ItemCallback<DrawerItem> adapter) {
        super(binding.getRoot());
        this.binding = binding;
        this.adapter = adapter;
    }

    private void collapse() {
        binding.recyclerList.setVisibility(View.GONE);
        binding.leadingIcon.setVisibility(View.GONE);
        binding.trailingIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Expanded means the nested list is VISIBLE; collapse and expand both set it together with the
     * icons, so the icons stay consistent with this check.
     */
    private boolean isExpanded() {
        return binding.recyclerList.getVisibility() == View.VISIBLE;
    }

    private void onHeaderClick(View view) {
        toggle();
    }

    private void expand() {
        binding.recyclerList.setVisibility(View.VISIBLE);
        binding.leadingIcon.setVisibility(View.VISIBLE);
        binding.trailingIcon.setVisibility(View.GONE);
    }

    private void toggle() {
        if (isExpanded()) {
            collapse();
        } else {
            expand();
        }
    }

    @Override
    public void bind(DrawerCategory category) {
        binding.emptyText.setText(getContext().getString(category.getTitleRes()));
        binding.emptyText.setOnClickListener(this::onHeaderClick);
        // A fresh ItemAdapter is built on every bind, and bind leaves visibility untouched, so a
        // reused holder keeps the expanded or collapsed look it had before.
        binding.recyclerList.setAdapter(new ItemAdapter(category, adapter));
    }
}
