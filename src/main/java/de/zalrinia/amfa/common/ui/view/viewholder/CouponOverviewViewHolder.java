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
        // The title shows the string of the icon resource. Screen readers get the title string,
        // and the subtitle shows the title too.
        this.binding.titleText.setText(this.getContext2().getString(element.getIconRes()));
        this.binding.titleText.setContentDescription(this.getContext2().getString(element.getTitleRes()));
        this.binding.subtitleText.setText(element.getTitleRes());
    }
}
