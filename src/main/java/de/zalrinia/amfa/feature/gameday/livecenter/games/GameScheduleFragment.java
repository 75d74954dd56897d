/*
 * Lists games in a RecyclerView with sticky headers, and arguments decide which games: those
 * related to one selected game, those of a competition type, or the whole schedule. refreshData is
 * the single reload path: it rebuilds the header decoration, reselects the last game in
 * LIVE_CENTER mode, then queries and shows the games. It runs after the view is created, on every
 * resume and on each of three loaded events. The fields game, competitionType and gameType are set
 * by readArguments in onCreate and can be overwritten by loadSelectedGame; they choose both the
 * query and the list mode. A click on the title leads through a permission dialog and a permission
 * check to a background task that writes games into the app calendar and then shows a snackbar.
 */
package de.zalrinia.amfa.feature.gameday.livecenter.games;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.StringIds;
import de.zalrinia.amfa.common.networking.events.CurrentGameLoadedEvent;
import de.zalrinia.amfa.common.networking.events.GamesLoadedEvent;
import de.zalrinia.amfa.common.networking.events.MatchDayLoadedEvent;
import de.zalrinia.amfa.common.permission.PermissionHelper;
import de.zalrinia.amfa.common.ui.fragment.BaseFragment;
import de.zalrinia.amfa.common.ui.view.adapter.GameAdapter;
import de.zalrinia.amfa.common.util.ActionCallback;
import de.zalrinia.amfa.common.util.CalendarHelper;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.common.util.ScreenTracker;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.comparator.GameComparator;
import de.zalrinia.amfa.data.entity.Competition;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.data.util.BestOfUtil;
import de.zalrinia.amfa.databinding.RecyclerFrameBinding;
import de.zalrinia.amfa.feature.gameday.livecenter.LiveCenterFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Shows the games of a match day, of a competition or of the whole schedule.
 */
public class GameScheduleFragment extends BaseFragment {
    private static final String TAG = GameScheduleFragment.class.getSimpleName();
    private GameAdapter adapter;
    private RecyclerFrameBinding binding;
    /**
     * Stays true until the first non-empty list without a selected game has been auto-scrolled, so
     * later refreshes keep the user's scroll position.
     */
    private boolean initialScrollPending = true;
    /**
     * Used to filter games only when no game is selected; PO switches to the day-based query,
     * sorting with GameComparator and a different scroll target.
     */
    private Competition.Type competitionType;
    /**
     * Anchor for findRelatedGames, handed to the adapter, and also given the play-off win totals.
     */
    private Game game;
    /**
     * Null when built with the no-argument newInstance, meaning the full schedule; any value
     * selects MATCH_DAY adapter mode and skips screen tracking, and any value other than MATCH_DAY
     * hides the title.
     */
    private LiveCenterFragment.MatchFragmentType gameType;
    /**
     * Kept so updateItemDecoration can remove the old decoration first; otherwise every refresh
     * would stack another header decoration.
     */
    private StickyRecyclerHeadersDecoration headerDecoration;

    /**
     * Static and holding the context only through a WeakReference, so the background work does not
     * keep that context reachable; onPostExecute runs the callback on the main thread.
     */
    private static class CalendarExportTask extends AsyncTask<Void, Void, Void> {

        private final WeakReference<Context> contextRef;
        private final ActionCallback callback;

        CalendarExportTask(Context context, ActionCallback callback) {
            this.contextRef = new WeakReference<>(context);
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // -1 means no calendar found; it also stays -1 when the context is already gone, and
            // in that case a new calendar is created instead of looking one up.
            long calendarId = -1;
            Context context = contextRef.get();
            if (context != null) {
                calendarId = CalendarHelper.findAppCalendarId(context);
            }

            if (calendarId == -1) {
                calendarId = CalendarHelper.createAppCalendar();
            }

            // Exports every game from the game service, not just the listed ones; a null result
            // adds nothing, but the callback still fires.
            List<Game> games = ServiceProvider.getGameService().findAllGames();
            if (games != null) {
                for (Game game : games) {
                    CalendarHelper.addGameToCalendar(game, calendarId);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            callback.onAction();
        }
    }

    private void startCalendarExport() {
        new CalendarExportTask(getContext(), this::showExportSnackbar).execute();
    }

    /**
     * Works only when BestOfUtil reports the selected game as a multi-game series; it totals the
     * series wins over the given games and writes the same totals into each of them.
     */
    private void applyPlayOffWins(@NonNull List<Game> games) {
        if (games.isEmpty()) {
            return;
        }

        if (BestOfUtil.Companion.isBestOfMulti(game)) {
            // Counts the decided games won by the team with the short name "MAN" and by its opponent
            int teamWinCount = 0;
            int opponentWinCount = 0;

            for (Game item : games) {
                // Only final or in-progress games count, so a game still playing is counted for
                // whoever leads at the moment.
                if (item.getStatus() != Game.Status.FINAL && item.getStatus() != Game.Status.PLAYING) {
                    continue;
                }

                // Tied scores count for neither side, e.g. MAN 3:1 at home, 0:2 away and 2:2 gives
                // teamWinCount 1 and opponentWinCount 1.
                if (item.getAwayScore() == item.getHomeScore()) {
                    continue;
                }

                if (item.getHomeTeamShort() != null && item.getHomeTeamShort().equalsIgnoreCase("MAN") && item.getHomeScore() > item.getAwayScore()) {
                    teamWinCount += 1;
                } else if (item.getAwayTeamShort() != null && item.getAwayTeamShort().equalsIgnoreCase("MAN") && item.getHomeScore() < item.getAwayScore()) {
                    teamWinCount += 1;
                } else {
                    opponentWinCount += 1;
                }
            }

            // Every game receives the final totals, not a running count up to that game.
            for (Game item : games) {
                setPlayOffWins(item, teamWinCount, opponentWinCount);
            }

            // The selected game may not be one of the listed objects, so it is updated on its own.
            if (game != null) {
                setPlayOffWins(game, teamWinCount, opponentWinCount);
            }
        }
    }

    /**
     * Without arguments gameType stays null, so the full schedule is loaded and the screen view is
     * logged.
     */
    public static GameScheduleFragment newInstance() {
        return new GameScheduleFragment();
    }

    /**
     * readArguments also accepts an EXTRA_COMPETITION_TYPE key, which this factory never sets.
     */
    public static GameScheduleFragment newInstance(int gameServerId, LiveCenterFragment.MatchFragmentType gameType) {
        GameScheduleFragment fragment = new GameScheduleFragment();

        Bundle args = new Bundle();
        args.putInt("EXTRA_GAME_SERVER_ID", gameServerId);
        args.putSerializable("EXTRA_GAME_TYPE", gameType);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * In LIVE_CENTER mode the selected game is replaced on every refresh; if findLastGame returns
     * null, game becomes null while competitionType keeps its previous value.
     */
    private void loadSelectedGame() {
        if (gameType != null && gameType == LiveCenterFragment.MatchFragmentType.LIVE_CENTER) {
            game = ServiceProvider.getGameService().findLastGame();

            if (game != null) {
                competitionType = game.getCompetitionType();
            }
        }
    }

    /**
     * The query is chosen in order: related games of the selected game, then the competition type,
     * then all games only when gameType is null; a LIVE_CENTER or MATCH_DAY instance with neither
     * game nor type shows an empty list.
     */
    private void loadGames() {
        List<Game> games = new ArrayList<>();
        adapter.setGame(game);

        try {
            if (game != null) {
                games.addAll(ServiceProvider.getGameService().findRelatedGames(game));
            } else if (competitionType != null) {
                if (competitionType == Competition.Type.PO) {
                    games.addAll(ServiceProvider.getGameService().findGamesByTypeAndDay(competitionType));
                    Collections.sort(games, new GameComparator());
                } else {
                    games.addAll(ServiceProvider.getGameService().findGamesByType(competitionType));
                }
            } else if (gameType == null) {
                games.addAll(ServiceProvider.getGameService().findAllGames());
            }
        } catch (Exception exception) {
            Log.e(TAG, "Couldn't fetch games.", exception);
        }

        applyPlayOffWins(games);

        // A lone current match that has already started is removed, e.g. a start of 19:30 checked
        // at 20:00 leaves an empty list.
        if (games.size() == 1) {
            // This local shadows the selected-game field only inside this block; the scroll check
            // below reads the field again.
            Game game = games.get(0);
            if (game.isCurrentMatch() && game.getMatchStart() != null && game.getMatchStart().isBeforeNow()) {
                games.clear();
            }
        }

        // Clearing, adding and a full notify replace the previous contents on each refresh.
        adapter.clearItems();
        adapter.addAll(games);
        adapter.notifyDataSetChanged();

        // Auto-scrolling happens at most once per fragment instance, only when no game is selected
        // and only when the list has entries.
        if (game == null && !games.isEmpty() && initialScrollPending) {
            initialScrollPending = false;
            // For play-offs, the list scrolls to the first game that is not final and for which
            // isAdlerGame is true; if there is none, the position is left unchanged.
            if (competitionType == Competition.Type.PO) {
                for (int i = 0; i < games.size(); i++) {
                    if (games.get(i).getStatus() != Game.Status.FINAL && games.get(i).isAdlerGame()) {
                        binding.list.scrollToPosition(i);
                        break;
                    }
                }
            } else {
                // Otherwise, jump to the first game in the current month. Games without a start
                // are skipped.
                for (int i = 0; i < games.size(); i++) {
                    if (games.get(i).getMatchStart() == null) {
                        continue;
                    }

                    // Only the month is compared, not the year, so a game in the same month of
                    // another year also matches.
                    if (games.get(i).getMatchStart().getMonthOfYear() == DateTime.now().getMonthOfYear()) {
                        binding.list.scrollToPosition(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Runs in onCreate before any view exists; a missing key leaves its field untouched, and the
     * game id is resolved to a Game at once through the service.
     */
    private void readArguments() {
        Bundle args = getArguments();

        if (args != null) {
            if (args.get("EXTRA_COMPETITION_TYPE") != null) {
                competitionType = (Competition.Type) args.getSerializable("EXTRA_COMPETITION_TYPE");
            }

            if (args.get("EXTRA_GAME_SERVER_ID") != null) {
                game = ServiceProvider.getGameService().findGameById(args.getInt("EXTRA_GAME_SERVER_ID"));
            }

            if (args.get("EXTRA_GAME_TYPE") != null) {
                gameType = (LiveCenterFragment.MatchFragmentType) args.getSerializable("EXTRA_GAME_TYPE");
            }
        }
    }

    private void setupRecyclerView() {
        GameAdapter.GameListMode mode;
        if (gameType != null) {
            mode = GameAdapter.GameListMode.MATCH_DAY;
        } else {
            mode = GameAdapter.GameListMode.MATCH_SCHEDULE;
        }

        // The adapter is created once and reused when the view is recreated, so its mode is fixed
        // by gameType at first creation.
        if (adapter == null) {
            adapter = new GameAdapter(getActivity(), mode, game);
        }

        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.list.setAdapter(adapter);

        binding.title.setVisibility((gameType != null && gameType != LiveCenterFragment.MatchFragmentType.MATCH_DAY) ? View.GONE : View.VISIBLE);
        binding.title.setOnClickListener(this::onCalendarButtonClick);
    }

    private void showExportSnackbar() {
        // getView is null once the view is gone, so an export finishing late shows nothing.
        if (getView() != null) {
            Snackbar.make(getView(), String.format(getString(StringIds.calendarExported), getString(StringIds.appName)), Snackbar.LENGTH_LONG).show();
        }
    }

    private void onCalendarButtonClick(View view) {
        showPermissionDialog();
    }

    private void onPermissionDialogConfirm(DialogInterface dialog, int which) {
        exportCalendarWithPermission();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void trackScreen() {
        if (gameType == null) {
            ScreenTracker.logScreenView("Game Schedule", getClass().getSimpleName(), requireContext());
        }
    }

    /**
     * Read and write permission are both required up front; if either is missing, a request is
     * made and the export continues in onRequestPermissionsResult.
     */
    private void exportCalendarWithPermission() {
        if (getContext() != null) {
            PermissionHelper.PermissionType[] permissions = {
                    PermissionHelper.PermissionType.CALENDAR_READ,
                    PermissionHelper.PermissionType.CALENDAR_WRITE
            };

            if (PermissionHelper.getInstance().hasAllPermissions(getContext(), permissions)) {
                startCalendarExport();
            } else {
                PermissionHelper.getInstance().requestPermissionsFromFragment(this, permissions);
            }
        }
    }

    /**
     * MAN's count goes to the side MAN plays on; when MAN is not the home team, including when MAN
     * plays neither side, it is treated as away, e.g. team 2 and opponent 1 with MAN away gives
     * home 1, away 2.
     */
    private void setPlayOffWins(@NonNull Game game, int teamWinCount, int opponentWinCount) {
        if (game.getHomeTeamShort() != null && game.getHomeTeamShort().equalsIgnoreCase("MAN")) {
            game.setHomePlayOffsWon(teamWinCount);
            game.setAwayPlayOffsWon(opponentWinCount);
        } else {
            game.setHomePlayOffsWon(opponentWinCount);
            game.setAwayPlayOffsWon(teamWinCount);
        }
    }

    /**
     * Confirming moves on to the permission check, while cancelling only dismisses the dialog.
     */
    private void showPermissionDialog() {
        if (getContext() != null) {
            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setTitle(getString(StringIds.calendarExportPermissionTitle))
                    .setMessage(String.format(getString(StringIds.calendarExportPermissionMessage), getString(StringIds.calendarExportPermissionDetail)))
                    .setPositiveButton(StringIds.continueText, this::onPermissionDialogConfirm)
                    .setNegativeButton(StringIds.cancel, GameScheduleFragment::dismissDialog)
                    .show();
            // The dialog button exists only after show(), so its colour is set afterwards.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(ColorIds.positiveButtonText));
        }
    }

    private void updateItemDecoration() {
        if (headerDecoration != null) {
            binding.list.removeItemDecoration(headerDecoration);
        }

        // Built from the current adapter, so setupRecyclerView must have run first.
        headerDecoration = new StickyRecyclerHeadersDecoration(adapter);
        binding.list.addItemDecoration(headerDecoration);
    }

    /**
     * Needs both binding and adapter, so it is valid only between onViewCreated and onDestroyView;
     * the selected game is resolved before loadGames queries with it.
     */
    private void refreshData() {
        updateItemDecoration();
        loadSelectedGame();
        loadGames();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readArguments();
        // Clears the inherited analytics flag; screen views are logged here only through
        // trackScreen.
        analyticsEnabled = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RecyclerFrameBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropped with the view hierarchy, so nothing may touch binding until onCreateView runs
        // again.
        binding = null;
    }

    /**
     * Like the other two handlers, this one triggers a full refresh; registration in onResume and
     * removal in onPause limit the handlers to the resumed state.
     */
    public void onEvent(CurrentGameLoadedEvent event) {
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBusHelper.unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getContext() != null) {
            // Only the write permission is rechecked here, whatever the requestCode; if it is
            // granted, the export starts.
            if (PermissionHelper.getInstance().hasPermission(getContext(), PermissionHelper.PermissionType.CALENDAR_WRITE)) {
                startCalendarExport();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBusHelper.register(this);
        // Games that arrived before the screen was resumed (while it was still coming in) are
        // shown now; their event reached no one.
        refreshData();
        trackScreen();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView();
        // Initial fill; onResume follows and refreshes once more.
        refreshData();
    }

    public void onEvent(MatchDayLoadedEvent event) {
        refreshData();
    }

    public void onEvent(GamesLoadedEvent event) {
        refreshData();
    }
}
