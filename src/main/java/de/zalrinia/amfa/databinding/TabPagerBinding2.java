/*
 * Gives typed access to a tab layout and a view pager inside the tab_pager_2 layout, whose root is
 * a LinearLayout. inflate creates the tree and passes it to bind, which finds both children by id
 * and only then builds the wrapper. The two views are returned as they are; this code does not
 * connect the tabs to the pager.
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

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.AmfaTabLayout;

public final class TabPagerBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AmfaTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private TabPagerBinding2(@NonNull LinearLayout rootView, @NonNull AmfaTabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false applies the parent's layout parameters yet returns the
    // LinearLayout itself for bind; the root is added by hand afterwards when requested.
    View root = inflater.inflate(R.layout.tab_pager_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // tabLayout is looked up before viewPager, so a tree lacking both reports the tabLayout id.
      id = R.id.tabLayout;
      AmfaTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise, even though
      // both children were found.
      return new TabPagerBinding2((LinearLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
