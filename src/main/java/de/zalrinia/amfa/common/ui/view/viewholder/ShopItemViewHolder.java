/*
 * Hands a shop item to the coupon view in its binding, passing true as the flag argument of that
 * view's bind.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import de.zalrinia.amfa.data.entity.ShopItem;
import de.zalrinia.amfa.databinding.CouponViewBinding;

public class ShopItemViewHolder extends BaseViewHolder<ShopItem> {
    private final CouponViewBinding binding;

    public ShopItemViewHolder(CouponViewBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
    }

    @Override
    public void bind(ShopItem element) {
        this.binding.coupon.bind(element, true);
    }
}
