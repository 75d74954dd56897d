/*
 * Fills a player's career tab from the player held by the superclass: a three-box summary of
 * all-time statistics, then one key/value row per career station and one per achievement. Loading
 * content runs these three steps in turn. Each list step clears its container first, so loading
 * twice does not duplicate rows.
 */
package de.zalrinia.amfa.feature.team.player;

import pages.BettingQuestionFragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.AlternatingRowLayout;
import de.zalrinia.amfa.common.ui.view.KeyValueRow;
import de.zalrinia.amfa.common.ui.view.StatisticView;
import de.zalrinia.amfa.data.entity.Achievement;
import de.zalrinia.amfa.data.entity.Career;
import de.zalrinia.amfa.data.entity.Player;

public class PlayerCareerFragment extends BettingQuestionFragment {

    @InjectView(R.id.box_center)
    protected StatisticView centerStatisticsView;

    @InjectView(R.id.box_left)
    protected StatisticView leftStatisticsView;

    @InjectView(R.id.box_right)
    protected StatisticView rightStatisticsView;

    @InjectView(R.id.layout_all_time_stats)
    protected ViewGroup layoutAllTimeStats;

    @InjectView(R.id.careerRows)
    protected AlternatingRowLayout careerRows;

    @InjectView(R.id.achievementRows)
    protected AlternatingRowLayout achievementRows;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_player_career;
    }

    @Override
    protected void onLoadContent() {
        updateStatistics();
        populateCareers();
        populateAchievements();
    }

    private void updateStatistics() {
        // Trainers get no statistics box at all; the container is hidden rather than filled with
        // empty values.
        if (player.getPosition() == Player.Position.TRAINER) {
            layoutAllTimeStats.setVisibility(View.GONE);
        } else {
            layoutAllTimeStats.setVisibility(View.VISIBLE);
            // Goaltenders show goals-against and save percentage in the center and right boxes
            // instead of goals and assists; the left box shows games played for both.
            final boolean isGoalkeeper = player.getPosition() == Player.Position.GOALTENDER;

            leftStatisticsView.setValue(player.getOverallGamesPlayed());

            if (isGoalkeeper) {
                // The second argument sets the decimals: two for goals-against and one for save
                // percentage.
                centerStatisticsView.setDecimalValue(player.getOverallGoalsAgainstPercentage(), 2);
                rightStatisticsView.setDecimalValue(player.getOverallSavePercentage(), 1);
            } else {
                centerStatisticsView.setValue(player.getOverallGoals());
                rightStatisticsView.setValue(player.getOverallAssists());
            }

            leftStatisticsView.setLabel(getString(R.string.games));
            // The labels repeat the goaltender check, so each label matches the value chosen
            // above.
            centerStatisticsView.setLabel(getString(player.getPosition() == Player.Position.GOALTENDER ? R.string.goals_against_average : R.string.goals));
            rightStatisticsView.setLabel(getString(player.getPosition() == Player.Position.GOALTENDER ? R.string.saves_percentage : R.string.assists));
        }
    }

    private void populateCareers() {
        careerRows.removeAllViews();

        for (Career career : player.getCareers()) {
            // Each row uses the years as key and the title as value.
            addRow(careerRows, career.getYears(), career.getTitle());
        }
    }

    private void populateAchievements() {
        achievementRows.removeAllViews();

        for (Achievement achievement : player.getAchievements()) {
            addRow(achievementRows, achievement.getYears(), achievement.getTitle());
        }
    }

    private void addRow(AlternatingRowLayout layout, String key, String value) {
        // A new row is created for every entry, and rows are added in the order the player's list
        // returns them.
        KeyValueRow row = new KeyValueRow(getActivity());
        row.setKeyText(key);
        row.setValueText(value);
        layout.addRowView(row);
    }
}
