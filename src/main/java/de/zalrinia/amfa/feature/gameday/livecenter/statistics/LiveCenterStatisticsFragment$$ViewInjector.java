/*
 * Wires each view of the statistics screen into the matching field of the statistics fragment and
 * clears them all again. inject looks up every view by id under the given source, failing with the
 * field's description when a required view is absent, and casts it to the field's type; reset sets
 * the same fields back to null. The fragment's fields are protected, not private, because this
 * class assigns them directly from the same package, and any field added there with an id needs a
 * line in both methods.
 */
package de.zalrinia.amfa.feature.gameday.livecenter.statistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.ObservableScrollView;
import de.zalrinia.amfa.common.ui.view.StatisticsGoalieLayout;
import de.zalrinia.amfa.common.ui.view.StatisticsProgressLayout;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

/**
 * The type bound lets one injector serve the fragment and any subclass of it, since every field is
 * reached through T.
 */
public class LiveCenterStatisticsFragment$$ViewInjector<T extends LiveCenterStatisticsFragment> implements ButterKnife.Injector<T> {
    /**
     * Each line finds the view, and castView then checks it against the field type, so a layout
     * holding the wrong view type fails with the field named rather than a bare cast error.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Team logos for the box-score header, home first, then away.
        target.homeIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.matchcenter_statistic_boxscore_home_icon, "field 'homeIcon'"), R.id.matchcenter_statistic_boxscore_home_icon, "field 'homeIcon'");
        target.awayIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.matchcenter_statistic_boxscore_away_icon, "field 'awayIcon'"), R.id.matchcenter_statistic_boxscore_away_icon, "field 'awayIcon'");
        // Home row of the box score: periods one to three, the extra column used for overtime or
        // shootout, and the game total.
        target.boxScore_home_1 = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.matchcenter_statistic_boxscore_home_1, "field 'boxScore_home_1'"), R.id.matchcenter_statistic_boxscore_home_1, "field 'boxScore_home_1'");
        target.boxScore_home_2 = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.matchcenter_statistic_boxscore_home_2, "field 'boxScore_home_2'"), R.id.matchcenter_statistic_boxscore_home_2, "field 'boxScore_home_2'");
        target.boxScore_home_3 = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.matchcenter_statistic_boxscore_home_3, "field 'boxScore_home_3'"), R.id.matchcenter_statistic_boxscore_home_3, "field 'boxScore_home_3'");
        target.boxScore_home_ot = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.matchcenter_statistic_boxscore_home_ot, "field 'boxScore_home_ot'"), R.id.matchcenter_statistic_boxscore_home_ot, "field 'boxScore_home_ot'");
        target.boxScore_home_g = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.matchcenter_statistic_boxscore_home_g, "field 'boxScore_home_g'"), R.id.matchcenter_statistic_boxscore_home_g, "field 'boxScore_home_g'");
        // The away row uses the same five columns in the same order as the home row.
        target.boxScore_away_1 = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.matchcenter_statistic_boxscore_away_1, "field 'boxScore_away_1'"), R.id.matchcenter_statistic_boxscore_away_1, "field 'boxScore_away_1'");
        target.boxScore_away_2 = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.matchcenter_statistic_boxscore_away_2, "field 'boxScore_away_2'"), R.id.matchcenter_statistic_boxscore_away_2, "field 'boxScore_away_2'");
        target.boxScore_away_3 = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.matchcenter_statistic_boxscore_away_3, "field 'boxScore_away_3'"), R.id.matchcenter_statistic_boxscore_away_3, "field 'boxScore_away_3'");
        target.boxScore_away_ot = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.matchcenter_statistic_boxscore_away_ot, "field 'boxScore_away_ot'"), R.id.matchcenter_statistic_boxscore_away_ot, "field 'boxScore_away_ot'");
        target.boxScore_away_g = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.matchcenter_statistic_boxscore_away_g, "field 'boxScore_away_g'"), R.id.matchcenter_statistic_boxscore_away_g, "field 'boxScore_away_g'");
        // Header of the extra column, whose text the fragment switches between overtime and
        // shootout.
        target.boxScore_ot_header = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.matchcenter_statistic_boxscore_ot_header, "field 'boxScore_ot_header'"), R.id.matchcenter_statistic_boxscore_ot_header, "field 'boxScore_ot_header'");
        // Two referee name cells, followed by the attendance and arena texts.
        target.referee_1 = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.matchcenter_statistic_referee_1, "field 'referee_1'"), R.id.matchcenter_statistic_referee_1, "field 'referee_1'");
        target.referee_2 = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.matchcenter_statistic_referee_2, "field 'referee_2'"), R.id.matchcenter_statistic_referee_2, "field 'referee_2'");
        target.textViewViewers = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.matchcenter_statistic_viewers, "field 'textViewViewers'"), R.id.matchcenter_statistic_viewers, "field 'textViewViewers'");
        target.textViewPlace = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.matchcenter_statistic_place, "field 'textViewPlace'"), R.id.matchcenter_statistic_place, "field 'textViewPlace'");
        // Custom layouts for the goalie table, the scrollable container and the progress bars that
        // follow its scrolling.
        target.goalies = (StatisticsGoalieLayout) finder.castView((View) finder.findRequiredView(source, R.id.goalies, "field 'goalies'"), R.id.goalies, "field 'goalies'");
        target.scrollView = (ObservableScrollView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_match_center_statistics_scrollview, "field 'scrollView'"), R.id.fragment_match_center_statistics_scrollview, "field 'scrollView'");
        target.statisticsProgressLayout = (StatisticsProgressLayout) finder.castView((View) finder.findRequiredView(source, R.id.statistics_progress, "field 'statisticsProgressLayout'"), R.id.statistics_progress, "field 'statisticsProgressLayout'");
        // Container and home and away labels of the progress section.
        target.layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.statistics_progress_layout, "field 'layout'"), R.id.statistics_progress_layout, "field 'layout'");
        target.home = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.statistics_progress_home, "field 'home'"), R.id.statistics_progress_home, "field 'home'");
        target.away = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.statistics_progress_away, "field 'away'"), R.id.statistics_progress_away, "field 'away'");
        // Held only as a plain View, so no cast step is needed; the fragment reaches the goal list
        // inside it through findViewById.
        target.goalStatisticsView = (View) finder.findRequiredView(source, R.id.matchcenter_statistic_goals, "field 'goalStatisticsView'");
        // Header view with the player-header id; the fragment labels the penalties section's
        // header of the same id on its own.
        target.goalsPlayerHeader = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.matchcenter_statistics_goals_player_header, "field 'goalsPlayerHeader'"), R.id.matchcenter_statistics_goals_player_header, "field 'goalsPlayerHeader'");
    }

    /**
     * Clears every field set in inject, in the same order, so the fragment keeps no references to
     * views of a destroyed layout.
     */
    @Override
    public void reset(T target) {
        target.homeIcon = null;
        target.awayIcon = null;
        target.boxScore_home_1 = null;
        target.boxScore_home_2 = null;
        target.boxScore_home_3 = null;
        target.boxScore_home_ot = null;
        target.boxScore_home_g = null;
        target.boxScore_away_1 = null;
        target.boxScore_away_2 = null;
        target.boxScore_away_3 = null;
        target.boxScore_away_ot = null;
        target.boxScore_away_g = null;
        target.boxScore_ot_header = null;
        target.referee_1 = null;
        target.referee_2 = null;
        target.textViewViewers = null;
        target.textViewPlace = null;
        target.goalies = null;
        target.scrollView = null;
        target.statisticsProgressLayout = null;
        target.layout = null;
        target.home = null;
        target.away = null;
        target.goalStatisticsView = null;
        target.goalsPlayerHeader = null;
    }
}
