/*
 * Card that shows one betting game. bind fills the layout from a BettingGame: a type-specific
 * header, an answered, unanswered or coupon state taken from the first question, and either the
 * remaining time or an expired label. When the game is submittable, a tap opens
 * BettingGameTabsFragment for the bound game through the MainActivity host. bind can run again on
 * the same view, and each branch rewrites only the views it touches.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.DimenIds;
import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.image.TeamLogoRequest;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.data.entity.BettingQuestion;
import de.zalrinia.amfa.data.entity.ShopItem;
import de.zalrinia.amfa.databinding.LinearInfoBinding;
import de.zalrinia.amfa.feature.couponcenter.bettinggame.BettingGameTabsFragment;
import de.zalrinia.xrandroid.ResourceIds;
import de.zalrinia.xrandroid.util.StringUtils;

import org.joda.time.DateTime;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;

public class BettingMatchDayView extends FrameLayout implements View.OnClickListener {

    private LinearInfoBinding binding;

    /**
     * The game from the latest bind, read when the card is tapped.
     */
    private BettingGame boundGame;

    public BettingMatchDayView(Context context) {
        super(context);
        inflateLayout();
    }

    public BettingMatchDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    private void inflateLayout() {
        binding = LinearInfoBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public void bind(@NonNull BettingGame game, boolean submittable) {
        boundGame = game;

        // Types other than MATCHDAY and SEASON leave the header views as they were.
        if (game.getType() == BettingGame.BettingGameType.MATCHDAY) {
            binding.frameLayout.setVisibility(View.VISIBLE);
            binding.textThird.setText(DateTimeFormat.shortDate().print(game.getValidTo()));
            binding.textFourth.setText(game.getDescription());

            int matchdayLogoSize = getContext().getResources().getDimensionPixelSize(DimenIds.teamLogoSize);
            // Both logo requests use the teamLogoSize dimension in pixels and differ only in the
            // flag and the target image.
            new TeamLogoRequest(game, true, binding.imageThird, matchdayLogoSize).submit();
            new TeamLogoRequest(game, false, binding.imageFirst, matchdayLogoSize).submit();
            binding.imageFirst.setVisibility(View.VISIBLE);
        } else if (game.getType() == BettingGame.BettingGameType.SEASON) {
            binding.frameLayout.setVisibility(View.GONE);
            // Clearing the date keeps a reused view from showing a previous matchday's date.
            binding.textThird.setText("");
            binding.textFourth.setText(game.getDescription());
            binding.imageThird.setImageResource(DrawableIds.seasonIcon);
            binding.imageFirst.setVisibility(View.GONE);
        }

        // Only the first question decides the answered state
        for (BettingQuestion question : game.getQuestions()) {
            // An empty own answer marks the game unanswered and hides the state icon.
            if (StringUtils.isEmpty(question.getOwnAnswer())) {
                binding.imageSecond.setVisibility(GONE);
                binding.textFirst.setText(getContext().getString(StringResourceIds.unansweredLabel));
                binding.layoutThird.setBackgroundColor(getResources().getColor(ColorIds.bettingUnanswered));
            } else {
                binding.layoutThird.setBackgroundColor(getResources().getColor(ColorIds.bettingAnswered));
                binding.imageSecond.setVisibility(View.VISIBLE);
                binding.imageSecond.setImageResource(DrawableIds.answeredIcon);
                binding.textFirst.setText(getContext().getString(StringResourceIds.answeredLabel));

                // The coupon icon and label replace the answered ones only when some shop item has
                // a non-empty coupon list; the first such item stops the search.
                for (final ShopItem shopItem : game.getShopItems()) {
                    if (!shopItem.getCoupons().isEmpty()) {
                        binding.imageSecond.setImageResource(DrawableIds.couponIcon);
                        binding.textFirst.setText(getContext().getString(StringResourceIds.couponsLabel));
                        break;
                    }
                }
            }
            // Leaves after the first question, and an empty question list leaves the state views
            // untouched.
            break;
        }

        if (submittable) {
            // setOnClickListener also makes the view clickable, while the else branch turns
            // clickability off.
            binding.layoutThird.setOnClickListener(this);
        } else {
            binding.layoutThird.setClickable(false);
        }

        // A null or past validTo counts as expired, and the expired background replaces the state
        // colour set above.
        if (game.getValidTo() != null && game.getValidTo().isAfter(DateTime.now())) {
            int hours = Hours.hoursBetween(DateTime.now(), game.getValidTo()).getHours();
            // With 2 h 35 min left, hoursBetween gives 2 and minutesBetween gives 155, and 155 %
            // 60 is 35. Each value reads DateTime.now() separately.
            int minutes = Minutes.minutesBetween(DateTime.now(), game.getValidTo()).getMinutes() % 60;
            binding.textSecond.setText(String.format(getContext().getString(StringResourceIds.remainingTimeFormat), hours, minutes));
        } else {
            binding.layoutThird.setBackgroundColor(getResources().getColor(ResourceIds.dialogMessageResId));
            // toLowerCase() uses the default locale.
            binding.textSecond.setText(getContext().getString(StringResourceIds.expiredLabel).toLowerCase());
        }
    }

    @Override
    public void onClick(View v) {
        if (boundGame != null) {
            // getContext() must be the MainActivity itself, because the next statement casts it.
            BettingGameTabsFragment fragment = BettingGameTabsFragment.newInstance(boundGame);

            ((MainActivity) getContext()).showFragmentReplacingStack(fragment);
        }
    }

}
