/*
 * Stacks DualProgressView bars that compare home and away values. The values are either season
 * results from TeamStatistics or per-game figures from a Game. Bars can wait for scrolling:
 * attachScrollListener turns animation on and listens to an ObservableScrollView. The first scroll
 * that leaves this layout visible animates every bar, removes the listener and turns animation
 * off. Each setContent reads animateBars when it builds the bars, then clears the existing bars
 * and adds new ones.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.data.entity.TeamStatistics;

import org.apache.commons.lang3.ArrayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class StatisticsProgressLayout extends LinearLayout {

    /**
     * Starts as true and becomes false once the scroll-triggered animation has run.
     */
    private boolean animateBars = true;

    public StatisticsProgressLayout(Context context) {
        super(context);
    }

    public StatisticsProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onScrolled(ObservableScrollView scrollView, int left, int top) {
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        // getLocalVisibleRect reports whether any part of this layout is visible and overwrites
        // scrollBounds with that visible part.
        if (this.getLocalVisibleRect(scrollBounds)) {
            animateChildren();
            // Clearing the listener makes the animation run once per attachScrollListener call.
            scrollView.clearScrollListener();
            animateBars = false;
        }
    }

    private void animateChildren() {
        for (int i = 0; i < this.getChildCount(); i++) {
            ((DualProgressView) this.getChildAt(i)).animateProgress();
        }
    }

    public void attachScrollListener(ObservableScrollView scrollView) {
        animateBars = true;
        // The lambda captures scrollView so that onScrolled can check visibility against it and
        // clear its listener.
        scrollView.setOnScrollChangedListener((left, top) -> onScrolled(scrollView, left, top));
    }

    public void setContent(TeamStatistics stats) {
        this.removeAllViews();

        // All bars share the maximum of these eight values, OT wins included. With 10 home
        // wins and 12 away losses, every bar is scaled against 12. The list is never empty, so
        // Collections.max always has a value.
        int[] items = {stats.getHomeWins(), stats.getAwayWins(), stats.getHomeOtLosses(),
                stats.getAwayOtLosses(), stats.getHomeLosses(), stats.getAwayLosses(),
                stats.getHomeOtWins(), stats.getAwayOtWins()};

        // ArrayUtils.toObject boxes the ints so Collections.max can compare them.
        int maxValue = Collections.max(new ArrayList<>(Arrays.asList(ArrayUtils.toObject(items))));

        // The two win bars use the win color and the two loss bars use the loss color. Bars appear
        // top to bottom in the order they are added.
        DualProgressView wins = new DualProgressView(this.getContext(), this.getContext().getString(StringResourceIds.wins), stats.getHomeWins(), stats.getAwayWins(), maxValue, animateBars, getResources().getColor(ColorIds.progress_win));
        this.addView(wins);

        DualProgressView otWins = new DualProgressView(this.getContext(), this.getContext().getString(StringResourceIds.overtime_wins), stats.getHomeOtWins(), stats.getAwayOtWins(), maxValue, animateBars, getResources().getColor(ColorIds.progress_win));
        this.addView(otWins);

        DualProgressView losses = new DualProgressView(this.getContext(), this.getContext().getString(StringResourceIds.losses), stats.getHomeLosses(), stats.getAwayLosses(), maxValue, animateBars, getResources().getColor(ColorIds.progress_loss));
        this.addView(losses);

        DualProgressView otLosses = new DualProgressView(this.getContext(), this.getContext().getString(StringResourceIds.overtime_losses), stats.getHomeOtLosses(), stats.getAwayOtLosses(), maxValue, animateBars, getResources().getColor(ColorIds.progress_loss));
        this.addView(otLosses);
    }

    public void setContent(Game game) {

        // Tests the home team's short name for a fixed substring. The result is passed to each bar
        // in place of a color.
        boolean isHome = game.getHomeTeamShort().contains("MAN");

        this.removeAllViews();
        // Per-game bars use the sum of both sides as the maximum. With 8 home and 12 away penalty
        // minutes the scale is 20, so each side shows its share. A game where both values are zero
        // passes 0 as the maximum.
        DualProgressView penaltyMinutes = new DualProgressView(this.getContext(), this.getContext().getString(StringResourceIds.penalty_minutes), game.getHomePenaltyMinutes(), game.getAwayPenaltyMinutes(), game.getHomePenaltyMinutes() + game.getAwayPenaltyMinutes(), animateBars, isHome);
        this.addView(penaltyMinutes);

        DualProgressView shotsOnGoal = new DualProgressView(this.getContext(), this.getContext().getString(StringResourceIds.shots_on_goal), game.getHomeShotsOnGoal(), game.getAwayShotsOnGoal(), game.getHomeShotsOnGoal() + game.getAwayShotsOnGoal(), animateBars, isHome);
        this.addView(shotsOnGoal);

        DualProgressView powerPlayAdvantages = new DualProgressView(this.getContext(), this.getContext().getString(StringResourceIds.power_play_advantages), game.getHomePowerPlayAdvantages(), game.getAwayPowerPlayAdvantages(), game.getHomePowerPlayAdvantages() + game.getAwayPowerPlayAdvantages(), animateBars, isHome);
        this.addView(powerPlayAdvantages);

        DualProgressView powerPlayGoals = new DualProgressView(this.getContext(), this.getContext().getString(StringResourceIds.power_play_goals), game.getHomePowerPlayGoals(), game.getAwayPowerPlayGoals(), game.getHomePowerPlayGoals() + game.getAwayPowerPlayGoals(), animateBars, isHome);
        this.addView(powerPlayGoals);

        DualProgressView faceOffsWon = new DualProgressView(this.getContext(), this.getContext().getString(StringResourceIds.face_offs_won), game.getHomeFaceOffsWon(), game.getAwayFaceOffsWon(), game.getHomeFaceOffsWon() + game.getAwayFaceOffsWon(), animateBars, isHome);
        this.addView(faceOffsWon);
    }
}
