/*
 * Shows a player's statistics as three summary boxes for the active season and one row per
 * statistic type, each listing a value per competition type. On each updateContent,
 * populateStatistics clears the row container and builds a map keyed by the statistic types for
 * the player's position. It fills that map from every competition using position-specific getters,
 * then creates rows from it. Goaltenders, trainers and all other positions take separate fill
 * paths, and trainers contribute no values.
 */
package de.zalrinia.amfa.feature.team.player;

import ad.BettingQuestionFragment;

import android.widget.TextView;

import butterknife.InjectView;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.AlternatingRowLayout;
import de.zalrinia.amfa.common.ui.view.StatisticView;
import de.zalrinia.amfa.common.ui.view.StatisticsRow;
import de.zalrinia.amfa.data.entity.Competition;
import de.zalrinia.amfa.data.entity.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlayerStatisticsFragment extends BettingQuestionFragment {
	@InjectView(R.id.label_current_season)
	protected TextView labelCurrentSeason;
	@InjectView(R.id.box_left)
	protected StatisticView leftStatisticsView;
	@InjectView(R.id.box_center)
	protected StatisticView centerStatisticsView;
	@InjectView(R.id.box_right)
	protected StatisticView rightStatisticsView;
	@InjectView(R.id.seasonStatisticRows)
	protected AlternatingRowLayout seasonStatisticRows;

	/**
	 * Outer key order follows StatisticsRow.getStatisticTypes for the position; inner maps hold
	 * one value per competition type in insertion order. The map is rebuilt on every
	 * populateStatistics.
	 */
	private LinkedHashMap<StatisticsRow.StatisticType, LinkedHashMap<Competition.Type, Float>> valuesByStatistic;
	/**
	 * applyStatisticValues indexes this list in parallel with the map's iteration order, and its
	 * size chooses the path at the end of populateStatistics.
	 */
	private final List<StatisticsRow> statisticRows = new ArrayList<>();

	private void showCurrentSeason(Competition activeCompetition) {
		labelCurrentSeason.setText(activeCompetition.getTitle());
		// Goaltenders get goals-against average with 2 decimals in the center box and saves
		// percentage with 1 decimal on the right; all others get goals and assists.
		boolean isGoalkeeper = (player.getPosition() == Player.Position.GOALTENDER);

		leftStatisticsView.setValue(activeCompetition.getGamesPlayed());

		if (isGoalkeeper) {
			centerStatisticsView.setDecimalValue(activeCompetition.getGoalsAgainstAverage(), 2);
			rightStatisticsView.setDecimalValue(activeCompetition.getSavesPercentage(), 1);
		} else {
			centerStatisticsView.setValue(activeCompetition.getGoals());
			rightStatisticsView.setValue(activeCompetition.getAssists());
		}
	}

	private void populateStatistics() {
		seasonStatisticRows.removeAllViews();
		valuesByStatistic = new LinkedHashMap<>();

		// Create a LinkedHashMap with all the different StatisticTypes as keys and LinkedHashMaps as values.
		// This is necessary to preserve the ordering in the row output.
		StatisticsRow.StatisticType statisticTypes[] = StatisticsRow.getStatisticTypes(player.getPosition());

		for (StatisticsRow.StatisticType statisticType : statisticTypes) {
			LinkedHashMap<Competition.Type, Float> competitionValues = new LinkedHashMap<>();
			valuesByStatistic.put(statisticType, competitionValues);
		}

		boolean isGoalkeeper = player.getPosition() == Player.Position.GOALTENDER;

		leftStatisticsView.setLabel(getString(R.string.games));
		centerStatisticsView.setLabel(getString(isGoalkeeper ? R.string.goals_against_average : R.string.goals));
		rightStatisticsView.setLabel(getString(isGoalkeeper ? R.string.saves_percentage : R.string.assists));

		// The boxes are reset to -1 before the loop. They keep that value when no competition is
		// active, and when several are active the last one in list order wins.
		leftStatisticsView.setValue(-1);
		centerStatisticsView.setValue(-1);
		rightStatisticsView.setValue(-1);

		for (Competition competition : player.getCompetitions()) {
			if (competition.isActive()) {
				showCurrentSeason(competition);
			}

			// Every competition, active or not, adds its values. Two competitions of the same type
			// put to the same inner key, so the later one replaces the earlier.
			addCompetitionValues(valuesByStatistic, competition, player.getPosition());
		}

		if (this.statisticRows.size() == 0) {
			addAllStatisticRows();
		} else {
			applyStatisticValues();
		}
	}

	private void addCompetitionValues(LinkedHashMap<StatisticsRow.StatisticType, LinkedHashMap<Competition.Type, Float>> valuesByStatistic,
									  Competition competition, Player.Position position) {
		switch (position) {
			case GOALTENDER:
				fillGoalkeeperStats(valuesByStatistic, competition);

				break;
			case TRAINER:
				fillTrainerStats(valuesByStatistic, competition);

				break;
			default:
				fillSkaterStats(valuesByStatistic, competition);
		}
	}

	private void fillGoalkeeperStats(LinkedHashMap<StatisticsRow.StatisticType, LinkedHashMap<Competition.Type, Float>> valuesByStatistic,
									 Competition competition) {
		// Each get assumes getStatisticTypes returned this type for goaltenders; a missing key
		// yields null and the put throws NullPointerException. Counts are cast to float so all
		// values share one map type.
		valuesByStatistic.get(StatisticsRow.StatisticType.GAMES_PLAYED)
					 .put(competition.getType(), (float) competition.getGamesPlayed());

		valuesByStatistic.get(StatisticsRow.StatisticType.SHUT_OUTS)
					 .put(competition.getType(), (float) competition.getShutOuts());

		valuesByStatistic.get(StatisticsRow.StatisticType.GOALS_AGAINST)
					 .put(competition.getType(), (float) competition.getGoalsAgainst());

		valuesByStatistic.get(StatisticsRow.StatisticType.GOALS_AGAINST_AVERAGE)
					 .put(competition.getType(), competition.getGoalsAgainstAverage());

		valuesByStatistic.get(StatisticsRow.StatisticType.SAVES)
					 .put(competition.getType(), (float) competition.getSaves());

		valuesByStatistic.get(StatisticsRow.StatisticType.SAVES_PERCENTAGE)
					 .put(competition.getType(), competition.getSavesPercentage());
	}

	private void fillSkaterStats(LinkedHashMap<StatisticsRow.StatisticType, LinkedHashMap<Competition.Type, Float>> valuesByStatistic,
								 Competition competition) {
		// The same precondition holds for the skater types; penalty minutes are stored under
		// PENALTIES.
		valuesByStatistic.get(StatisticsRow.StatisticType.GAMES_PLAYED)
					 .put(competition.getType(), (float) competition.getGamesPlayed());

		valuesByStatistic.get(StatisticsRow.StatisticType.GOALS)
					 .put(competition.getType(), (float) competition.getGoals());

		valuesByStatistic.get(StatisticsRow.StatisticType.ASSISTS)
					 .put(competition.getType(), (float) competition.getAssists());

		valuesByStatistic.get(StatisticsRow.StatisticType.POINTS)
					 .put(competition.getType(), (float) competition.getPoints());

		valuesByStatistic.get(StatisticsRow.StatisticType.PLUS_MINUS)
					 .put(competition.getType(), (float) competition.getPlusMinus());

		valuesByStatistic.get(StatisticsRow.StatisticType.PENALTIES)
					 .put(competition.getType(), (float) competition.getPenaltyMinutes());
	}

	/**
	 * Because trainers add nothing, each row built for a trainer receives an empty value map.
	 */
	private void fillTrainerStats(LinkedHashMap<StatisticsRow.StatisticType, LinkedHashMap<Competition.Type, Float>> valuesByStatistic,
								  Competition competition) {
		// Nothing is added for trainers.
	}

	private void applyStatisticValues() {
		// Pairs the i-th map entry with the i-th row, so the rows must come from a map with the
		// same types in the same order.
		int i = 0;

		for (Map.Entry<StatisticsRow.StatisticType, LinkedHashMap<Competition.Type, Float>> entry : this.valuesByStatistic.entrySet()) {
			this.statisticRows.get(i).setValues(entry.getValue());

			i++;
		}
	}

	private void addStatisticRow(AlternatingRowLayout seasonStatisticRows, StatisticsRow.StatisticType statisticType,
								 HashMap<Competition.Type, Float> competitionValues) {
		// Each row gets its statistic type as key and that type's competition values, then is
		// appended to the given layout.
		StatisticsRow row = new StatisticsRow(this.getActivity());

		row.setKey(statisticType);
		row.setValues(competitionValues);

		seasonStatisticRows.addRow(row);
	}

	private void addAllStatisticRows() {
		// Creates one row per statistic type, in the map's key order.
		for (Map.Entry<StatisticsRow.StatisticType, LinkedHashMap<Competition.Type, Float>> entry : this.valuesByStatistic.entrySet()) {
			addStatisticRow(seasonStatisticRows, entry.getKey(), entry.getValue());
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_player_statictics;
	}

	@Override
	protected void updateContent() {
		populateStatistics();
	}


}
