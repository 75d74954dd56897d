/*
 * Binds a layout whose root is a ScrollView holding one ShoutboxList, which is found by ID.
 * inflate creates the tree and passes its root to bind. bind casts the root, looks up the list,
 * and either constructs the binding or throws, naming the missing ID.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.ShoutboxList;

public final class ShoutboxScrollBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ShoutboxList shoutboxList;

    /**
     * Holds the same object as rootView, because bind passes the cast root for both.
     */
    @NonNull
    public final ScrollView scrollView;

    private ShoutboxScrollBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollView,
            @NonNull ShoutboxList shoutboxList) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.shoutboxList = shoutboxList;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ShoutboxScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is only consulted for layout parameters here. It must be non-null when
        // attachToParent is true, because addView is called on it.
        View root = inflater.inflate(IntegerResourceIds.shoutboxScrollLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShoutboxScrollBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast happens before the lookup, so a root that is not a ScrollView throws
            // ClassCastException even when the list is present. The cast in the return repeats it
            // on the same object.
            ScrollView scrollView = (ScrollView) rootView;
            id = ViewIds.shoutboxList;
            ShoutboxList shoutboxList = ViewBindings.findChildViewById(rootView, id);
            if (shoutboxList == null) {
                break missingId;
            }

            return new ShoutboxScrollBinding((ScrollView) rootView, scrollView, shoutboxList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
