/*
 * Shows the valid coupons of a shop item as swipeable QR pages, with a page indicator and a title
 * that tracks the current page. Both constructors inflate through initBinding, which immediately
 * calls bindCoupons. bindCoupons gathers one link and one code per valid coupon, gives both arrays
 * to QrPagerAdapter, and wires the indicator and a page listener.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.ui.view.adapter.QrPagerAdapter;
import de.zalrinia.amfa.data.entity.Coupon;
import de.zalrinia.amfa.data.entity.ShopItem;
import de.zalrinia.amfa.databinding.PagerBinding;

import java.util.Arrays;
import java.util.Iterator;

public class ShopItemView extends LinearLayout {

    private ShopItem shopItem;

    private PagerBinding binding;

    public ShopItemView(Context context) {
        super(context);
        initBinding();
    }

    public ShopItemView(Context context, ShopItem shopItem) {
        super(context);
        // Must be assigned before initBinding, because bindCoupons reads it during inflation.
        this.shopItem = shopItem;

        initBinding();
    }

    private void initBinding(){
        binding = PagerBinding.inflate(LayoutInflater.from(getContext()), this, true);
        bindCoupons();
    }

    private void bindCoupons(){
        String[] couponLink = new String[0];
        String pageIds[] = new String[0];

        if(shopItem != null){
            // Both arrays have one slot per coupon, but only valid coupons are written, packed
            // from index 0. After the loop both arrays are trimmed to the number of valid coupons.
            couponLink = new String[shopItem.getCoupons().size()];
            pageIds = new String[shopItem.getCoupons().size()];
            Iterator<Coupon> couponIterator = shopItem.getCoupons().iterator();

            int counter = 0;
            while(couponIterator.hasNext()){
                Coupon coupon = couponIterator.next();

                if(coupon.getStatus() == Coupon.Status.VALID){
                    // Index i of both arrays belongs to the same coupon: its server id prefixed
                    // with "$", and its code.
                    couponLink[counter] = "$" + coupon.getServerId();
                    pageIds[counter] = coupon.getCode();
                    counter++;
                }
            }

            couponLink = Arrays.copyOf(couponLink, counter);
            pageIds = Arrays.copyOf(pageIds, counter);

            QrPagerAdapter adapter = new QrPagerAdapter(getContext(), couponLink, pageIds);

            binding.pager.setAdapter(adapter);
            binding.includedTabs.indicator.setViewPager(binding.pager);

            adapter.notifyDataSetChanged();

            // With zero or one valid coupon the indicator is hidden and a fixed coupon title
            // replaces the page counter.
            if(adapter.getCount() <= 1){
                binding.includedTabs.indicator.setVisibility(View.GONE);
                binding.titleText.setText(getContext().getString(StringResourceIds.couponTitle));
            }else{
                binding.includedTabs.indicator.setVisibility(View.VISIBLE);
                // The total here counts only the valid coupons of the item.
                binding.titleText.setText(String.format(getContext().getString(StringResourceIds.couponPageFormat), 1, pageIds.length));
            }
        }

        // Keeps up to 10 pages on each side of the current one alive, so swiping does not rebuild
        // the QR pages.
        binding.pager.setOffscreenPageLimit(10);

        // The listener is added even without a shop item, in which case it refers to the empty
        // array.
        final String[] finalPageIds = pageIds;
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so the first page shows 1 of the total.
                binding.titleText.setText(String.format(getContext().getString(StringResourceIds.couponPageFormat),
                        position+1, finalPageIds.length));
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }
}
