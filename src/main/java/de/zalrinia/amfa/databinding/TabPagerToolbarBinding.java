/*
 * Binds a LinearLayout root that holds an AmfaTabLayout, a ViewPager and a CouponingToolbar.
 * inflate builds the tree from the layout resource and passes its root to bind. bind looks up the
 * three views by ID and stores them. It does not link the tab layout to the pager or configure the
 * toolbar, so callers must do that after binding.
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
import de.zalrinia.amfa.common.ui.view.CouponingToolbar;

public final class TabPagerToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final AmfaTabLayout tabLayout;

    @NonNull
    public final CouponingToolbar toolbar;

    /**
     * The parameter order matches the lookup order: tab layout, pager, then toolbar.
     */
    private TabPagerToolbarBinding(@NonNull LinearLayout rootView,
            @NonNull AmfaTabLayout tabLayout, @NonNull ViewPager pager,
            @NonNull CouponingToolbar toolbar) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.pager = pager;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabPagerToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching so that parent can supply layout parameters. When
        // attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(IntegerResourceIds.tabPagerToolbarLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabPagerToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.tabLayout;
            AmfaTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = ViewIds.tabPager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // Example: if the tab layout and pager are found but no toolbar is, id is
            // ViewIds.toolbar when the block breaks, and the message names that resource.
            id = ViewIds.toolbar;
            CouponingToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The LinearLayout cast runs last, so a root of another type with all three children
            // fails with ClassCastException.
            return new TabPagerToolbarBinding((LinearLayout) rootView, tabLayout, pager, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
