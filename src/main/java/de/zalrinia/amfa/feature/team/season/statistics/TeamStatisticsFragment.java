/*
 * Shows a team's statistics in a scroll view with pull-to-refresh. On view creation it shows the
 * latest stored record at once. Each resume and each pull asks the shared network manager to load
 * statistics. onEvent then reads the stored record named by the event's value and redraws. The
 * binding exists only between onCreateView and onDestroyView.
 */
package de.zalrinia.amfa.feature.team.season.statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.events.StatisticsEvent;
import de.zalrinia.amfa.common.networking.manager.adler.AdlerManager;
import de.zalrinia.amfa.common.ui.fragment.MessageFragment;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.entity.TeamStatistics;
import de.zalrinia.amfa.data.service.TeamStatisticsService;
import de.zalrinia.amfa.databinding.StatisticsScrollBinding;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;

public class TeamStatisticsFragment extends MessageFragment {

    /**
     * Taken once from ServiceProvider when the fragment is constructed, and used both for the
     * first display and for each event lookup.
     */
    private final TeamStatisticsService dataService;
    private StatisticsScrollBinding binding;

    public TeamStatisticsFragment() {
        super(StringResourceIds.statisticsTitle, new ToolbarConfig(ToolbarBackground.RED, NavigationAction.BACK));
        this.dataService = ServiceProvider.getTeamStatisticsService();
    }

    /**
     * A null model leaves every view showing what it had before. Each view gets the value from the
     * getter on its own line, whatever the view is called.
     */
    private void showStatistics(final TeamStatistics model) {
        if (model != null) {
            binding.averageAttendancePerSeason.setValue(model.getRank());
            binding.mostAttendedSeason.setValue(model.getPoints());
            // Shows wins plus losses, e.g. 20 + 12 = 32.
            binding.leastAttendedSeason.setValue(model.getWins() + model.getLosses());
            binding.averageAttendancePerHome.setValue(model.getWins());
            binding.averageAttendancePerAway.setValue(model.getLosses());

            binding.calculatedAwayDistance.setValue(model.getGoalsFor());
            binding.calculatedHomeDistance.setValue(model.getGoalsAgainst());
            binding.averageWinPercentage.setValue(model.getPenaltyMinutes());

            binding.calculatedAverageAwayDistance.setValue(model.getHomeLosses());
            binding.calculatedTotalDistance.setValue(model.getHomeOtLosses());
            binding.calculatedAverageHomeDistance.setValue(model.getHomeWins());
            binding.averageAwayAttendance.setValue(model.getHomeOtWins());

            binding.xGoals.setValue(model.getAwayLosses());
            binding.averageHomeAttendance.setValue(model.getAwayOtLosses());
            binding.averageRedCardsGivenPerMatch.setValue(model.getAwayWins());
            binding.averageYellowRedCardsPerMatch.setValue(model.getAwayOtWins());

            // Unlike the other views, the progress layout gets the whole record and is tied to the
            // scroll view.
            binding.includedMissedMatches.progressLayout.setContent(model);
            binding.includedMissedMatches.progressLayout.attachScrollListener(binding.scrollView);

            binding.averageYellowCardsPerMatch.setValue(model.getLast10Losses());
            binding.averageRedCardsReceivedPerMatch.setValue(model.getLast10OtLosses());
            binding.extraStatistic.setValue(model.getLast10Wins());
            binding.totalWinCount.setValue(model.getLast10OtWins());
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = StatisticsScrollBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so no views are held after destruction; the binding is rebuilt in the next
        // onCreateView.
        binding = null;
    }

    private void setUpRefresh() {
        binding.pullToRefresh.setOnRefreshListener(this::refreshData);
    }

    /**
     * Stops the refresh spinner before the lookup, so the spinner ends even when no record is
     * found for event.value.
     */
    public void onEvent(final StatisticsEvent event) {
        binding.pullToRefresh.setRefreshing(false);
        final TeamStatistics model = dataService.findByServerId(event.value);
        showStatistics(model);
    }

    /**
     * Returns nothing; the screen changes only when onEvent runs with the loaded result.
     */
    private void refreshData() {
        AdlerManager.instance.loadTeamStatistics();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment becomes visible, including the first time, which is after
        // onViewCreated has already shown cached data.
        refreshData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setUpRefresh();

        // Stored data is shown right away so the screen is filled while the network load is
        // running.
        final TeamStatistics model = dataService.findLatest();
        showStatistics(model);
    }
}
