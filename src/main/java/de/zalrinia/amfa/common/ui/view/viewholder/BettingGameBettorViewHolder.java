/*
 * Shows one bettor in a user header row: the avatar loaded from a URL built from the server id,
 * the nickname, and the total points in the time text field. bindWithRank also writes the rank
 * number into the status text. Plain bind never touches the status text, so a recycled row keeps
 * whatever it showed before.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import de.zalrinia.amfa.common.networking.service.ApiHelper;
import de.zalrinia.amfa.data.entity.BettingGameBettor;
import de.zalrinia.amfa.databinding.UserHeaderBinding;

public class BettingGameBettorViewHolder extends BaseViewHolder<BettingGameBettor> {
    private final UserHeaderBinding binding;

    public BettingGameBettorViewHolder(UserHeaderBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
    }

    @Override
    public void bind(BettingGameBettor element) {
        String avatarUrlPath = ApiHelper.getUserAvatarUrl(element.getServerId());
        this.binding.avatarView.setImage(avatarUrlPath);

        this.binding.nameText.setText(element.getNickname());
        this.binding.timeText.setText(String.valueOf(element.getPoints()));
    }

    public void bindWithRank(BettingGameBettor element, int index) {
        this.bind(element);

        this.binding.statusText.setText(String.valueOf(index));
    }
}
