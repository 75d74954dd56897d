/*
 * Binds the twelve child views of the coupon layout, whose root is a ConstraintLayout, into one
 * object of final, non-null fields. inflate creates the view tree from the layout resource,
 * optionally adds it to a parent, and then hands it to bind. bind resolves every child by ID in
 * declaration order and either returns a complete binding or throws, naming the first ID it could
 * not find. No state is shared between instances, and nothing changes after construction.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.CouponView;
import de.zalrinia.amfa.common.ui.view.CouponingToolbar;
import de.zalrinia.amfa.common.ui.view.XButton;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

/**
 * Instances come only from bind through the private constructor, so every field is guaranteed to
 * be filled.
 */
public final class CouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CouponView couponView;

  @NonNull
  public final XButton xButton;

  @NonNull
  public final TypefaceTextView labelOne;

  @NonNull
  public final CardViewButton buttonOne;

  @NonNull
  public final CardViewButton buttonTwo;

  @NonNull
  public final TypefaceTextView labelTwo;

  @NonNull
  public final CardViewButton buttonThree;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast. Its lookup
   * below accepts a view of any class under that ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TypefaceTextView labelThree;

  @NonNull
  public final CouponingToolbar toolbar;

  private CouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull CouponView couponView,
      @NonNull XButton xButton, @NonNull TypefaceTextView labelOne,
      @NonNull CardViewButton buttonOne, @NonNull CardViewButton buttonTwo,
      @NonNull TypefaceTextView labelTwo, @NonNull CardViewButton buttonThree, @NonNull View divider,
      @NonNull ProgressBar progressBar, @NonNull TypefaceTextView labelThree,
      @NonNull CouponingToolbar toolbar) {
    this.root = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.couponView = couponView;
    this.xButton = xButton;
    this.labelOne = labelOne;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.labelTwo = labelTwo;
    this.buttonThree = buttonThree;
    this.divider = divider;
    this.progressBar = progressBar;
    this.labelThree = labelThree;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Hands back the ConstraintLayout given to bind, which is also the view that inflate may have
    // added to the parent.
    return root;
  }

  @NonNull
  public static CouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params from the
    // parent without attaching it. Attaching is done separately below, so when attachToParent is
    // true the parent must not be null.
    View root = inflater.inflate(IntegerResourceIds.coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report its resource name.
    int id;
    // Each step stores the ID before the lookup, so a break leaves id pointing at the view that
    // was not found. Reordering these steps changes which ID is reported when several are missing.
    missingId: {
      id = ViewIds.coupon_coordinator_layout;
      // The result is cast to the declared type at this assignment, so a view of the wrong class
      // under this ID throws ClassCastException rather than the missing-view exception.
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = ViewIds.coupon_coupon_view;
      CouponView couponView = ViewBindings.findChildViewById(rootView, id);
      if (couponView == null) {
        break missingId;
      }

      id = ViewIds.coupon_x_button;
      XButton xButton = ViewBindings.findChildViewById(rootView, id);
      if (xButton == null) {
        break missingId;
      }

      id = ViewIds.coupon_label_one;
      TypefaceTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.coupon_button_one;
      CardViewButton buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = ViewIds.coupon_button_two;
      CardViewButton buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = ViewIds.coupon_label_two;
      TypefaceTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.coupon_button_three;
      CardViewButton buttonThree = ViewBindings.findChildViewById(rootView, id);
      if (buttonThree == null) {
        break missingId;
      }

      id = ViewIds.coupon_divider;
      // Because the target type is View, this lookup can only fail when no view with this ID
      // exists.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.coupon_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.coupon_label_three;
      TypefaceTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ViewIds.coupon_toolbar;
      CouponingToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; it runs only after all twelve
      // lookups have passed.
      return new CouponBinding((ConstraintLayout) rootView, coordinatorLayout, couponView, xButton,
          labelOne, buttonOne, buttonTwo, labelTwo, buttonThree, divider, progressBar, labelThree,
          toolbar);
    }
    // Resolves the integer ID to its resource name so the thrown message identifies the view in
    // layout terms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
