/*
 * Fills the statistics screen for one game: team logos, the box score by period, goals, penalties,
 * goalies, progress bars, referees, attendance and arena. onViewCreated finds the goals and
 * penalties lists, reads the game type and server id from the arguments and binds the game from
 * the repository, falling back to the cached live game when none is found. bindGame resets the box
 * score each time, so a rebind never mixes two games. While resumed, the fragment listens on the
 * event bus, rebinding on live-center or match-day events that match its game type, and lets the
 * progress bars follow the scroll view.
 */
package de.zalrinia.amfa.feature.gameday.livecenter.statistics;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.InjectView;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.ObservableScrollView;
import de.zalrinia.amfa.common.ui.view.StatisticsGoalieLayout;
import de.zalrinia.amfa.common.ui.view.StatisticsGoalsLayout;
import de.zalrinia.amfa.common.ui.view.StatisticsProgressLayout;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.data.entity.Official;
import de.zalrinia.amfa.feature.gameday.livecenter.LiveCenterFragment;

import java.sql.SQLException;
import java.util.List;

import base.BaseFragment;

import eventbus.EventBusHelper;

import cache.GameCache;

import repository.OfficialRepository;
import repository.PenaltyRepository;
import repository.GameRepository;
import repository.GoalieRepository;
import repository.GoalRepository;

import event.MatchDayEvent;

import image.TeamLogoLoader;
import event.LiveCenterEvent;

public class LiveCenterStatisticsFragment extends BaseFragment {
    private static final String TAG = "LiveCenterStatisticsFragment";
    /**
     * Read from the arguments; selects which of the two event handlers acts.
     */
    private LiveCenterFragment.MatchFragmentType gameType;
    /**
     * Goals and penalties use the same layout class from different sections of the layout; they
     * are not injected, so they stay null until setupViews runs.
     */
    private StatisticsGoalsLayout goalsLayout;
    private StatisticsGoalsLayout penaltyGoalsLayout;
    /**
     * Zero or a negative value means no specific game, which leads to the live game.
     */
    private int gameServerId;

    @InjectView(R.id.matchcenter_statistic_boxscore_home_icon)
    protected ImageView homeIcon;

    @InjectView(R.id.matchcenter_statistic_boxscore_away_icon)
    protected ImageView awayIcon;

    @InjectView(R.id.matchcenter_statistic_boxscore_home_1)
    protected TypefaceTextView boxScore_home_1;

    @InjectView(R.id.matchcenter_statistic_boxscore_home_2)
    protected TypefaceTextView boxScore_home_2;

    @InjectView(R.id.matchcenter_statistic_boxscore_home_3)
    protected TypefaceTextView boxScore_home_3;

    @InjectView(R.id.matchcenter_statistic_boxscore_home_ot)
    protected TypefaceTextView boxScore_home_ot;

    @InjectView(R.id.matchcenter_statistic_boxscore_home_g)
    protected TypefaceTextView boxScore_home_g;

    @InjectView(R.id.matchcenter_statistic_boxscore_away_1)
    protected TypefaceTextView boxScore_away_1;

    @InjectView(R.id.matchcenter_statistic_boxscore_away_2)
    protected TypefaceTextView boxScore_away_2;

    @InjectView(R.id.matchcenter_statistic_boxscore_away_3)
    protected TypefaceTextView boxScore_away_3;

    @InjectView(R.id.matchcenter_statistic_boxscore_away_ot)
    protected TypefaceTextView boxScore_away_ot;

    @InjectView(R.id.matchcenter_statistic_boxscore_away_g)
    protected TypefaceTextView boxScore_away_g;

    @InjectView(R.id.matchcenter_statistic_boxscore_ot_header)
    protected TypefaceTextView boxScore_ot_header;

    @InjectView(R.id.matchcenter_statistic_referee_1)
    protected TypefaceTextView referee_1;

    @InjectView(R.id.matchcenter_statistic_referee_2)
    protected TypefaceTextView referee_2;

    @InjectView(R.id.matchcenter_statistic_viewers)
    protected TypefaceTextView textViewViewers;

    @InjectView(R.id.matchcenter_statistic_place)
    protected TypefaceTextView textViewPlace;

    @InjectView(R.id.goalies)
    protected StatisticsGoalieLayout goalies;

    @InjectView(R.id.fragment_match_center_statistics_scrollview)
    protected ObservableScrollView scrollView;

    @InjectView(R.id.statistics_progress)
    protected StatisticsProgressLayout statisticsProgressLayout;

    @InjectView(R.id.statistics_progress_layout)
    protected LinearLayout layout;

    @InjectView(R.id.statistics_progress_home)
    protected TypefaceTextView home;

    @InjectView(R.id.statistics_progress_away)
    protected TypefaceTextView away;

    @InjectView(R.id.matchcenter_statistic_goals)
    protected View goalStatisticsView;

    @InjectView(R.id.matchcenter_statistics_goals_player_header)
    protected TextView goalsPlayerHeader;

    /**
     * Puts a dash into every score cell; bindGame calls it first, so cells that a shorter game
     * leaves unset do not show an earlier game's numbers.
     */
    private void resetBoxScore() {
        boxScore_home_3.setText("-");
        boxScore_away_3.setText("-");
        boxScore_home_2.setText("-");
        boxScore_away_2.setText("-");
        boxScore_home_1.setText("-");
        boxScore_away_1.setText("-");
        boxScore_home_g.setText("-");
        boxScore_away_g.setText("-");
        boxScore_home_ot.setText("-");
        boxScore_away_ot.setText("-");
    }

    /**
     * The server id and game type travel in the arguments, and setupViews reads them back under
     * the same keys.
     */
    public static LiveCenterStatisticsFragment newInstance(final int gameServerId, final LiveCenterFragment.MatchFragmentType gameType) {
        LiveCenterStatisticsFragment fragment = new LiveCenterStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extraGameType", gameType);
        bundle.putInt("EXTRA_GAME_SERVER_ID", gameServerId);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * A positive id is looked up in the cache, and any other value asks the cache for the live
     * game; if neither yields a game, nothing is bound and the views keep their last content.
     */
    private void loadGame(final int gameServerId) {
        Game game;
        if (gameServerId > 0) {
            game = GameCache.getInstance().getGameByServerId(gameServerId);
        } else {
            game = GameCache.getInstance().getLiveGame();
        }

        if (game != null) {
            bindGame(game);
        }
    }

    /**
     * The guard matters for the match-day handler, which passes its repository lookup in
     * unchecked.
     */
    private void bindGame(Game game) {
        if (game == null) {
            Log.e(TAG, "Failed to fetch statistics for null game");
            return;
        }

        // true is paired with the home icon and false with the away icon.
        new TeamLogoLoader(game, true, homeIcon).load();
        new TeamLogoLoader(game, false, awayIcon).load();

        resetBoxScore();
        // A future game keeps the dash from resetBoxScore in every score cell.
        if (game.getStatus() != Game.Status.FUTURE) {
            // Cases fall through so every played period gets its score; totals only for 1 to 5 periods
            switch (game.getPeriods()) {
            case 5:
            case 4:
            case 3:
                boxScore_home_3.setText(String.valueOf(game.getHomeGoalsPeriod3()));
                boxScore_away_3.setText(String.valueOf(game.getAwayGoalsPeriod3()));
            case 2:
                boxScore_home_2.setText(String.valueOf(game.getHomeGoalsPeriod2()));
                boxScore_away_2.setText(String.valueOf(game.getAwayGoalsPeriod2()));
            case 1:
                boxScore_home_1.setText(String.valueOf(game.getHomeGoalsPeriod1()));
                boxScore_away_1.setText(String.valueOf(game.getAwayGoalsPeriod1()));
                // Totals add the overtime and shootout goals whatever the period count: for a game
                // with 4 periods, home goals 1, 0 and 2 plus 1 in overtime give 1+0+2+1+0 = 4.
                boxScore_away_g.setText(String.valueOf(game.getAwayGoalsPeriod1() + game.getAwayGoalsPeriod2() + game.getAwayGoalsPeriod3() + game.getAwayGoalsOvertime() + game.getAwayGoalsShootout()));
                boxScore_home_g.setText(String.valueOf(game.getHomeGoalsPeriod1() + game.getHomeGoalsPeriod2() + game.getHomeGoalsPeriod3() + game.getHomeGoalsOvertime() + game.getHomeGoalsShootout()));
            }

            // Only 4 and 5 fill the extra column, with overtime or shootout goals and a matching
            // header; for 1 to 3 periods its cells keep the dash.
            switch (game.getPeriods()) {
            case 5:
                boxScore_ot_header.setText(getString(R.string.so).toUpperCase());
                boxScore_away_ot.setText(String.valueOf(game.getAwayGoalsShootout()));
                boxScore_home_ot.setText(String.valueOf(game.getHomeGoalsShootout()));
                break;
            case 4:
                boxScore_ot_header.setText(getString(R.string.ot).toUpperCase());
                boxScore_away_ot.setText(String.valueOf(game.getAwayGoalsOvertime()));
                boxScore_home_ot.setText(String.valueOf(game.getHomeGoalsOvertime()));
                break;
            }
        }

        // Goals and penalties are fetched by server id, while the goalies below are fetched by the
        // game's own id.
        goalsLayout.setContent(GoalRepository.getInstance().getGoalsForGame(game.getServerId()));
        penaltyGoalsLayout.setPenaltyContent(PenaltyRepository.getInstance().getPenaltiesForGame(game.getServerId()));

        goalies.setGoalies(GoalieRepository.getInstance().getGoaliesForGame(game.getId()), game);

        // The adler label goes on whichever side has a short team name containing MAN, and the
        // other side gets the opponent label.
        if (game.getHomeTeamShort().contains("MAN")) {
            home.setText(getString(R.string.adler));
            away.setText(getString(R.string.opponent));
        } else {
            home.setText(getString(R.string.opponent));
            away.setText(getString(R.string.adler));
        }

        statisticsProgressLayout.setContent(game);

        // Only the referee1 and referee2 roles are shown and other roles are skipped; a database
        // error is printed and leaves both referee cells as they were.
        List<Official> officials;
        try {
            officials = OfficialRepository.getInstance().getOfficialsForGame(game);
            for (Official official : officials) {
                if (official.getRole().equals("referee1")) {
                    referee_1.setText(official.getFirstname() + " " + official.getLastname());
                } else if (official.getRole().equals("referee2")) {
                    referee_2.setText(official.getFirstname() + " " + official.getLastname());
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Attendance 0 leaves the text unchanged. Grouping follows the default locale and commas
        // are then turned into dots, so in a comma-grouping locale 13600 becomes 13,600 and then
        // 13.600.
        if (game.getAttendance() != 0) {
            textViewViewers.setText(String.format("%,d", game.getAttendance()).replace(",", "."));
        }

        textViewPlace.setText(game.getArena());
    }

    private void setupViews(View view) {
        // Both sections contain a list with the id goals, so each list is found inside its own
        // section rather than from the root.
        goalsLayout = (StatisticsGoalsLayout) view.findViewById(R.id.matchcenter_statistic_goals).findViewById(R.id.goals);
        View penaltyStatisticsView = view.findViewById(R.id.matchcenter_statistic_penalties);
        penaltyGoalsLayout = (StatisticsGoalsLayout) penaltyStatisticsView.findViewById(R.id.goals);
        TextView penaltyStatisticsHeader = penaltyStatisticsView.findViewById(R.id.matchcenter_statistics_goals_player_header);
        // Relabels the penalties section's header, which shares its id with the goals section's
        // header.
        penaltyStatisticsHeader.setText(String.format("%s/%s", getString(R.string.player), getString(R.string.penalty)));
        Bundle bundle = getArguments();

        Game game = null;
        if (bundle != null) {
            gameType = (LiveCenterFragment.MatchFragmentType) bundle.getSerializable("extraGameType");
            // getInt yields 0 when the key is absent.
            gameServerId = bundle.getInt("EXTRA_GAME_SERVER_ID");
        }

        // The repository is tried first; when it has no game, or no positive id was given,
        // loadGame(0) falls back to the cached live game.
        if (gameServerId > 0) {
            game = GameRepository.getInstance().getGameByServerId(gameServerId);
        }

        if (game != null) {
            bindGame(game);
        } else {
            loadGame(0);
        }
    }

    /**
     * Live-center events go through loadGame, so a positive event id reads from the cache and any
     * other id asks for the live game.
     */
    public void onEvent(LiveCenterEvent event) {
        if (gameType == LiveCenterFragment.MatchFragmentType.LIVE_CENTER) {
            loadGame(event.serverId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
        // Pairs with observeScrollView in onResume, so the scroll listeners are removed while the
        // fragment is paused.
        scrollView.removeScrollListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);

        statisticsProgressLayout.observeScrollView(scrollView);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_center_statistics;
    }

    /**
     * Match-day events rebind straight from the repository, so an unknown id reaches the null
     * guard in bindGame and is logged.
     */
    public void onEvent(MatchDayEvent event) {
        if (gameType == LiveCenterFragment.MatchFragmentType.MATCH_DAY) {
            bindGame(GameRepository.getInstance().getGameByServerId(event.serverId));
        }
    }
}
