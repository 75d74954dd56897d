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

/**
 * Shows the team's season statistics. Stored data is shown when the view is created, then reloaded
 * from the server on every resume and on pull-to-refresh.
 */
public class TeamStatisticsFragment extends MessageFragment {

    private final TeamStatisticsService dataService;
    private StatisticsScrollBinding binding;

    public TeamStatisticsFragment() {
        super(StringResourceIds.statisticsTitle, new ToolbarConfig(ToolbarBackground.RED, NavigationAction.BACK));
        this.dataService = ServiceProvider.getTeamStatisticsService();
    }

    /**
     * A null model, for example when nothing is stored yet, leaves every statistic view unchanged.
     */
    private void showStatistics(final TeamStatistics model) {
        if (model != null) {
            binding.rankStatistic.setValue(model.getRank());
            binding.pointsStatistic.setValue(model.getPoints());
            // The games count is derived as wins plus losses, for example 30 wins and 22 losses
            // show 52.
            binding.gamesStatistic.setValue(model.getWins() + model.getLosses());
            binding.winsStatistic.setValue(model.getWins());
            binding.lossesStatistic.setValue(model.getLosses());

            binding.goalsForStatistic.setValue(model.getGoalsFor());
            binding.goalsAgainstStatistic.setValue(model.getGoalsAgainst());
            binding.penaltyMinutesStatistic.setValue(model.getPenaltyMinutes());

            binding.homeLossesStatistic.setValue(model.getHomeLosses());
            binding.homeOtLossesStatistic.setValue(model.getHomeOtLosses());
            binding.homeWinsStatistic.setValue(model.getHomeWins());
            binding.homeOtWinsStatistic.setValue(model.getHomeOtWins());

            binding.awayLossesStatistic.setValue(model.getAwayLosses());
            binding.awayOtLossesStatistic.setValue(model.getAwayOtLosses());
            binding.awayWinsStatistic.setValue(model.getAwayWins());
            binding.awayOtWinsStatistic.setValue(model.getAwayOtWins());

            binding.includedLayout.statisticsView.setContent(model);
            binding.includedLayout.statisticsView.attachTo(binding.scrollView);

            binding.last10LossesStatistic.setValue(model.getLast10Losses());
            binding.last10OtLossesStatistic.setValue(model.getLast10OtLosses());
            binding.last10WinsStatistic.setValue(model.getLast10Wins());
            binding.last10OtWinsStatistic.setValue(model.getLast10OtWins());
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
        // Binding is cleared with the view. All binding access must happen between onCreateView
        // and onDestroyView.
        binding = null;
    }

    private void setUpRefresh() {
        binding.refreshLayout.setOnRefreshListener(this::refreshData);
    }

    /**
     * The spinner is stopped before the lookup, so it stops even if no statistics are stored under
     * the event's server id.
     */
    public void onEvent(final StatisticsEvent event) {
        binding.refreshLayout.setRefreshing(false);
        final TeamStatistics model = dataService.findByServerId(event.serverId);
        showStatistics(model);
    }

    private void refreshData() {
        AdlerManager.instance.loadTeamStatistics();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first. The stored data shown in onViewCreated is
        // replaced once the StatisticsEvent arrives.
        refreshData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setUpRefresh();

        // Shows stored data at once, before the load started in onResume completes.
        final TeamStatistics model = dataService.findLatest();
        showStatistics(model);
    }
}
