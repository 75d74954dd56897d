/*
 * Renders one coupon-center section as a list item from list_item_coupon_center, using one text
 * view as the icon and another for the title.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media.R;

import adapter.BaseViewHolder;

import butterknife.InjectView;

import coupon.CouponCenterSection;

public class CouponCenterViewHolder extends BaseViewHolder<CouponCenterSection> {

    @InjectView(R.id.title)
    protected TextView titleView;
    @InjectView(R.id.icon)
    protected TextView icon;

    public CouponCenterViewHolder(ViewGroup parent) {
        super(de.saparena.adlerfanapp.R.layout.list_item_coupon_center, parent);
    }

    @Override
    public void bind(CouponCenterSection section){
        // The icon is a text view, so the icon resource is resolved to a string. Its content
        // description reuses the title string.
        this.icon.setText(getContext().getString(section.getIconResId()));
        this.icon.setContentDescription(getContext().getString(section.getTitleResId()));
        this.titleView.setText(section.getTitleResId());
    }
}
