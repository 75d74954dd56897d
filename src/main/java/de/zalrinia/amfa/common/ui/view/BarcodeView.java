/*
 * Shows a shop item's valid coupons as pages of a view pager, with a circle indicator and a
 * caption giving the current page's position among them. Construction inflates the layout, binds
 * the views and builds the pages, in that order. A page-change listener then keeps the caption in
 * step with the selected page.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.viewpagerindicator.CirclePageIndicator;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.data.entity.Coupon;
import de.zalrinia.amfa.data.entity.ShopItem;

import ma.CouponPagerAdapter;

public class BarcodeView extends LinearLayout {

    @InjectView(R.id.page_indicator)
    protected CirclePageIndicator indicator;
    @InjectView(R.id.text_view)
    protected TextView textView;
    @InjectView(R.id.pager)
    public ViewPager viewPager;
    /**
     * Null unless passed to the two-argument constructor, which sets it before init reads it.
     */
    private ShopItem shopItem;

    public BarcodeView(Context context) {
        super(context);
        init();
    }

    public BarcodeView(Context context, ShopItem shopItem) {
        super(context);
        this.shopItem = shopItem;
        init();

    }

    private void init() {
        // ButterKnife.inject needs the inflated children to exist, and showCoupons needs the bound
        // fields, so this order is required.
        LayoutInflater.from(getContext()).inflate(R.layout.view_barcode, this, true);

        ButterKnife.inject(this);

        showCoupons();
    }

    private void showCoupons() {
        String[] couponTitles = new String[0];
        if (shopItem != null) {
            int size = shopItem.getCoupons().size();
            couponTitles = new String[shopItem.getCoupons().size()];
            final String[] couponCode = new String[shopItem.getCoupons().size()];
            int index = 0;

            for (Coupon coupon : shopItem.getCoupons()) {

                // Only VALID coupons fill slots, packed from 0: five coupons with three valid fill
                // slots 0 to 2 and leave index at 3.
                if (coupon.getStatus() == Coupon.Status.VALID) {
                    couponTitles[index] = "$" + coupon.getServerId();
                    couponCode[index] = coupon.getCode();
                    index++;

                }
            }
            // Both arrays are trimmed to the valid count, so in that example they shrink from 5 to
            // 3 entries.
            size = index;
            couponTitles = Arrays.copyOf(couponTitles, index);
            CouponPagerAdapter adapter = new CouponPagerAdapter(getContext(), couponTitles, Arrays.copyOf(couponCode, index));
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
            adapter.notifyDataSetChanged();

            // With one page or none, the indicator is hidden and a plain coupon label replaces the
            // counter.
            if (adapter.getCount() <= 1 ) {
                indicator.setVisibility(View.GONE);
                textView.setText(getContext().getString(R.string.COUPON));
            } else {
                indicator.setVisibility(View.VISIBLE);
                // Starts at page 1 of size, which counts the valid coupons shown; for three
                // valid coupons the arguments are 1 and 3.
                textView.setText(String.format(getContext().getString(R.string.coupon_n_of_n), 1, size));
            }
        }
        // Runs even without a shop item, when the pager has no adapter and the title list is
        // empty.
        viewPager.setOffscreenPageLimit(10);
        final String[] finalCouponTitles = couponTitles;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based and the caption is one-based: position 1 among three
                // valid coupons passes 2 and 3.
                textView.setText(String.format(getContext().getString(R.string.coupon_n_of_n), position + 1, finalCouponTitles.length));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
