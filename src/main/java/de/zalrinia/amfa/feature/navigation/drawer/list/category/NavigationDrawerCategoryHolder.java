/*
 * An expandable navigation-drawer category row. Its title shows the category name and, when
 * clicked, toggles a nested list of the category's items, with an open or close arrow to match the
 * state. Each bind gives the nested list a new adapter, which also receives the listener passed to
 * the constructor.
 */
package de.zalrinia.amfa.feature.navigation.drawer.list.category;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.InjectView;

import de.saparena.adlerfanapp.R;

import list.OnMenuItemClickListener;

import recycler.LayoutViewHolder;

import category.NavigationCategory;

import navigation.NavigationItem;
import navigation.NavigationItemAdapter;

public class NavigationDrawerCategoryHolder extends LayoutViewHolder<NavigationCategory> {

    @InjectView(R.id.titleView)
    protected TextView titleView;

    @InjectView(R.id.items)
    protected RecyclerView items;

    @InjectView(R.id.openArrow)
    protected ImageView openArrow;

    @InjectView(R.id.closeArrow)
    protected ImageView closeArrow;

    private final OnMenuItemClickListener<NavigationItem> favoriteListener;

    NavigationDrawerCategoryHolder(ViewGroup parent, OnMenuItemClickListener<NavigationItem> favoriteListener) {
        super(R.layout.navigation_drawer_category_list_item, parent);

        this.favoriteListener = favoriteListener;
    }

    /**
     * Expansion state is not stored; it is read from the nested list's visibility, so expand and
     * collapse must keep the list and the arrows in step.
     */
    private boolean isExpanded() {
        return items.getVisibility() == View.VISIBLE;
    }

    private void expand() {
        items.setVisibility(View.VISIBLE);
        closeArrow.setVisibility(View.VISIBLE);
        openArrow.setVisibility(View.GONE);
    }

    private void collapse() {
        items.setVisibility(View.GONE);
        closeArrow.setVisibility(View.GONE);
        openArrow.setVisibility(View.VISIBLE);
    }

    private void toggle() {
        if (isExpanded()) {
            collapse();
        } else {
            expand();
        }
    }

    private void onTitleClick(View v) {
        toggle();
    }

    @Override
    public void bind(NavigationCategory category) {
        titleView.setText(getContext().getString(category.getTitleRes()));
        titleView.setOnClickListener(this::onTitleClick);

        // A recycled holder keeps the previous row's expanded or collapsed visibility, because
        // bind does not reset it.
        items.setAdapter(new NavigationItemAdapter(category, favoriteListener));
    }

}
