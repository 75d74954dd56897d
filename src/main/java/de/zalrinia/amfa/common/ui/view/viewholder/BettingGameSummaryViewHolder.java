/*
 * Renders one betting game as a summary row and opens that game's tab screen on tap. bind stores
 * the game for the click handler, picks the label text and stripes the background by position. It
 * then walks the game's questions once to sum the awarded points and to learn whether any own
 * answer or any correct answer exists. Those two flags choose between the bet-placed icon and the
 * second label, and between the accent-coloured point total and a placeholder.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.data.entity.BettingQuestion;
import de.zalrinia.amfa.data.entity.ShopItem;
import de.zalrinia.amfa.databinding.ImageTextFrameBinding;
import de.zalrinia.amfa.feature.couponcenter.bettinggame.BettingGameTabsFragment;
import de.zalrinia.xrandroid.ResourceIds;
import de.zalrinia.xrandroid.util.StringUtils;

public class BettingGameSummaryViewHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private final ImageTextFrameBinding binding;

    /**
     * Set by bind and null until the first bind, in which case a tap does nothing.
     */
    private BettingGame bettingGame;

    public BettingGameSummaryViewHolder(ImageTextFrameBinding binding) {
        super(binding.getRoot());

        this.context = binding.getRoot().getContext();
        this.binding = binding;

        this.binding.container.setOnClickListener(this::onCouponClick);
    }

    private void onCouponClick(View view) {
        this.openGame();
    }

    /**
     * The cast requires the holder's context to be a MainActivity. The new fragment replaces the
     * back stack.
     */
    private void openGame() {
        if (this.bettingGame != null) {
            BettingGameTabsFragment bettingGameTabsFragment = BettingGameTabsFragment.newInstance(this.bettingGame);
            ((MainActivity) context).showFragmentReplacingStack(bettingGameTabsFragment);
        }
    }

    public void bind(BettingGame bettingGame, int position) {
        this.bettingGame = bettingGame;

        // Label choice: an all-digit match day such as "12" is shown as is. Otherwise a non-empty
        // match title wins. Otherwise a match day of two or more characters is cut to its first
        // two, so "VF1" becomes "VF", and a shorter one is shown whole.
        if (org.apache.commons.lang3.math.NumberUtils.isDigits(bettingGame.getMatchDay())) { //is number?
            this.binding.firstLabel.setText(bettingGame.getMatchDay());
        } else if (!StringUtils.isEmpty(bettingGame.getMatchTitle())) {
            this.binding.firstLabel.setText(bettingGame.getMatchTitle());
        } else if (bettingGame.getMatchDay().length() >= 2) {
            this.binding.firstLabel.setText(bettingGame.getMatchDay().substring(0, 2));
        } else {
            this.binding.firstLabel.setText(bettingGame.getMatchDay());
        }

        // Even positions get a transparent background and odd ones the empty-view colour, which
        // gives alternating stripes.
        this.binding.container.setBackgroundColor(ContextCompat.getColor(context, (position % 2 == 0) ? android.R.color.transparent : ResourceIds.emptyViewResId));

        boolean hasAnswers = false;
        boolean isFinished = false;
        int points = 0;

        // Points are summed over every question whatever its answer state. A game counts as
        // finished as soon as any single question has a correct answer.
        for (BettingQuestion bettingQuestion : bettingGame.getQuestions()) {
            points += bettingQuestion.getPointsRewarded();

            if (!StringUtils.isEmpty(bettingQuestion.getOwnAnswer())) {
                hasAnswers = true;
            }

            if (!StringUtils.isEmpty(bettingQuestion.getCorrectAnswer())) {
                isFinished = true;
            }
        }

        if (hasAnswers) {
            this.binding.secondLabel.setVisibility(View.GONE);

            this.binding.imageView.setVisibility(View.VISIBLE);
            this.binding.imageView.setImageResource(DrawableIds.betPlaced);

            // Starts from the plain bet-placed icon and switches to the coupon variant at the
            // first shop item that holds at least one coupon.
            loop:
            for (ShopItem shopItem : bettingGame.getShopItems()) {
                if (!shopItem.getCoupons().isEmpty()) {
                    this.binding.imageView.setImageResource(DrawableIds.betPlacedWithCoupon);
                    break loop;
                }
            }
        } else {
            this.binding.secondLabel.setVisibility(View.VISIBLE);
            this.binding.imageView.setVisibility(View.GONE);
        }

        // Both branches set text and colour, so a recycled row does not keep the other state's
        // colour.
        if (isFinished) {
            this.binding.thirdLabel.setTextColor(ContextCompat.getColor(context, ColorIds.accent));
            this.binding.thirdLabel.setText(String.valueOf(points));
        } else {
            this.binding.thirdLabel.setText(this.context.getString(StringResourceIds.placeholderText));
            this.binding.thirdLabel.setTextColor(ContextCompat.getColor(context, ColorIds.textDefault));
        }
    }
}
