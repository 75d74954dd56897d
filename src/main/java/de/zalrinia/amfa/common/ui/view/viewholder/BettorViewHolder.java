/*
 * Shows a betting-game bettor in a ranked row. bind fills the image, nickname and points, while
 * bindRanked also writes a rank number supplied by the caller.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.view.View;
import android.widget.TextView;

import adapter.BaseViewHolder;

import butterknife.InjectView;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.UserImageView;
import de.zalrinia.amfa.data.entity.BettingGameBettor;

import resolver.ErrorMessageResolver;

public class BettorViewHolder extends BaseViewHolder<BettingGameBettor> {

    @InjectView(R.id.RankedUserView_userImage)
    protected UserImageView userImageView;
    @InjectView(R.id.RankedUserView_name)
    protected TextView nameView;
    @InjectView(R.id.RankedUserView_rankNumber)
    protected TextView rankView;
    @InjectView(R.id.RankedUserView_score)
    protected TextView scoreView;

    public BettorViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(BettingGameBettor model) {
        // The image is chosen by the bettor's server id through ErrorMessageResolver.getUserImage.
        userImageView.setImage(ErrorMessageResolver.getUserImage(model.getServerId()));
        nameView.setText(model.getNickname());
        scoreView.setText(String.valueOf(model.getPoints()));
    }

    public void bindRanked(BettingGameBettor model, int rank) {
        bind(model);
        // rankView is written only here, so a row bound with plain bind keeps whatever rank text
        // the view already had.
        rankView.setText(String.valueOf(rank));
    }
}
