/*
 * Binds a frame root that holds a content frame, a pager and an included page-indicator layout.
 * The root is stored twice, as rootView and as frameLayout, and the second needs no lookup. bind
 * then finds the content frame, pager and indicator include in that order, builds the nested
 * indicator binding, and throws with the first id it cannot find.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

public final class ViewPagerFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, taken by a cast in bind rather than found by id.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final CirclePageIndicatorBinding includedBinding;

  private ViewPagerFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull FrameLayout contentFrame, @NonNull ViewPager pager,
      @NonNull CirclePageIndicatorBinding includedBinding) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.contentFrame = contentFrame;
    this.pager = pager;
    this.includedBinding = includedBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(de.zalrinia.amfa.Layouts.viewPagerFrame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerFrameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = de.zalrinia.amfa.Ids.contentFrame;
      // id is already contentFrame here, but a root that is not a FrameLayout throws a
      // ClassCastException at this cast and never reaches the missing-view message.
      FrameLayout frameLayout = (FrameLayout) rootView;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.Ids.framePager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.Ids.framePageIndicator;
      // The include is found as a plain View and then passed to the indicator binding's bind. Any
      // failure inside that call comes from the nested class.
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      CirclePageIndicatorBinding binding_includedBinding = CirclePageIndicatorBinding.bind(includedBinding);

      return new ViewPagerFrameBinding((FrameLayout) rootView, frameLayout, contentFrame, pager,
          binding_includedBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
