/*
 * Lists shop offers and can append one extra note row at the end. When hasPrizeFooter is set, the
 * item count grows by one and the last position reports the footer view type. onCreateViewHolder
 * turns the view-type int back into ShopViewType by ordinal, building a coupon holder for offers
 * and a single-text note holder for the footer; both are bound through the same BaseViewHolder
 * call.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import de.zalrinia.amfa.common.ui.view.viewholder.BaseViewHolder;
import de.zalrinia.amfa.common.ui.view.viewholder.ShopItemNoteViewHolder;
import de.zalrinia.amfa.common.ui.view.viewholder.ShopItemViewHolder;
import de.zalrinia.amfa.data.entity.ShopItem;
import de.zalrinia.amfa.databinding.CouponViewBinding;
import de.zalrinia.amfa.databinding.SingleTextBinding;

public class ShopItemAdapter extends EntityListAdapter<ShopItem, BaseViewHolder<ShopItem>> {

    /**
     * View types are the enum ordinals, so OFFER is 0 and MATCHDAY_PRIZE_FOOTER is 1; reordering
     * the constants changes which holder each type creates.
     */
    enum ShopViewType {
        OFFER,
        MATCHDAY_PRIZE_FOOTER
    }

    /**
     * Public and changed without any notify call here, so the count and footer type change only
     * when the list next asks for them.
     */
    public boolean hasPrizeFooter;

    public ShopItemAdapter(Context context) {
        super(context);
        this.hasPrizeFooter = false;
    }

    @Override
    public int getItemCount() {
        // The footer is not stored in the item list; it only adds one to the count.
        return this.hasPrizeFooter ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 offers and the footer on, getItemCount is 4, so position 3 is the footer and
        // positions 0 to 2 use the superclass type.
        return this.hasPrizeFooter && position == getItemCount() - 1 ? ShopViewType.MATCHDAY_PRIZE_FOOTER.ordinal() : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<ShopItem> viewHolder, int position) {
        viewHolder.bind(getItem(position));
    }

    @NonNull
    @Override
    public BaseViewHolder<ShopItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The int is mapped back to a constant through values(), so it has to be an ordinal
        // produced by getItemViewType.
        switch (ShopViewType.values()[viewType]) {
            case OFFER:
                CouponViewBinding binding = CouponViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new ShopItemViewHolder(binding);
            case MATCHDAY_PRIZE_FOOTER:
                SingleTextBinding singleTextBinding =
                        SingleTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new ShopItemNoteViewHolder(singleTextBinding);
            default:
                throw new IllegalArgumentException("Unknown viewType: " + viewType);
        }
    }
}
