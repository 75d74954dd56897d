/*
 * Wraps the coupon_view layout, whose root is itself the CouponView, so the root and the coupon
 * field refer to the same object. inflate builds the tree and passes its root to bind, which only
 * checks and casts it.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.CouponView;

public final class CouponViewBinding implements ViewBinding {
  @NonNull
  private final CouponView rootView;

  @NonNull
  public final CouponView coupon;

  private CouponViewBinding(@NonNull CouponView rootView, @NonNull CouponView coupon) {
    this.rootView = rootView;
    this.coupon = coupon;
  }

  @Override
  @NonNull
  public CouponView getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coupon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponViewBinding bind(@NonNull View rootView) {
    // No child lookup is made here; a null root fails at once, and a root of another type fails at
    // the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CouponView coupon = (CouponView) rootView;

    return new CouponViewBinding((CouponView) rootView, coupon);
  }
}
