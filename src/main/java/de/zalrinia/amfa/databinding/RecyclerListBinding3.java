/*
 * Binds the recycler_list layout, a LinearLayout holding a RecyclerView, and exposes that
 * LinearLayout twice, through getRoot and as contentLayout. bind casts the root before its single
 * lookup, then requires the RecyclerView and throws naming its id if it is absent.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.R;

public final class RecyclerListBinding3 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerListBinding3(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayout,
            @NonNull RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerListBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recycler_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding3 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root view itself is the content layout
            LinearLayout contentLayout = (LinearLayout) rootView;
            // The cast just above runs first, so a root that is not a LinearLayout throws
            // ClassCastException even when the RecyclerView exists. The lookup searches below the
            // root, so the RecyclerView can never be the root itself.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                // The same object goes in as both rootView and contentLayout, so getRoot() and
                // contentLayout always return one instance.
                return new RecyclerListBinding3(contentLayout, contentLayout, recyclerView);
            }
        }
        // With a single lookup, id here is always R.id.recyclerView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
