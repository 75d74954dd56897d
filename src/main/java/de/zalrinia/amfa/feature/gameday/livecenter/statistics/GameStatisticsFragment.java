/*
 * Shows the score and statistics screen for one game. It picks a Game from the fragment arguments,
 * or falls back to the most recent game, then fills the binding with per-period goals, totals,
 * goal and penalty lists, player statistics, referees, attendance and arena. showGame is the one
 * rendering path. loadArguments, loadGame and both event handlers only decide which Game is passed
 * to it. The gameType argument decides which bus event may trigger a redraw. Events arrive only
 * between onResume and onPause, when the binding is set.
 */
package de.zalrinia.amfa.feature.gameday.livecenter.statistics;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.amfa.common.networking.events.CurrentGameLoadedEvent;
import de.zalrinia.amfa.common.networking.events.GameByIdLoadedEvent;
import de.zalrinia.amfa.common.networking.image.TeamLogoRequest;
import de.zalrinia.amfa.common.ui.fragment.BaseFragment;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.dao.GameDao;
import de.zalrinia.amfa.data.dao.GamePlayerStatisticDao;
import de.zalrinia.amfa.data.dao.GoalDao;
import de.zalrinia.amfa.data.dao.OfficialGameRelationDao;
import de.zalrinia.amfa.data.dao.PenaltyDao;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.data.entity.Official;
import de.zalrinia.amfa.databinding.ScrollContentBinding;
import de.zalrinia.amfa.feature.gameday.livecenter.LiveCenterFragment;
import de.zalrinia.amfa.StringResourceIds;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

public class GameStatisticsFragment extends BaseFragment {

	private final static String TAG = GameStatisticsFragment.class.getSimpleName();

	/**
	 * Read from the arguments. It stays null when there are no arguments, and then neither onEvent
	 * handler reacts, since null matches neither enum constant.
	 */
	private LiveCenterFragment.MatchFragmentType gameType;
	/**
	 * Stays 0 when no argument is given, which routes loadArguments to the latest game instead of
	 * a lookup by id.
	 */
	private int gameServerId;
	private ScrollContentBinding binding;

	/**
	 * Puts "-" in every period and total slot, so periods a game has not reached, or a whole
	 * future game, show a placeholder instead of numbers left over from a previously shown game.
	 */
	private void resetScores() {
		binding.secondShotsText.setText("-");
		binding.firstShotsText.setText("-");
		binding.secondPenaltiesText.setText("-");
		binding.firstPenaltiesText.setText("-");
		binding.secondInfoText.setText("-");
		binding.firstInfoText.setText("-");
		binding.secondTeamSubtitle.setText("-");
		binding.firstTeamSubtitle.setText("-");
		binding.secondTeamText.setText("-");
		binding.firstTeamText.setText("-");
	}

	/**
	 * The two keys must match the ones read back in loadArguments, or the fragment silently falls
	 * back to the latest game.
	 */
	public static GameStatisticsFragment newInstance(int gameServerId, LiveCenterFragment.MatchFragmentType gameType) {
		GameStatisticsFragment fragment = new GameStatisticsFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable("extraGameType", gameType);
		arguments.putInt("EXTRA_GAME_SERVER_ID", gameServerId);
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * A positive id is looked up directly, and 0 or a negative id means the last game. A null
	 * result leaves whatever is on screen untouched.
	 */
	private void loadGame(int gameServerId) {
		Game game;
		if (gameServerId > 0) {
			game = ServiceProvider.getGameService().findGameById(gameServerId);
		} else {
			game = ServiceProvider.getGameService().findLastGame();
		}
		if (game != null) {
			showGame(game);
		}
	}

	private void showGame(Game game) {
		if (game == null) {
			Log.e(TAG, "Failed to fetch statistics for null game");
			return;
		}
		// All through this method the second-prefixed views get home values and the first-prefixed
		// views get away values.
		new TeamLogoRequest(game, true, binding.secondTeamLogo).submit();
		new TeamLogoRequest(game, false, binding.firstTeamLogo).submit();
		resetScores();
		// A future game keeps the placeholders from resetScores but still gets lists, labels,
		// officials and arena below.
		if (game.getStatus() != Game.Status.FUTURE) {
			// each case falls through so that all earlier periods are filled as well
			switch (game.getPeriods()) {
				// Example: periods 4 sets the overtime label and goals, then runs through cases 3,
				// 2 and 1, so all three periods are shown. A value of 0 or above 5 matches no case
				// and leaves every slot at "-".
				case 4:
				case 5:
					if (game.getPeriods() == 5) {
						binding.gameInfoText.setText(getString(StringResourceIds.shootout_label).toUpperCase());
						binding.secondTeamText.setText(String.valueOf(game.getHomeGoalsShootout()));
						binding.firstTeamText.setText(String.valueOf(game.getAwayGoalsShootout()));
					} else {
						binding.gameInfoText.setText(getString(StringResourceIds.overtime_label).toUpperCase());
						binding.secondTeamText.setText(String.valueOf(game.getHomeGoalsOvertime()));
						binding.firstTeamText.setText(String.valueOf(game.getAwayGoalsOvertime()));
					}
				case 3:
					binding.secondShotsText.setText(String.valueOf(game.getHomeGoalsPeriod3()));
					binding.firstShotsText.setText(String.valueOf(game.getAwayGoalsPeriod3()));
				case 2:
					binding.secondPenaltiesText.setText(String.valueOf(game.getHomeGoalsPeriod2()));
					binding.firstPenaltiesText.setText(String.valueOf(game.getAwayGoalsPeriod2()));
				case 1:
					binding.secondInfoText.setText(String.valueOf(game.getHomeGoalsPeriod1()));
					binding.firstInfoText.setText(String.valueOf(game.getAwayGoalsPeriod1()));
					// Each total adds all five goal counts whatever the period count is, e.g. away
					// 2 + 1 + 0 + 1 overtime + 0 shootout gives "4".
					binding.firstTeamSubtitle.setText(String.valueOf(game.getAwayGoalsPeriod1() + game.getAwayGoalsPeriod2() + game.getAwayGoalsPeriod3() + game.getAwayGoalsOvertime() + game.getAwayGoalsShootout()));
					binding.secondTeamSubtitle.setText(String.valueOf(game.getHomeGoalsPeriod1() + game.getHomeGoalsPeriod2() + game.getHomeGoalsPeriod3() + game.getHomeGoalsOvertime() + game.getHomeGoalsShootout()));
			}
		}
		// Goals and penalties are looked up by the server id, but player statistics by the local
		// id.
		binding.statisticsGoalsLeftBinding.statisticsGoals.setContent(GoalDao.getInstance().findGoalsByGame((long) game.getServerId()));
		binding.statisticsGoalsRightBinding.statisticsGoals.setPenaltyContent(PenaltyDao.getInstance().findByGameId((long) game.getServerId()));
		binding.leftLayoutBinding.goalieLayout.setContent(GamePlayerStatisticDao.getInstance().findPlayerStatisticsByGame(game.getId()), game);

		// Only this substring test on the home short name decides which side is labelled own team.
		// A null short name takes the else branch.
		if (game.getHomeTeamShort () != null && game.getHomeTeamShort ().contains ("MAN")) {
			binding.statisticsBinding.secondLabel.setText(getString(StringResourceIds.own_team));
			binding.statisticsBinding.firstLabel.setText(getString(StringResourceIds.opponent_team));
		} else {
			binding.statisticsBinding.secondLabel.setText(getString(StringResourceIds.opponent_team));
			binding.statisticsBinding.firstLabel.setText(getString(StringResourceIds.own_team));
		}
		binding.statisticsBinding.progressLayout.setContent(game);

		// Officials with any other role are ignored, and a later official with the same role
		// overwrites the earlier name. An SQLException is only logged, so attendance and arena are
		// still filled.
		try {
			List<Official> officials = OfficialGameRelationDao.getInstance().findOfficialsByGame(game);
			for (Official official : officials) {
				String name = String.format(Locale.getDefault(), "%s %s", official.getFirstname(), official.getLastname());
				if (official.getRole().equals("referee1")) {
					binding.roundText.setText(name);
				} else if (official.getRole().equals("referee2")) {
					binding.scoreText.setText(name);
				}
			}
		} catch (SQLException e) {
			Log.e(TAG, "Couldn't lookup for officials.", e);
		}
		// An attendance of 0 leaves the text as it was. With an English default locale 12345
		// formats as "12,345" and becomes "12.345"; a locale that already groups with "." is
		// unchanged.
		if (game.getAttendance() != 0) {
			binding.statusText.setText(String.format(Locale.getDefault(), "%,d", game.getAttendance()).replace(",", "."));
		}
		binding.mapText.setText(game.getArena());
	}

	/**
	 * Sets the penalty heading first, then shows the game found by server id. If the id is not
	 * positive or GameDao finds nothing, it calls loadGame(0), which shows the last game.
	 */
	private void loadArguments() {
		binding.statisticsGoalsRightBinding.goalsText.setText(String.format("%s/%s", getString(StringResourceIds.penalty_title_first), getString(StringResourceIds.penalty_title_second)));
		Bundle arguments = getArguments();
		if (arguments != null) {
			gameType = (LiveCenterFragment.MatchFragmentType) arguments.getSerializable("extraGameType");
			gameServerId = arguments.getInt("EXTRA_GAME_SERVER_ID");
		}

		Game game = null;
		if (gameServerId > 0) {
			game = GameDao.getInstance().findByServerId(gameServerId);
		}
		if (game != null) {
			showGame(game);
		} else {
			loadGame(0);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		analyticsEnabled = false;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root is not attached here, because the fragment framework adds the returned view to
		// the container.
		binding = ScrollContentBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the view binding. The bus handlers that use it only run while the fragment is
		// resumed, which is inside the view's lifetime.
		binding = null;
	}

	@SuppressWarnings("unused")
	public void onEvent(CurrentGameLoadedEvent event) {
		// Reacts only in LIVE_CENTER mode. An event value of 0 or less shows the last game.
		if (gameType == LiveCenterFragment.MatchFragmentType.LIVE_CENTER) {
			loadGame(event.value);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBusHelper.unregister(this);
		// Pairs with attachScrollListener in onResume, so the progress layout follows the scroll
		// only while visible.
		binding.scroll.clearScrollListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBusHelper.register(this);
		binding.statisticsBinding.progressLayout.attachScrollListener(binding.scroll);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs here rather than in onCreate because loadArguments writes to the binding, which
		// exists only after onCreateView.
		loadArguments();
	}

	@SuppressWarnings("unused")
	public void onEvent(GameByIdLoadedEvent event) {
		// Reacts only in MATCH_DAY mode. If the lookup returns null, showGame logs it and leaves
		// the screen unchanged.
		if (gameType == LiveCenterFragment.MatchFragmentType.MATCH_DAY) {
			Game game = GameDao.getInstance().findByServerId(event.gameId);
			showGame(game);
		}
	}
}
