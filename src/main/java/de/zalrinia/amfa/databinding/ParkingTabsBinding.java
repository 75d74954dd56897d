/*
 * Gives typed access to the parking screen's views: an app bar with a collapsing toolbar, an
 * included info block, a ParkingView, a tab layout and a view pager under a CoordinatorLayout
 * root. inflate builds the layout from IntegerResourceIds.parkingTabs and passes the new root to
 * bind. bind looks up the children in a fixed order, binds the included info block as an
 * ImageTextBinding, and builds the instance. The binding only holds references; it does not
 * connect the tab layout to the pager.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.AmfaTabLayout;
import de.zalrinia.amfa.feature.gameday.homegame.parking.ParkingView;

public final class ParkingTabsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Holds the nested binding built from the view found by ViewIds.infoLayout, not that view
   * itself.
   */
  @NonNull
  public final ImageTextBinding infoLayout;

  @NonNull
  public final ParkingView parkingView;

  @NonNull
  public final AmfaTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private ParkingTabsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ImageTextBinding infoLayout, @NonNull ParkingView parkingView,
      @NonNull AmfaTabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.infoLayout = infoLayout;
    this.parkingView = parkingView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the parent can supply layout params; addView
    // then attaches it only on request, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(IntegerResourceIds.parkingTabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingTabsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = ViewIds.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = ViewIds.infoLayout;
      // Looked up as a plain View because only its nested binding is kept; a null result breaks
      // out before ImageTextBinding.bind is tried, so the message names this id.
      View infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }
      ImageTextBinding binding_infoLayout = ImageTextBinding.bind(infoLayout);

      // Checked after the info layout, so when both are missing the message names the info
      // layout's id.
      id = ViewIds.parkingView;
      ParkingView parkingView = ViewBindings.findChildViewById(rootView, id);
      if (parkingView == null) {
        break missingId;
      }

      id = ViewIds.tabLayout;
      AmfaTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout runs only after all six children are found; a root of
      // another type throws ClassCastException instead of the missing-view message.
      return new ParkingTabsBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbarLayout, binding_infoLayout, parkingView, tabLayout, viewPager);
    }
    // id still holds the last id assigned before the break, for example ViewIds.viewPager if only
    // the pager is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
