/*
 * Gives typed access to the views of the collapsing-toolbar screen: a coordinator root holding an
 * app bar, collapsing toolbar, tab layout, image and pager. Callers either inflate the layout,
 * which then binds the new root, or bind a root they already have. bind resolves each child id in
 * a fixed order and either returns a binding holding all six views or throws, so a returned
 * binding never has a null field.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.zalrinia.amfa.common.ui.view.AmfaTabLayout;
import de.zalrinia.amfa.common.ui.view.StatefulAppBarLayout;

public final class CollapsingToolbarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final StatefulAppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final AmfaTabLayout tabLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ViewPager pager;

  private CollapsingToolbarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull StatefulAppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull AmfaTabLayout tabLayout, @NonNull ImageView imageView, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.tabLayout = tabLayout;
    this.imageView = imageView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without adding the view to it. The view is
    // added by hand below only when asked, and bind works on the new root either way.
    View root = inflater.inflate(de.zalrinia.amfa.Layouts.collapsingToolbarScreen, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores its id before searching, so on a break id names the view that failed. For
    // example, if the tab layout is absent, id holds collapsingTabLayout and the app bar and
    // toolbar found earlier are dropped.
    missingId: {
      id = de.zalrinia.amfa.Ids.appBar;
      StatefulAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.Ids.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.Ids.collapsingTabLayout;
      AmfaTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.Ids.collapsingImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.Ids.collapsingPager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast expects a CoordinatorLayout root; any other root type fails here with a
      // ClassCastException instead of the missing-view exception.
      return new CollapsingToolbarBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar,
          tabLayout, imageView, pager);
    }
    // Reached only through a break. getResourceName turns the stored int id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
