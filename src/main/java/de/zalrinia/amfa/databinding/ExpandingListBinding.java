/*
 * Binds a layout whose LinearLayout root holds one ExpandingListView. inflate loads the layout
 * unattached, optionally adds it to the parent, and passes the root to bind.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.expandinglist.ExpandingListView;

public final class ExpandingListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
   public final ExpandingListView expandingList;

    private ExpandingListBinding(@NonNull LinearLayout rootView, @NonNull ExpandingListView expandingList) {
        this.rootView = rootView;
        this.expandingList = expandingList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ExpandingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching manually after inflating keeps the returned view the list layout itself.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(IntegerResourceIds.layoutExpandingList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExpandingListBinding bind(@NonNull View rootView) {
        int viewId = ViewIds.expandingList;
        // This is the only required child. When it is absent, the exception message carries the
        // resource name of expandingList, and a root that is not a LinearLayout fails the cast
        // instead.
        ExpandingListView expandingList = ViewBindings.findChildViewById(rootView, viewId);
        if (expandingList != null) {
            return new ExpandingListBinding((LinearLayout) rootView, expandingList);
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException(("Missing required view with ID: ".concat(missingId)));
    }
}
