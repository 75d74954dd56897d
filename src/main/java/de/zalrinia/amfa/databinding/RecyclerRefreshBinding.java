/*
 * Binds a LinearLayout root to an XRecyclerView and a SwipeRefreshLayout, both found by id among
 * its descendants. inflate creates the tree from IntegerResourceIds.recyclerRefresh and passes it
 * to bind, which requires both views and throws naming the first one missing.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.XRecyclerView;

public final class RecyclerRefreshBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final XRecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    private RecyclerRefreshBinding(@NonNull LinearLayout rootView, @NonNull XRecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static RecyclerRefreshBinding bind(@NonNull View rootView) {
        // The recycler is checked before the refresh layout, and id holds whichever was tried
        // last. If both are absent, only recyclerRefreshRecycler is reported.
        int id = ViewIds.recyclerRefreshRecycler;
        XRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = ViewIds.recyclerRefreshSwipe;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout != null) {
                // The root is cast only after both children are found.
                return new RecyclerRefreshBinding((LinearLayout) rootView, recyclerView, refreshLayout);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }

    @NonNull
    public static RecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation returns the root for bind; addView attaches it afterwards, which
        // needs a non-null parent.
        View root = inflater.inflate(IntegerResourceIds.recyclerRefresh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
