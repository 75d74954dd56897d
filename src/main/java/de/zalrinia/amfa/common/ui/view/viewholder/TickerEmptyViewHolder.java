/*
 * Holder for a blank row; its bind ignores the event and does not store it.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import de.zalrinia.amfa.data.entity.TickerEvent;
import de.zalrinia.amfa.databinding.SingleLayoutBinding;

public class TickerEmptyViewHolder extends BaseTickerViewHolder {

    public TickerEmptyViewHolder(SingleLayoutBinding binding) {
        super(binding.getRoot());
    }

    @Override
    public void bind(TickerEvent event) {
    }
}
