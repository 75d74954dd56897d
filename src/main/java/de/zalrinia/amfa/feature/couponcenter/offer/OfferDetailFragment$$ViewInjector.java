/*
 * Binds the views of the offer detail layout into the fields of an OfferDetailFragment and routes
 * taps on four of its buttons to the fragment's handler methods. inject looks up each view by
 * resource ID in source through the Finder, casts it to the field's type and stores it on target.
 * reset later clears those same ten fields. inject needs the layout to exist already, because a
 * missing ID makes findRequiredView fail instead of leaving a field null.
 */
package de.zalrinia.amfa.feature.couponcenter.offer;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class OfferDetailFragment$$ViewInjector<T extends OfferDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup passes a description naming the field, and the bound method where there is one, so
   * a failure message points at the broken binding. The local view is reused for every lookup.
   * Each listener is attached before view is reassigned, so it lands on the matching button.
   */
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_item_coupon_view, "field 'couponView'");
    target.couponView = finder.castView(view, R.id.shop_item_coupon_view, "field 'couponView'");
    view = finder.findRequiredView(source, R.id.shopitem_description_text, "field 'textViewDescription'");
    target.textViewDescription = finder.castView(view, R.id.shopitem_description_text, "field 'textViewDescription'");
    view = finder.findRequiredView(source, R.id.shop_item_return_coupon, "field 'returnCouponButton' and method 'showCouponReturnDialog'");
    target.returnCouponButton = finder.castView(view, R.id.shop_item_return_coupon, "field 'returnCouponButton'");
    // DebouncingOnClickListener ignores repeat clicks until the main thread has run a re-enable
    // posted after the first one, so a quick double tap opens the return dialog only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showCouponReturnDialog();
        }
      });
    view = finder.findRequiredView(source, R.id.shopitem_availability_text, "field 'textViewAvailability'");
    target.textViewAvailability = finder.castView(view, R.id.shopitem_availability_text, "field 'textViewAvailability'");
    view = finder.findRequiredView(source, R.id.shopitem_progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.shopitem_progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.shopitem_progress_background, "field 'progressBackground'");
    // There is no castView call here, so the field gets the plain View found for this ID.
    target.progressBackground = view;
    view = finder.findRequiredView(source, R.id.shopitem_buy_button, "field 'buyButton' and method 'onBuyButtonClicked'");
    target.buyButton = finder.castView(view, R.id.shopitem_buy_button, "field 'buyButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBuyButtonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.shopitem_further_coupon_button, "field 'buyMoreButton' and method 'onBuyMoreButtonClicked'");
    target.buyMoreButton = finder.castView(view, R.id.shopitem_further_coupon_button, "field 'buyMoreButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBuyMoreButtonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.shopitem_title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.shopitem_title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.shopitem_betting_game_button, "field 'bettingGameButton' and method 'onOpenBettingGameButtonClicked'");
    target.bettingGameButton = finder.castView(view, R.id.shopitem_betting_game_button, "field 'bettingGameButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOpenBettingGameButtonClicked();
        }
      });
  }

  /**
   * Nulls every field that inject set, so the fragment no longer references the views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.couponView = null;
    target.textViewDescription = null;
    target.returnCouponButton = null;
    target.textViewAvailability = null;
    target.progressBar = null;
    target.progressBackground = null;
    target.buyButton = null;
    target.buyMoreButton = null;
    target.titleText = null;
    target.bettingGameButton = null;
  }
}
