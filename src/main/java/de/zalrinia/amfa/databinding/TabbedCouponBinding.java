/*
 * Binds a LinearLayout that holds an AmfaTabLayout, a CouponingToolbar and a ViewPager. inflate
 * builds the tree and passes it to bind. bind finds the three children in the order tab layout,
 * toolbar, view pager, and builds the binding only if all three are present.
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

import de.zalrinia.amfa.common.ui.view.AmfaTabLayout;
import de.zalrinia.amfa.common.ui.view.CouponingToolbar;

public final class TabbedCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AmfaTabLayout tabLayout;

  @NonNull
  public final CouponingToolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  private TabbedCouponBinding(@NonNull LinearLayout root, @NonNull AmfaTabLayout tabLayout,
      @NonNull CouponingToolbar toolbar, @NonNull ViewPager viewPager) {
    this.root = root;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TabbedCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout parameters; when attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(de.zalrinia.amfa.IntegerResourceIds.tabbed_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedCouponBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // For example, if viewPager is missing, the first two lookups succeed, id ends as
    // tabbed_coupon_view_pager, and the message names that entry.
    missingId: {
      id = de.zalrinia.amfa.ViewIds.tabbed_coupon_tab_layout;
      AmfaTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.tabbed_coupon_toolbar;
      CouponingToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.tabbed_coupon_view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast happens only here, so a root that is not a LinearLayout throws
      // ClassCastException after all three lookups succeed.
      return new TabbedCouponBinding((LinearLayout) rootView, tabLayout, toolbar, viewPager);
    }
    // The failing id's resource name makes up the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
