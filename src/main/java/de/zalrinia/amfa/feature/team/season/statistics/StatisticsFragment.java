/*
 * Shows a team's season statistics in a fragment. When its view is created, it sets up
 * pull-to-refresh and fills the views from the repository's current statistics. On every resume
 * and on every pull it calls BettingTracker.instance.update(). When a StatisticsEvent arrives, it
 * stops the refresh spinner and shows the repository entry whose id the event carries. The views
 * are bound into the annotated fields, which must be set before any method here runs.
 */
package de.zalrinia.amfa.feature.team.season.statistics;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.InjectView;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.ObservableScrollView;
import de.zalrinia.amfa.common.ui.view.StatisticView;
import de.zalrinia.amfa.common.ui.view.StatisticsProgressLayout;
import de.zalrinia.amfa.data.entity.TeamStatistics;

import la.BaseFragment2;

import ta.GameCache;

import tc.NavigationIcon;
import tc.ToolbarColor;
import tc.ToolbarConfig;

import x9.StatisticsEvent;

import xa.StatisticsRepository;

import z9.BettingTracker;

public class StatisticsFragment extends BaseFragment2 {
    @InjectView(R.id.all)
    protected StatisticView all;
    @InjectView(R.id.fragment_statistics_last_10_loss)
    protected StatisticView last10Loss;
    @InjectView(R.id.fragment_statistics_last_10_loss_ot)
    protected StatisticView last10LossOt;
    @InjectView(R.id.fragment_statistics_last_10_win)
    protected StatisticView last10Win;
    @InjectView(R.id.fragment_statistics_last_10_win_ot)
    protected StatisticView last10WinOt;
    @InjectView(R.id.wins)
    protected StatisticView wins;
    @InjectView(R.id.losses)
    protected StatisticView losses;
    @InjectView(R.id.goals_for)
    protected StatisticView goals_for;
    @InjectView(R.id.goals_against)
    protected StatisticView goals_against;
    @InjectView(R.id.penalties)
    protected StatisticView penalties;
    @InjectView(R.id.statistics_progress)
    protected StatisticsProgressLayout statisticsProgressLayout;
    @InjectView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.fragment_statistics_home_record_loss)
    protected StatisticView homeRecordLoss;
    @InjectView(R.id.fragment_statistics_home_record_loss_ot)
    protected StatisticView homeRecordLossOt;
    @InjectView(R.id.fragment_statistics_home_record_win)
    protected StatisticView homeRecordWin;
    @InjectView(R.id.fragment_statistics_home_record_win_ot)
    protected StatisticView homeRecordWinOt;
    @InjectView(R.id.fragment_statistics_away_record_loss)
    protected StatisticView awayRecordLoss;
    @InjectView(R.id.fragment_statistics_away_record_loss_ot)
    protected StatisticView awayRecordLossOt;
    @InjectView(R.id.fragment_statistics_away_record_win)
    protected StatisticView awayRecordWin;
    @InjectView(R.id.fragment_statistics_away_record_win_ot)
    protected StatisticView awayRecordWinOt;

    @InjectView(R.id.fragment_ranking_scrollview)
    protected ObservableScrollView scrollView;
    @InjectView(R.id.rank)
    protected StatisticView rank;
    @InjectView(R.id.points)
    protected StatisticView points;

    /**
     * The repository is fetched once, when the fragment object is built, and that same instance is
     * used for every later read.
     */
    private final StatisticsRepository statisticsRepository = GameCache.getStatisticsRepository();

    /**
     * The base class gets the title resource and a red toolbar with a back icon; the layout comes
     * from getLayoutId.
     */
    public StatisticsFragment() {
        super(R.string.statistic, new ToolbarConfig(ToolbarColor.RED, NavigationIcon.BACK));
    }

    private void setupRefreshListener() {
        // A pull only asks for an update. The spinner stays visible until onEvent turns it off.
        swipeRefreshLayout.setOnRefreshListener(() -> refreshStatistics());
    }

    /**
     * A null argument does nothing, so the views keep whatever they showed before instead of being
     * cleared.
     */
    private void showStatistics(TeamStatistics teamStatistics) {
        if (teamStatistics != null) {
            rank.setValue(teamStatistics.getRank());
            points.setValue(teamStatistics.getPoints());

            // The total is computed here rather than read from the data. For example, 30 wins and
            // 20 losses give 50. The overtime getters used further down are not added in.
            all.setValue(teamStatistics.getWins() + teamStatistics.getLosses());
            wins.setValue(teamStatistics.getWins());
            losses.setValue(teamStatistics.getLosses());
            goals_for.setValue(teamStatistics.getGoalsFor());
            goals_against.setValue(teamStatistics.getGoalsAgainst());
            penalties.setValue(teamStatistics.getPenaltyMinutes());

            homeRecordLoss.setValue(teamStatistics.getHomeLosses());
            homeRecordLossOt.setValue(teamStatistics.getHomeOtLosses());
            homeRecordWin.setValue(teamStatistics.getHomeWins());
            homeRecordWinOt.setValue(teamStatistics.getHomeOtWins());

            awayRecordLoss.setValue(teamStatistics.getAwayLosses());
            awayRecordLossOt.setValue(teamStatistics.getAwayOtLosses());
            awayRecordWin.setValue(teamStatistics.getAwayWins());
            awayRecordWinOt.setValue(teamStatistics.getAwayOtWins());

            // The progress layout gets the whole statistics object plus the scroll view, and the
            // scroll view is set after the content on each call.
            statisticsProgressLayout.setContent(teamStatistics);
            statisticsProgressLayout.setScrollView(scrollView);

            last10Loss.setValue(teamStatistics.getLast10Losses());
            last10LossOt.setValue(teamStatistics.getLast10OtLosses());
            last10Win.setValue(teamStatistics.getLast10Wins());
            last10WinOt.setValue(teamStatistics.getLast10OtWins());

        }
    }

    /**
     * The refresh only calls update() on the tracker instance. Any new data reaches the screen
     * only through onEvent.
     */
    private void refreshStatistics() {
        BettingTracker.instance.update();
    }

    /**
     * The spinner is stopped before the lookup. A getById result of null therefore still ends the
     * refresh but leaves the old values on screen.
     */
    public void onEvent(StatisticsEvent statisticsEvent) {
        swipeRefreshLayout.setRefreshing(false);

        showStatistics(statisticsRepository.getById(statisticsEvent.id));
    }

    @Override
    public void onResume() {
        // The base onResume runs first, and then each resume asks for fresh data.
        super.onResume();

        refreshStatistics();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The listener is attached only after the base class has handled view creation, because
        // setupRefreshListener dereferences swipeRefreshLayout.
        super.onViewCreated(view, savedInstanceState);

        setupRefreshListener();

        // This shows cached data at once, before any refresh finishes. If getCurrent returns null,
        // the views stay in their layout state until an event arrives.
        showStatistics(statisticsRepository.getCurrent());
    }
}
