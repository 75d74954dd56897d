/*
 * Wraps a layout whose root is a FrameLayout and looks up no children. bind only casts the root
 * and stores it as both the private root and the public frameLayout field; inflate builds the tree
 * from IntegerResourceIds.frame before calling bind.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.zalrinia.amfa.IntegerResourceIds;

public final class FrameBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout frameLayout;

    private FrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
    }

    @NonNull
    public static FrameBinding bind(@NonNull View rootView) {
        // Casting null succeeds in Java, so without this check a null root would be stored. A
        // non-null root that is not a FrameLayout throws ClassCastException at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            FrameLayout frameLayout = (FrameLayout) rootView;
            return new FrameBinding(frameLayout, frameLayout);
        }
    }

    @NonNull
    public static FrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind gets the FrameLayout itself. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(IntegerResourceIds.frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
