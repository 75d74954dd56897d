package de.zalrinia.amfa.common.ui.view.viewholder;

import android.view.ViewGroup;

import butterknife.InjectView;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.CouponView;
import de.zalrinia.amfa.data.entity.ShopItem;

import base.BaseViewHolder;

/**
 * A view holder for a shop item, made up solely from a coupon view.
 */
public class OfferViewHolder extends BaseViewHolder<ShopItem> {

    @InjectView(R.id.shop_item_coupon_view)
    public CouponView couponView;

    public OfferViewHolder(ViewGroup parent) {
        // list_item_offer must contain shop_item_coupon_view, since the injector requires that
        // view.
        super(R.layout.list_item_offer, parent);
    }

    @Override
    public void bind(ShopItem item) {
        couponView.bind(item, true);
    }
}
