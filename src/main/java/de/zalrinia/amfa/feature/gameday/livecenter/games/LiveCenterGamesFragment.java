/*
 * Lists games from the shared GameCache in a recycler view and can copy all cached games into a
 * device calendar. Arguments choose the content: a server id pins a selected game, a competition
 * type picks that competition's games (play-offs sorted), and a game type switches the adapter to
 * match-day mode. With none of these set, the whole schedule is shown. reloadAll runs on view
 * creation and on live-center, score and game update events, for which the fragment is registered
 * only between onResume and onPause. The calendar flow runs from dialog to permission check to
 * background sync to snackbar.
 */
package de.zalrinia.amfa.feature.gameday.livecenter.games;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.XRecyclerView;
import de.zalrinia.amfa.data.entity.Competition;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.feature.gameday.livecenter.LiveCenterFragment;

import e9.SpacingItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import la.BaseFragment;

import ma.GameListAdapter;

import org.joda.time.DateTime;

import sa.AnalyticsTracker;
import sa.CalendarHelper;
import sa.EventBusHelper;
import sa.SyncCallback;

import ka.PermissionManager;

import ta.GameCache;

import ua.PlayOffSorter;

import x9.GameUpdateEvent;
import x9.LiveCenterEvent;
import x9.ScoreUpdateEvent;

import ya.GameChecker;

public class LiveCenterGamesFragment extends BaseFragment {

    private static final String TAG = LiveCenterGamesFragment.class.getSimpleName();

    @InjectView(R.id.list)
    protected XRecyclerView list;

    @InjectView(R.id.calendar_button)
    protected View calendarButton;

    /**
     * Filter used when no game is selected, set from the arguments or, in live-center mode, from
     * the live game.
     */
    private Competition.Type competitionType;
    /**
     * When non-null, the list shows the cache's games for this game, auto-scroll is skipped and
     * this game's play-off counts are set as well.
     */
    private Game selectedGame;
    /**
     * Null means the plain schedule: schedule adapter mode, all games loaded, calendar button
     * shown and the screen tracked.
     */
    private LiveCenterFragment.MatchFragmentType gameType;
    private GameListAdapter adapter;
    private SpacingItemDecoration decoration;
    /**
     * Cleared after the first auto-scroll and never set back, so later reloads do not scroll.
     */
    private boolean autoScrollPending = true;

    private void addToCalendar() {
        CalendarSyncTask syncTask = new CalendarSyncTask(getContext(), () -> showAddedSnackbar());
        syncTask.execute();
    }

    /**
     * Counts the series between MAN and its opponent over games that are final or in play: a MAN
     * win adds to homeScore, any other decided game adds to awayScore, and draws are skipped.
     * Example: MAN wins 3-1 at home, wins 1-2 away and loses once, giving 2 and 1. Nothing happens
     * for an empty list or when GameChecker rejects the selected game.
     */
    private void updateScores(@NonNull List<Game> games) {
        if (games.isEmpty() || !GameChecker.INSTANCE.isValid(selectedGame)) {
            return;
        }

        int homeScore = 0;
        int awayScore = 0;

        for (Game game : games) {
            if (game.getStatus() == Game.Status.FINAL || game.getStatus() == Game.Status.PLAYING) {
                if (game.getAwayScore() == game.getHomeScore()) {
                    continue;
                }

                if (game.getHomeTeamShort().equalsIgnoreCase("MAN") && game.getHomeScore() > game.getAwayScore() || game.getAwayTeamShort().equalsIgnoreCase("MAN") && game.getHomeScore() < game.getAwayScore()) {
                    homeScore++;
                } else {
                    awayScore++;
                }
            }
        }

        for (Game game : games) {
            setPlayOffWins(game, homeScore, awayScore);
        }

        // The selected game gets the counts too, whether or not it is one of the listed objects.
        if (selectedGame != null) {
            setPlayOffWins(selectedGame, homeScore, awayScore);
        }
    }

    public static LiveCenterGamesFragment newInstance() {
        LiveCenterGamesFragment result = new LiveCenterGamesFragment();
        return result;
    }

    public static LiveCenterGamesFragment newInstance(int gameId, LiveCenterFragment.MatchFragmentType gameType) {
        LiveCenterGamesFragment result = new LiveCenterGamesFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_GAME_SERVER_ID", gameId);
        args.putSerializable("EXTRA_GAME_TYPE", gameType);
        result.setArguments(args);
        return result;
    }

    /**
     * Only in live-center mode, and on every reload, this replaces the selected game with the
     * cache's live game, which may be null, and adopts its competition type when present. Other
     * modes keep what readArguments set.
     */
    private void loadSelectedGame() {
        if (gameType != null && gameType == LiveCenterFragment.MatchFragmentType.LIVE_CENTER) {
            selectedGame = GameCache.getInstance().getLiveGame();

            if (selectedGame != null) {
                competitionType = selectedGame.getCompetitionType();
            }
        }
    }

    /**
     * Sources are tried in order: the selected game's games, then the competition's games, then
     * all games, but the last only when there is no game type. A game type with neither a
     * selection nor a competition yields an empty list. Any exception is logged, and the list as
     * gathered so far is still shown.
     */
    private void loadGames() {
        List<Game> games = new ArrayList<>();
        adapter.setSelectedGame(selectedGame);

        try {
            if (selectedGame != null) {
                games.addAll(GameCache.getInstance().getGamesOf(selectedGame));
            } else if (competitionType != null) {
                if (competitionType == Competition.Type.PO) {
                    games.addAll(GameCache.getInstance().getPlayOffGames(competitionType));
                    Collections.sort(games, new PlayOffSorter());
                } else {
                    games.addAll(GameCache.getInstance().getGamesByType(competitionType));
                }
            } else if (gameType == null) {
                games.addAll(GameCache.getInstance().getAllGames());
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not load games", e);
        }

        updateScores(games);

        // drop a lone current match depending on its start time
        if (games.size() == 1) {
            Game game = games.get(0);
            if (game.isCurrentMatch() && game.getMatchStart().q()) {
                games.clear();
            }
        }
        adapter.clear();
        adapter.setGames(games);
        adapter.notifyDataSetChanged();

        // focus current game once on initial view creation
        if (selectedGame == null && !games.isEmpty() && autoScrollPending) {
            autoScrollPending = false;
            // Play-offs jump to the first Adler game that is not final. Other competitions jump to
            // the first game whose start gives the same C() value as the current time. If no game
            // matches, the list does not scroll.
            if (competitionType == Competition.Type.PO) {
                for (int i = 0; i < games.size(); i++) {
                    if (games.get(i).getStatus() != Game.Status.FINAL && games.get(i).isAdlerGame()) {
                        list.scrollToPosition(i);
                        break;
                    }
                }
            } else {
                for (int i = 0; i < games.size(); i++) {
                    if (games.get(i).getMatchStart().C() == DateTime.now().C()) {
                        list.scrollToPosition(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Each key is read only when present, so the fields otherwise keep their defaults. A server id
     * is turned into a Game right away via GameCache.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.get("EXTRA_COMPETITION_TYPE") != null) {
                competitionType = (Competition.Type) args.getSerializable("EXTRA_COMPETITION_TYPE");
            }

            if (args.get("EXTRA_GAME_SERVER_ID") != null) {
                selectedGame = GameCache.getInstance().getGameByServerId(args.getInt("EXTRA_GAME_SERVER_ID"));
            }

            if (args.get("EXTRA_GAME_TYPE") != null) {
                gameType = (LiveCenterFragment.MatchFragmentType) args.getSerializable("EXTRA_GAME_TYPE");
            }
        }
    }

    /**
     * Any game type selects match-day mode. The adapter is created once per fragment instance and
     * reused when the view is recreated, so it keeps the selected game it was built with. The new
     * RecyclerView still needs its own layout manager.
     */
    private void setupRecyclerView() {
        GameListAdapter.Mode adapterMode;
        if (gameType != null) {
            adapterMode = GameListAdapter.Mode.MATCH_DAY;
        } else {
            adapterMode = GameListAdapter.Mode.MATCH_SCHEDULE;
        }

        if (adapter == null) {
            adapter = new GameListAdapter(getActivity(), adapterMode, selectedGame);
        }

        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        // Visible for the plain schedule and for MATCH_DAY, hidden for other game types such as
        // LIVE_CENTER.
        calendarButton.setVisibility(gameType == null || gameType == LiveCenterFragment.MatchFragmentType.MATCH_DAY ? View.VISIBLE : View.GONE);

    }

    /**
     * The view is checked because the calendar task finishes later, when the fragment's view may
     * be gone.
     */
    private void showAddedSnackbar() {
        if (getView() != null) {
            Snackbar snackbar = Snackbar.make(getView(), String.format(getString(R.string.added_to_calendar), getString(R.string.games)), Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    private void onAddConfirmed(DialogInterface dialog, int which) {
        requestCalendarPermission();
    }

    private static void onAddCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void trackScreen() {
        // only track the plain game schedule
        if (gameType == null) {
            AnalyticsTracker.trackScreen("Game Schedule", getClass().getSimpleName(), requireContext());
        }
    }

    /**
     * Syncing starts at once only if both calendar read and write are held. Otherwise
     * PermissionManager requests them for this fragment, and onRequestPermissionsResult continues
     * the flow.
     */
    private void requestCalendarPermission() {
        if (getContext() == null) {
            return;
        }

        PermissionManager.Permission[] requiredPermissions = {PermissionManager.Permission.CALENDAR_READ, PermissionManager.Permission.CALENDAR_WRITE};
        if (PermissionManager.getInstance().hasPermissions(getContext(), requiredPermissions)) {
            addToCalendar();
        } else {
            PermissionManager.getInstance().requestPermissions(this, requiredPermissions);
        }
    }

    /**
     * Orients the counts to the game's own sides: with MAN at home they go in as given, otherwise
     * they are swapped. Example: counts 2 and 1 on a game with MAN away give home 1, away 2.
     */
    private void setPlayOffWins(@NonNull Game game, int homeScore, int awayScore) {
        if (game.getHomeTeamShort().equalsIgnoreCase("MAN")) {
            game.setHomePlayOffsWon(homeScore);
            game.setAwayPlayOffsWon(awayScore);
        } else {
            game.setHomePlayOffsWon(awayScore);
            game.setAwayPlayOffsWon(homeScore);
        }
    }

    /**
     * The old decoration is removed first because RecyclerView stacks decorations, so each reload
     * would otherwise add more spacing.
     */
    private void refreshDecoration() {
        if (this.decoration != null) {
            list.removeItemDecoration(this.decoration);
        }
        this.decoration = new SpacingItemDecoration(adapter);
        list.addItemDecoration(this.decoration);
    }

    /**
     * Order matters: loadGames relies on the selected game and competition type that
     * loadSelectedGame has just set.
     */
    private void reloadAll() {
        refreshDecoration();
        loadSelectedGame();
        loadGames();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        dataLoaded = false;
    }

    public void onEvent(LiveCenterEvent event) {
        reloadAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The request code is not checked. Any permission result that leaves calendar write
        // granted starts the sync.
        if (getContext() != null && PermissionManager.getInstance().hasPermission(getContext(), PermissionManager.Permission.CALENDAR_WRITE)) {
            addToCalendar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
        trackScreen();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        reloadAll();
    }

    /**
     * Asks before syncing: Add leads to the permission check and Cancel dismisses. The positive
     * button is recoloured on the dialog returned by show(), since its buttons exist only once it
     * is shown.
     */
    @OnClick(R.id.calendar_button)
    protected void showCalendarDialog() {
        if (getContext() != null) {
            new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.add_to_calendar))
                    .setMessage(String.format(getString(R.string.add_to_calendar_question), getString(R.string.add_to_calendar_question_blank_all_games)))
                    .setPositiveButton(R.string.add, (dialog, which) -> onAddConfirmed(dialog, which))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> onAddCancelled(dialog, which)).show().getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.green));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_schedule;
    }

    public void onEvent(ScoreUpdateEvent event) {
        reloadAll();
    }

    public void onEvent(GameUpdateEvent event) {
        reloadAll();
    }

    /**
     * Holds the context only weakly so a pending task does not keep it alive. The callback runs on
     * the main thread in onPostExecute.
     */
    private static class CalendarSyncTask extends AsyncTask<Void, Void, Void> {

        private final WeakReference<Context> contextRef;
        private final SyncCallback callback;

        CalendarSyncTask(Context context, SyncCallback callback) {
            contextRef = new WeakReference<>(context);
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Context context = contextRef.get();
            // A missing context and a calendar that was not found both end as -1, which leads to
            // CalendarHelper creating a calendar id instead.
            long calendarId = context != null ? CalendarHelper.findCalendarId(context) : -1;
            if (calendarId == -1) {
                calendarId = CalendarHelper.createCalendarId();
            }

            // Every cached game is added, not just the ones this screen shows. A null list adds
            // nothing.
            List<Game> allGames = GameCache.getInstance().getAllGames();
            if (allGames != null) {
                for (Game game : allGames) {
                    CalendarHelper.addGameToCalendar(game, calendarId);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            callback.onComplete();
        }
    }
}
