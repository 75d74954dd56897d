/*
 * Binds a LinearLayout holding a title, a SwipeRefreshLayout and a RecyclerView. inflate creates
 * the layout and calls bind, which requires all three children and otherwise throws with the
 * resource name of the first one missing.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

/**
 * Bindet den Layout für Elemente mit Titel und Recycler mit Swipe2Refresh.
 */
public final class SwipeRecyclerBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TypefaceTextView title;

    /**
     * Looked up with the shared swipeRefreshLayout id, the same id TicketShopBinding uses for its
     * refresh layout.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recycler;

    private SwipeRecyclerBinding(@NonNull LinearLayout root,
            @NonNull TypefaceTextView title,
            @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull RecyclerView recycler) {
        this.root = root;
        this.title = title;
        this.refreshLayout = refreshLayout;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Finds title, refresh layout and recycler in that order. Each lookup searches the whole
     * subtree below the root, so the recycler is found even if it is nested in the refresh layout.
     */
    @NonNull
    public static SwipeRecyclerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.swipeRecyclerTitle;
            TypefaceTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.swipeRefreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ViewIds.swipeRecycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            return new SwipeRecyclerBinding((LinearLayout) rootView, title, refreshLayout,
                    recycler);
        }
        // Reached only via break. getResourceName converts the failing id so the message names it,
        // for example the recycler id when title and refresh layout were present.
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceId));
    }

    @NonNull
    public static SwipeRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout parameters only. Attaching is a separate addView step
        // that requires a parent when requested.
        View root = inflater.inflate(IntegerResourceIds.swipeRecycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
