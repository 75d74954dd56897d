/*
 * Binds a constraint-layout screen that holds a floating action button, a pager and an included
 * page-indicator layout. bind looks up the root of the include first and passes it to the
 * indicator binding's own bind, so the nested binding is built before the button and pager are
 * checked. A missing view throws with the resource name of its id.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FloatingButtonPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CirclePageIndicatorBinding includedBinding;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ViewPager pager;

  private FloatingButtonPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CirclePageIndicatorBinding includedBinding, @NonNull FloatingActionButton fab,
      @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.includedBinding = includedBinding;
    this.fab = fab;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingButtonPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(de.zalrinia.amfa.Layouts.floatingButtonPager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingButtonPagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = de.zalrinia.amfa.Ids.fabPageIndicator;
      // The include is found as a plain View because its inner views are held by the nested
      // binding, not here.
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // Any failure inside the nested bind comes from that class and not from the missingId block
      // below. The id reported here covers only the include's own root.
      CirclePageIndicatorBinding binding_includedBinding = CirclePageIndicatorBinding.bind(includedBinding);

      id = de.zalrinia.amfa.Ids.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.Ids.fabPager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root.
      return new FloatingButtonPagerBinding((ConstraintLayout) rootView, binding_includedBinding,
          fab, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
