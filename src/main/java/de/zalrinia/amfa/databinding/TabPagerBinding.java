/*
 * Binds a LinearLayout containing a custom tab layout and a ViewPager. inflate creates it, and
 * bind requires both children, throwing with the resource name of the first missing one.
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
import androidx.viewpager.widget.ViewPager;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.AmfaTabLayout;

/**
 * Bindet den Tab-Pager.
 */
public final class TabPagerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Custom tab layout class. The view under this id must be of that type, or the assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public final AmfaTabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    private TabPagerBinding(@NonNull LinearLayout rootView, @NonNull AmfaTabLayout tabLayout,
            @NonNull ViewPager viewPager) {
        this.root = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Looks up the tab layout first, so if both children are missing, the exception names the tab
     * layout id.
     */
    @NonNull
    public static TabPagerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.tabPagerTabLayout;
            AmfaTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = ViewIds.tabPagerViewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is only cast here, after both lookups, because the child search does not
            // return the root view itself.
            return new TabPagerBinding((LinearLayout) rootView, tabLayout, viewPager);
        }
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceId));
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached with the parent supplying layout parameters; addView on request
        // requires a non-null parent.
        View root = inflater.inflate(IntegerResourceIds.tabPager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
