/*
 * Shows a player's statistics per competition: a three-value summary header taken from the active
 * competition, and a table with one row per stat key and one value per competition type. loadStats
 * seeds statsByKey with the keys that PlayerStatsRow.statsFor gives for the player's position.
 * Each competition then goes through showCompetitionSummary when active, and through a
 * position-specific collector that writes into the map via putStat. addStatRows finally turns
 * every key's map into a PlayerStatsRow. refresh reruns the whole build and clears the old rows
 * first, and it needs the binding that lives between onCreateView and onDestroyView.
 */
package de.zalrinia.amfa.feature.team.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.ui.view.AlternatingRowLayout;
import de.zalrinia.amfa.common.ui.view.PlayerStatsRow;
import de.zalrinia.amfa.common.ui.view.PlayerStatsRow.StatKey;
import de.zalrinia.amfa.data.entity.Competition;
import de.zalrinia.amfa.data.entity.Player;
import de.zalrinia.amfa.data.entity.Player.Position;
import de.zalrinia.amfa.databinding.StatisticsBinding2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlayerCompetitionsFragment extends PlayerTabFragment {

    private StatisticsBinding2 binding;
    /**
     * Keys are put in statsFor order, so the rows follow that order. Each inner map keeps
     * competitions in the order they were seen, and a later competition of the same Type
     * overwrites an earlier one.
     */
    private LinkedHashMap<StatKey, LinkedHashMap<Competition.Type, Float>> statsByKey;

    /**
     * Takes a HashMap, so the LinkedHashMap values from statsByKey can be passed in directly.
     */
    private void addStatRow(final AlternatingRowLayout layout, final StatKey key, final HashMap<Competition.Type, Float> stats) {
        final PlayerStatsRow row = new PlayerStatsRow(getActivity());

        row.setKey(key);
        row.setValues(stats);

        layout.addRow(row);
    }

    private void addStatRows() {
        for (final Map.Entry<StatKey, LinkedHashMap<Competition.Type, Float>> entry : statsByKey.entrySet()) {
            addStatRow(binding.statisticRows, entry.getKey(), entry.getValue());
        }
    }

    /**
     * Games played always goes in the middle slot. Goalies get goals-against average with 2
     * decimals and save percentage with 1, while everyone else gets goals and assists as whole
     * numbers.
     */
    private void showCompetitionSummary(final Competition comp) {
        binding.title.setText(comp.getTitle());
        boolean isGoalie = player.getPosition() == Player.Position.GOALTENDER;

        binding.secondStatistic.setValue(comp.getGamesPlayed());

        if (isGoalie) {
            binding.firstStatistic.setDecimalValue(comp.getGoalsAgainstAverage(), 2);
            binding.thirdStatistic.setDecimalValue(comp.getSavesPercentage(), 1);
        } else {
            binding.firstStatistic.setValue(comp.getGoals());
            binding.thirdStatistic.setValue(comp.getAssists());
        }
    }

    private void loadStats() {
        // Clearing the old rows and rebuilding the map keeps repeated refreshes from stacking
        // duplicate rows.
        binding.statisticRows.removeAllViews();
        statsByKey = new LinkedHashMap<>();
        boolean isGoalie = false;
        final StatKey[] statsForPlayer = PlayerStatsRow.statsFor(player.getPosition());
        for (final StatKey key : statsForPlayer) {
            statsByKey.put(key, new LinkedHashMap<>());
        }
        if (player.getPosition() == Player.Position.GOALTENDER) {
            isGoalie = true;
        }

        binding.secondStatistic.setLabel(getString(StringResourceIds.gamesPlayedLabel));
        binding.firstStatistic.setLabel(getString(isGoalie ? StringResourceIds.goalsAgainstAverageLabel : StringResourceIds.goalsLabel));
        binding.thirdStatistic.setLabel(getString(isGoalie ? StringResourceIds.savePercentageLabel : StringResourceIds.assistsLabel));

        // Values are reset to -1 before the loop, and they stay that way when no competition is
        // active.
        binding.secondStatistic.setValue(-1);
        binding.firstStatistic.setValue(-1);
        binding.thirdStatistic.setValue(-1);
        // Each active competition overwrites the summary, so with several active ones the last in
        // list order is what remains shown.
        for (final Competition c : player.getCompetitions()) {
            if (c.isActive()) {
                showCompetitionSummary(c);
            }
            collectStats(statsByKey, c, player.getPosition());
        }
        addStatRows();
    }

    /**
     * Values for keys that were not seeded from statsFor are dropped without error. For example, a
     * skater stat passed for a position whose key list lacks it never reaches a row.
     */
    private void putStat(final StatKey key, final LinkedHashMap<StatKey, LinkedHashMap<Competition.Type, Float>> stat, final Competition.Type type, final Float value) {
        final LinkedHashMap<Competition.Type, Float> keyStat = stat.get(key);
        if (keyStat != null) {
            keyStat.put(type, value);
        }
    }

    private void collectStats(final LinkedHashMap<StatKey, LinkedHashMap<Competition.Type, Float>> stats, final Competition comp, final Position position) {
        // Any position other than GOALTENDER and TRAINER is collected as a skater.
        switch (position) {
            case GOALTENDER:
                collectGoalieStats(stats, comp);
                break;
            case TRAINER:
                collectTrainerStats(stats, comp);
                break;
            default:
                collectSkaterStats(stats, comp);
        }
    }

    private void collectGoalieStats(final LinkedHashMap<StatKey, LinkedHashMap<Competition.Type, Float>> stats, final Competition comp) {
        final Competition.Type type = comp.getType();
        // Integer counts are cast to float so every stat fits the same Float map. The average and
        // percentage already come as floats and keep their fractions.
        putStat(StatKey.GAMES_PLAYED, stats, type, (float) comp.getGamesPlayed());
        putStat(StatKey.SHUT_OUTS, stats, type, (float) comp.getShutOuts());
        putStat(StatKey.GOALS_AGAINST, stats, type, (float) comp.getGoalsAgainst());
        putStat(StatKey.GOALS_AGAINST_AVERAGE, stats, type, comp.getGoalsAgainstAverage());
        putStat(StatKey.SAVES, stats, type, (float) comp.getSaves());
        putStat(StatKey.SAVES_PERCENTAGE, stats, type, comp.getSavesPercentage());
    }

    private void collectSkaterStats(final LinkedHashMap<StatKey, LinkedHashMap<Competition.Type, Float>> stats, final Competition comp) {
        final Competition.Type type = comp.getType();
        putStat(StatKey.GAMES_PLAYED, stats, type, (float) comp.getGamesPlayed());
        putStat(StatKey.GOALS, stats, type, (float) comp.getGoals());
        putStat(StatKey.ASSISTS, stats, type, (float) comp.getAssists());
        putStat(StatKey.POINTS, stats, type, (float) comp.getPoints());
        putStat(StatKey.PLUS_MINUS, stats, type, (float) comp.getPlusMinus());
        putStat(StatKey.PENALTIES, stats, type, (float) comp.getPenaltyMinutes());
    }

    private void collectTrainerStats(final LinkedHashMap<StatKey, LinkedHashMap<Competition.Type, Float>> stats, final Competition comp) {
    }

    @Override
    protected void refresh() {
        loadStats();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container.
        binding = StatisticsBinding2.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed view. setPlayer only calls refresh while
        // getView() is non-null.
        binding = null;
    }
}
