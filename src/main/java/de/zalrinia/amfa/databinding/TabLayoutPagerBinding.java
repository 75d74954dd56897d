/*
 * Binds a linear layout holding a custom tab layout and a view pager. inflate creates the tree and
 * passes its root to bind. bind looks up the tab layout and then the pager, and either stores both
 * or throws with the name of the first id not found.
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

public final class TabLayoutPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AmfaTabLayout tabLayout;

  @NonNull
  public final ViewPager pager;

  private TabLayoutPagerBinding(@NonNull LinearLayout rootView, @NonNull AmfaTabLayout tabLayout,
      @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLayoutPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. It joins parent only through the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(de.zalrinia.amfa.Layouts.tabLayoutPager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLayoutPagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // With both views absent, only tabLayout is reported, because it is checked first.
    missingId: {
      id = de.zalrinia.amfa.Ids.tabLayout;
      AmfaTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.Ids.tabPager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Requires a LinearLayout root.
      return new TabLayoutPagerBinding((LinearLayout) rootView, tabLayout, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
