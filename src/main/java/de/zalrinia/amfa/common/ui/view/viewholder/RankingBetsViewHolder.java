/*
 * Renders one row of a betting ranking list, one row per betting game, showing a matchday label,
 * whether the user bet and the points earned. bind stores the game and derives everything from its
 * questions and shop items. The click handler, attached through ButterKnife, later opens the
 * detail fragment for the stored game. Row backgrounds alternate by position.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.data.entity.BettingQuestion;
import de.zalrinia.amfa.data.entity.ShopItem;
import de.zalrinia.amfa.feature.couponcenter.bettinggame.BettingGameDetailFragment;

import numberutil.IntegerStringUtils;

import textutil.StringUtils;

public class RankingBetsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cached from the item view; used for resource lookups and, in the click handler, cast to
     * MainActivity.
     */
    private final Context context;

    @InjectView(R.id.list_item_ranking_matchday_text_view)
    TypefaceTextView matchdayTextView;

    @InjectView(R.id.list_item_ranking_not_bet_text_view)
    TypefaceTextView notBetTextView;

    @InjectView(R.id.list_item_ranking_bet_image_view)
    ImageView betImageView;

    @InjectView(R.id.list_item_ranking_points_text_view)
    TypefaceTextView pointsTextView;

    @InjectView(R.id.list_item_ranking_frame_layout)
    FrameLayout rankingLayout;

    /**
     * Set by bind and read by the click handler; null until the first bind, and while it is null a
     * tap does nothing.
     */
    BettingGame bettingGame;

    public RankingBetsViewHolder(View itemView) {
        super(itemView);

        this.context = itemView.getContext();

        ButterKnife.inject(this, itemView);
    }

    /**
     * Bind this view holder to a betting game to display its data.
     *
     * @param game The betting game to be bound.
     */
    public void bind(BettingGame game, int position) {
        this.bettingGame = game;

        boolean hasGamePlayed = false;
        boolean hasPlayerBet = false;
        int points = 0;

        // A match day that isInteger accepts is shown whole; otherwise a non-empty match title
        // wins. Failing both, a match day of two or more characters is cut to its first two, so
        // "HF1" becomes "HF", and shorter values are shown unchanged.
        if (IntegerStringUtils.isInteger(game.getMatchDay())) {
            matchdayTextView.setText(game.getMatchDay());
        } else if (!StringUtils.isEmpty(game.getMatchTitle())) {
            matchdayTextView.setText(game.getMatchTitle());
        } else if (game.getMatchDay().length() >= 2) {
            String title = game.getMatchDay().substring(0, 2);
            matchdayTextView.setText(title);
        } else {
            matchdayTextView.setText(game.getMatchDay());
        }

        // Even positions get a transparent background and odd ones white, so position 0 is
        // transparent and position 1 white.
        int color = (position % 2 == 0) ? android.R.color.transparent : R.color.white;

        rankingLayout.setBackgroundColor(ContextCompat.getColor(context, color));

        // Points are summed over every question, so rewards of 3, 0 and 2 give 5. The user counts
        // as having bet if any question has an own answer, and the game counts as played if any
        // question has a correct answer.
        for (BettingQuestion question : game.getQuestions()) {
            points += question.getPointsRewarded();
            if (!StringUtils.isEmpty(question.getOwnAnswer())) {
                hasPlayerBet = true;
            }

            if (!StringUtils.isEmpty(question.getCorrectAnswer())) {
                hasGamePlayed = true;
            }
        }

        // Both visibilities are set in each branch because a reused row may still show the other
        // state.
        if (hasPlayerBet) {
            notBetTextView.setVisibility(View.GONE);
            betImageView.setVisibility(View.VISIBLE);
            // The verified icon is the default. It is replaced by the winner icon as soon as one
            // shop item holds at least one coupon, and the loop stops there.
            betImageView.setImageResource(R.drawable.icn_verified);

            for (ShopItem item : game.getShopItems()) {
                if (item.getCoupons().size() > 0) {
                    betImageView.setImageResource(R.drawable.winner);
                    break;
                }
            }
        } else {
            notBetTextView.setVisibility(View.VISIBLE);
            betImageView.setVisibility(View.GONE);
        }

        // Before any correct answer exists, the points read as a grey hyphen even though the sum
        // is 0. Once the game is played, the sum is shown in the accent colour.
        if (hasGamePlayed) {
            pointsTextView.setTextColor(ContextCompat.getColor(context, R.color.accent));
            pointsTextView.setText(String.valueOf(points));
        } else {
            pointsTextView.setText(context.getString(R.string.hyphen));
            pointsTextView.setTextColor(ContextCompat.getColor(context, R.color.gray));
        }
    }

    @OnClick(R.id.list_item_ranking_frame_layout)
    protected void onOpenMatchBetDetailFragment() {
        if (bettingGame != null) {
            // The cast below assumes the item view's context is a MainActivity; any other context
            // makes it throw ClassCastException.
            BettingGameDetailFragment fragment = BettingGameDetailFragment.newInstance(bettingGame);
            ((MainActivity) context).showFragment(fragment);
        }
    }
}
