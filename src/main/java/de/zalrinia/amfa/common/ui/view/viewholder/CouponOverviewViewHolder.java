/*
 * Binds one coupon-center overview section to a two-line row, resolving its title and description
 * string resources through the item view's context.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import de.zalrinia.amfa.databinding.TwoTextRowBinding;
import de.zalrinia.amfa.feature.couponcenter.overview.OverviewSection;

public class CouponOverviewViewHolder extends BaseViewHolder<OverviewSection> {
    private final TwoTextRowBinding binding;

    public CouponOverviewViewHolder(TwoTextRowBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
    }

    @Override
    public void bind(OverviewSection element) {
        // The title shows the section's title. Screen readers get its description, which the
        // subtitle shows too.
        this.binding.titleText.setText(this.getContext().getString(element.getTitleRes()));
        this.binding.titleText.setContentDescription(this.getContext().getString(element.getDescriptionRes()));
        // setText with a resource id resolves the string itself, so the subtitle shows the same
        // text as the content description.
        this.binding.subtitleText.setText(element.getDescriptionRes());
    }
}
