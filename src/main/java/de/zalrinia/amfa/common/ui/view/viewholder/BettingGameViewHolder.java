/*
 * Hands drawing of a betting game entirely to the match-day view in its binding, passing true as
 * the flag argument of that view's bind.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.databinding.BettingMatchDayBinding2;

public class BettingGameViewHolder extends BaseViewHolder<BettingGame> {
    private final BettingMatchDayBinding2 binding;

    public BettingGameViewHolder(BettingMatchDayBinding2 binding) {
        super(binding.getRoot());

        this.binding = binding;
    }

    @Override
    public void bind(BettingGame element) {
        this.binding.matchDay.bind(element, true);
    }
}
