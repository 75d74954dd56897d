/*
 * Shows a player's overall statistics, career stations and achievements in three sections. refresh
 * fills all three from the current player. The row sections are cleared first, so repeated
 * refreshes replace rows instead of adding to them. Trainers get no statistics footer. Others get
 * games played in the middle, with either goals and assists or, for goalies, two decimal values on
 * the sides.
 */
package de.zalrinia.amfa.feature.team.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import de.zalrinia.amfa.common.ui.view.AlternatingRowLayout;
import de.zalrinia.amfa.common.ui.view.KeyValueRow;
import de.zalrinia.amfa.data.entity.Achievement;
import de.zalrinia.amfa.data.entity.Career;
import de.zalrinia.amfa.data.entity.Player;
import de.zalrinia.amfa.databinding.StatisticsScrollBinding2;
import de.zalrinia.amfa.StringResourceIds;

public class PlayerSummaryFragment extends PlayerTabFragment {

    private StatisticsScrollBinding2 binding;

    private void addRow(final AlternatingRowLayout layout, final String key, final String value) {
        KeyValueRow row = new KeyValueRow(getActivity());
        row.setKeyText(key);
        row.setValueText(value);
        layout.addRow(row);
    }

    private void fillAchievements() {
        // Clearing first keeps every refresh from appending a second copy of each row.
        binding.firstRowLayout.removeAllViews();
        for (Achievement achievement : player.getAchievements()) {
            // The years go in the key column and the title in the value column, for achievements
            // and careers alike.
            addRow(binding.firstRowLayout, achievement.getYears(), achievement.getTitle());
        }
    }

    private void fillCareers() {
        binding.secondRowLayout.removeAllViews();
        for (Career career : player.getCareers()) {
            addRow(binding.secondRowLayout, career.getYears(), career.getTitle());
        }
    }

    /**
     * If trainer: hide stat layout
     * else show stat layout, if player is goalie show different stats
     */
    private void fillStats() {
        if (player.getPosition() == Player.Position.TRAINER) {
            // The footer is hidden for trainers, so none of its values or labels are updated.
            binding.footerLayout.setVisibility(View.GONE);
        } else {
            binding.footerLayout.setVisibility(View.VISIBLE);
            boolean isGoalie = player.getPosition() == Player.Position.GOALTENDER;

            binding.secondStatistic.setValue(player.getOverallGamesPlayed());

            if (isGoalie) {
                // The goalie values are shown as decimals, with 2 places for the first slot and 1
                // for the third.
                binding.firstStatistic.setDecimalValue(player.getOverallGoalsAgainstPercentage(), 2);
                binding.thirdStatistic.setDecimalValue(player.getOverallSavePercentage(), 1);
            } else {
                binding.firstStatistic.setValue(player.getOverallGoals());
                binding.thirdStatistic.setValue(player.getOverallAssists());
            }

            // Labels are set on every refresh, so a tab reused for a player of a different
            // position shows matching labels.
            binding.secondStatistic.setLabel(getString(StringResourceIds.gamesPlayedLabel));
            binding.firstStatistic.setLabel(getString(player.getPosition() == Player.Position.GOALTENDER ? StringResourceIds.goalsAgainstAverageLabel : StringResourceIds.goalsLabel));
            binding.thirdStatistic.setLabel(getString(player.getPosition() == Player.Position.GOALTENDER ? StringResourceIds.savePercentageLabel : StringResourceIds.assistsLabel));
        }
    }

    @Override
    protected void refresh() {
        fillStats();
        fillCareers();
        fillAchievements();
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned root.
        binding = StatisticsScrollBinding2.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed view; setPlayer refreshes only while a view exists.
        binding = null;
    }
}
