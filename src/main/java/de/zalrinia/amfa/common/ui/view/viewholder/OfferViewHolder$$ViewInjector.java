/*
 * Looks up the coupon view of an OfferViewHolder by its resource id, stores it in couponView, and
 * clears that field again in reset.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.CouponView;

public class OfferViewHolder$$ViewInjector<T extends OfferViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails, naming the quoted field, if the source has no view with this id.
    view = finder.findRequiredView(source, R.id.shop_item_coupon_view, "field 'couponView'");
    target.couponView = finder.castView(view, R.id.shop_item_coupon_view, "field 'couponView'");
  }

  @Override public void reset(T target) {
    target.couponView = null;
  }
}
