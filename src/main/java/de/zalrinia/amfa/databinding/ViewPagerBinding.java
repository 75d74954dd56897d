/*
 * Wraps a layout whose root is itself a ViewPager, so there are no child lookups. inflate creates
 * the view and hands it to bind, which casts the root and stores it in both fields.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import de.zalrinia.amfa.IntegerResourceIds;

public final class ViewPagerBinding implements ViewBinding {
    @NonNull
    private final ViewPager rootView;

    @NonNull
    public final ViewPager pager;

    /**
     * bind passes the same object for both parameters, so pager and getRoot refer to one view.
     */
    private ViewPagerBinding(@NonNull ViewPager rootView, @NonNull ViewPager pager) {
        this.rootView = rootView;
        this.pager = pager;
    }

    @Override
    @NonNull
    public ViewPager getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(IntegerResourceIds.viewPagerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPagerBinding bind(@NonNull View rootView) {
        // The explicit check gives a NullPointerException with the message "rootView" before the
        // cast. A non-null root that is not a ViewPager throws ClassCastException on the next
        // line.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        ViewPager view = (ViewPager) rootView;
        return new ViewPagerBinding((ViewPager) rootView, view);
    }
}
