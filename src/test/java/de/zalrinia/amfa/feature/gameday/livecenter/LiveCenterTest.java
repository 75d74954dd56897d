/*
 * Exercises the live center in MainActivity against the shared club API server that SharedStandIns
 * points the app at. Each test opens it through openMatchDay, which waits until the fragment is
 * resumed and the score is visible. Tab tests switch the view pager to an index, idle the main
 * looper, and fetch that tab's fragment from the live center's children with tab(). What a tab
 * shows is compared with JSON read directly from the server by get() or with the Game stored in
 * the game service. tickerIds and shownIds reduce server JSON and adapter items to id sets, both
 * without countdowns, so the two can be compared; texts collects a row's visible texts.
 */
package de.zalrinia.amfa.feature.gameday.livecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.events.CurrentGameLoadedEvent;
import de.zalrinia.amfa.common.ui.view.adapter.GameAdapter;
import de.zalrinia.amfa.common.ui.view.adapter.TickerEventAdapter;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.data.entity.TickerEvent;
import de.zalrinia.amfa.databinding.CardInfoBinding;
import de.zalrinia.amfa.databinding.LiveCenterBinding;
import de.zalrinia.amfa.databinding.RecyclerFrameBinding;
import de.zalrinia.amfa.databinding.RecyclerViewBinding2;
import de.zalrinia.amfa.databinding.RoundProgressBinding;
import de.zalrinia.amfa.databinding.ScrollContentBinding;
import de.zalrinia.amfa.feature.gameday.livecenter.games.GameScheduleFragment;
import de.zalrinia.amfa.feature.gameday.livecenter.statistics.GameStatisticsFragment;
import de.zalrinia.amfa.feature.gameday.livecenter.ticker.LiveCenterTickerFragment;
import de.zalrinia.amfa.testing.MainThread;
import de.zalrinia.amfa.testing.Screens;
import de.zalrinia.amfa.testing.SharedStandIns;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The live center on the club API stand-in's current game: the header with its score, the tabs
 * ticker / news / statistics / games, the ticker tab listing the stand-in's ticker, the
 * statistics tab with the game's period scores, arena and attendance, the games tab with the
 * game's match day and the whistle link opening in the browser.
 */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so the tab pager below the live center's header has room for the ticker rows.
@Config(qualifiers = "w411dp-h2000dp")
public class LiveCenterTest {

    /**
     * Built in setUp for each test, after the app has been pointed at the shared server.
     */
    private MainActivity activity;
    /**
     * Null until openLiveCenter runs, and tab() needs it, so every tab lookup comes after opening.
     */
    private LiveCenterFragment liveCenter;

    @Before
    public void setUp() throws Throwable {
        MainThread.deliverCallbacksOnMainLooper();
        SharedStandIns.pointAppAt();
        // Built only after pointAppAt, so the activity starts with the server URLs already in
        // place.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the live center of a match day in activity, once the header shows the current game. */
    static LiveCenterFragment openMatchDay(MainActivity activity) throws Exception {
        // Static, so it needs no instance of this test and works on any MainActivity passed in.
        LiveCenterFragment liveCenter = LiveCenterFragment.createLiveCenter();
        activity.showFragment(liveCenter, false);
        MainThread.await("the live center", () -> liveCenter.isResumed() && liveCenter.getView() != null);
        LiveCenterBinding header = LiveCenterBinding.bind(liveCenter.requireView());
        // A visible score is taken as the sign that the current game has reached the header.
        MainThread.await("the current game in the header", () -> header.scoreText.getVisibility() == View.VISIBLE);
        return liveCenter;
    }

    private LiveCenterBinding openLiveCenter() throws Exception {
        // Stored in the field so tab() can search this fragment's children.
        liveCenter = openMatchDay(activity);
        return LiveCenterBinding.bind(liveCenter.requireView());
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T tab(Class<T> type) {
        for (Fragment fragment : liveCenter.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                // The unchecked cast holds because isInstance has just passed.
                return (T) fragment;
            }
        }
        return null;
    }

    @Test
    public void liveCenterOpensOnTheStandInsCurrentGameWithItsTabs() throws Throwable {
        LiveCenterBinding header = openLiveCenter();

        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < header.tabLayout.getTabCount(); i++) {
            tabs.add(String.valueOf(header.tabLayout.getTabAt(i).getText()));
        }
        // Tab titles in this order set the pager indexes used below: 2 is statistics, 3 is games.
        assertEquals(List.of(activity.getString(StringResourceIds.tickerTab), activity.getString(StringResourceIds.newsTab),
                activity.getString(StringResourceIds.statisticsTab), activity.getString(StringResourceIds.gamesTab)), tabs);

        // The server's current game must be stored under its id as server id and with PLAYING
        // status.
        JSONObject current = new JSONObject(get("game/current"));
        Game game = ServiceProvider.getGameService().findLastGame();
        assertNotNull("the current game is stored", game);
        assertEquals(current.getInt("id"), game.getServerId());
        assertEquals(Game.Status.PLAYING, game.getStatus());
        // Awaited, since the header may show the score after the stored game changes: the home
        // score goes in labelOne and the away score in subtitleText.
        MainThread.await("the stored score in the header", () ->
                String.valueOf(game.getHomeScore()).equals(header.labelOne.getText().toString())
                        && String.valueOf(game.getAwayScore()).equals(header.subtitleText.getText().toString()));
        // A live game in the live center shows the goal-push switch instead of the status footer.
        assertEquals(View.VISIBLE, header.switchToggle.getVisibility());
        assertEquals(View.GONE, header.footerContainer.getVisibility());
    }

    @Test
    public void tickerTabShowsTheStandInsTickerEvents() throws Throwable {
        Set<Integer> before = tickerIds(new JSONObject(get("ticker")).getJSONArray("tickerevents"));
        // Without ticker events, containsAll below would pass on an empty list, so an empty ticker
        // fails here.
        assertFalse("the stand-in's current game has ticker events", before.isEmpty());

        openLiveCenter();
        LiveCenterTickerFragment ticker = tab(LiveCenterTickerFragment.class);
        assertNotNull("the ticker is the first tab", ticker);
        RecyclerView list = RecyclerViewBinding2.bind(ticker.requireView()).recyclerView;
        MainThread.await("the stored ticker in the list", () -> shownIds(list).containsAll(before));

        // Fetched again after the list has filled, so shown entries that the server added since
        // the first read still pass the subset check.
        JSONArray after = new JSONObject(get("ticker")).getJSONArray("tickerevents");
        assertTrue(tickerIds(after).containsAll(shownIds(list)));

        // Each row shows its entry: a comment its headline, a goal the score it made.
        Map<Integer, JSONObject> sent = new HashMap<>();
        for (int i = 0; i < after.length(); i++) {
            sent.put(after.getJSONObject(i).getInt("id"), after.getJSONObject(i));
        }
        TickerEventAdapter adapter = (TickerEventAdapter) list.getAdapter();
        int checked = 0;
        // Walks the adapter's items by position and skips countdowns and ids the second fetch did
        // not contain.
        for (int position = 0; position < adapter.getItems().size(); position++) {
            TickerEvent event = adapter.getItems().get(position);
            JSONObject entry = sent.get(event.getServerId());
            if (entry == null || event.getType() == TickerEvent.Type.COUNTDOWN) {
                continue;
            }
            // findViewHolderForAdapterPosition returns null for rows not laid out, so each row is
            // scrolled into view and the looper idled first.
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            assertNotNull("row " + position + " is laid out", holder);
            List<String> texts = texts(holder.itemView);
            if ("Comment".equals(entry.getString("type"))) {
                assertTrue(texts + " shows " + entry.getString("headline"), texts.contains(entry.getString("headline")));
                checked++;
            } else if ("Goal".equals(entry.getString("type"))) {
                // Example: homescore 2 and awayscore 1 give "2:1", which passes when it appears
                // inside any longer text of the row.
                String score = entry.getInt("homescore") + ":" + entry.getInt("awayscore");
                assertTrue(texts + " shows " + score, texts.stream().anyMatch(t -> t.contains(score)));
                checked++;
            }
        }
        // At least one Comment or Goal row must have been checked, so the loop cannot pass with
        // nothing compared.
        assertTrue("rows checked", checked > 0);
    }

    @Test
    public void statisticsTabShowsTheGamesPeriodScoresArenaAndAttendance() throws Throwable {
        LiveCenterBinding header = openLiveCenter();
        // Index 2 is the statistics tab, as the tab order check above shows.
        header.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        GameStatisticsFragment statistics = tab(GameStatisticsFragment.class);
        assertNotNull("the statistics tab", statistics);
        ScrollContentBinding view = ScrollContentBinding.bind(statistics.requireView());

        Game game = ServiceProvider.getGameService().findLastGame();
        // The arena text is awaited as the sign that the tab has been filled from the stored game.
        MainThread.await("the game's arena", () -> game.getArena().equals(view.mapText.getText().toString()));
        // Home fills the second* views, away the first*; a live game shows the periods begun, the
        // totals add them up.
        assertEquals(String.valueOf(game.getHomeGoalsPeriod1()), view.secondInfoText.getText().toString());
        assertEquals(String.valueOf(game.getAwayGoalsPeriod1()), view.firstInfoText.getText().toString());
        // Each total adds five parts: periods 1, 0 and 2 with no overtime or shootout goals give
        // "3".
        assertEquals(String.valueOf(game.getHomeGoalsPeriod1() + game.getHomeGoalsPeriod2() + game.getHomeGoalsPeriod3()
                + game.getHomeGoalsOvertime() + game.getHomeGoalsShootout()), view.secondTeamSubtitle.getText().toString());
        assertEquals(String.valueOf(game.getAwayGoalsPeriod1() + game.getAwayGoalsPeriod2() + game.getAwayGoalsPeriod3()
                + game.getAwayGoalsOvertime() + game.getAwayGoalsShootout()), view.firstTeamSubtitle.getText().toString());
        // As the title "Home - Away": the home side's logo and scores stand above the away side's.
        Screens.assertReadInOrder(view.secondTeamText, view.firstInfoText);
        // So do the bars' home value and the home side's label, once laid out.
        MainThread.runFor(100);
        // After 100 ms of main-thread run time, the first bar is bound from the first child of
        // progressLayout's first child.
        RoundProgressBinding bar = RoundProgressBinding.bind(((ViewGroup) view.statisticsBinding.progressLayout.getChildAt(0)).getChildAt(0));
        Screens.assertReadInOrder(bar.valueText, bar.labelText);
        Screens.assertReadInOrder(view.statisticsBinding.secondLabel, view.statisticsBinding.firstLabel);
        assertTrue(game.getAttendance() > 0);
        // Grouped with the default locale, then commas become dots: with comma grouping, 12345
        // becomes "12,345" and then "12.345".
        assertEquals(String.format(Locale.getDefault(), "%,d", game.getAttendance()).replace(",", "."),
                view.statusText.getText().toString());
        // The own club's side carries the own-team label.
        String ownLabel = activity.getString(StringResourceIds.own_team);
        // The own-team label is expected on secondLabel when the home short name equals that code,
        // and otherwise on firstLabel.
        TextView ownSide = "MAN".equals(game.getHomeTeamShort()) ? view.statisticsBinding.secondLabel : view.statisticsBinding.firstLabel;
        assertEquals(ownLabel, ownSide.getText().toString());
    }

    @Test
    public void gamesTabListsTheGamesOfTheCurrentGamesMatchDay() throws Throwable {
        JSONObject current = new JSONObject(get("game/current"));
        Set<Integer> expected = new HashSet<>();
        JSONArray matchDay = new JSONArray(get("matchday/" + current.getString("matchday")));
        for (int i = 0; i < matchDay.length(); i++) {
            JSONObject game = matchDay.getJSONObject(i);
            // The list holds the match day's other games of the same competition; in the play-offs
            // the current game stays among them.
            if (game.getString("competitiontype").equals(current.getString("competitiontype"))
                    && (game.getInt("id") != current.getInt("id") || "PO".equals(current.getString("competitiontype")))) {
                // Example: three games of the current game's type give two ids, or three when that
                // type is "PO".
                expected.add(game.getInt("id"));
            }
        }
        // More than one id is required, so a list holding a single game cannot satisfy the check.
        assertTrue("the stand-in's match day has more games", expected.size() > 1);

        LiveCenterBinding header = openLiveCenter();
        header.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        GameScheduleFragment schedule = tab(GameScheduleFragment.class);
        assertNotNull("the games tab", schedule);
        RecyclerView list = RecyclerFrameBinding.bind(schedule.requireView()).list;
        // Waits for exact set equality, so a missing or extra game keeps it waiting; any other
        // adapter type counts as an empty list.
        MainThread.await("the match day's games", () -> {
            Set<Integer> shown = new HashSet<>();
            if (list.getAdapter() instanceof GameAdapter) {
                for (Game game : ((GameAdapter) list.getAdapter()).getItems()) {
                    shown.add(game.getServerId());
                }
            }
            return shown.equals(expected);
        });
    }

    @Test
    public void headerAndGameCardsReadHomeLogoAndScoreBeforeAwayScoreAndLogo() throws Throwable {
        LiveCenterBinding header = openLiveCenter();
        // Expected reading order, as the test's name gives it: home logo, home score, away score,
        // away logo.
        Screens.assertReadInOrder(header.iconView, header.labelOne, header.subtitleText, header.flagIcon);

        header.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = RecyclerFrameBinding.bind(tab(GameScheduleFragment.class).requireView()).list;
        MainThread.await("a game card", () -> list.getChildCount() > 0);
        CardInfoBinding card = CardInfoBinding.bind(list.getChildAt(0));
        // On a game card the same order falls on imageSecond, textFifth, textFourth and then
        // imageFirst.
        Screens.assertReadInOrder(card.imageSecond, card.textFifth, card.textFourth, card.imageFirst);
    }

    @Test
    public void whistleLinkOfTheLiveGameOpensInTheBrowser() throws Throwable {
        // Read before opening, so the link compared is the one the server serves.
        String whistle = new JSONObject(get("game/current")).getString("link_Whistle");
        LiveCenterBinding header = openLiveCenter();
        assertEquals(View.VISIBLE, header.infoContainer.getVisibility());
        assertEquals(activity.getString(StringResourceIds.whistleLink), header.titleText.getText().toString());

        Screens.touch(header.infoContainer);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a page was opened", opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // String.valueOf turns a null URI into "null", so a missing URI fails the comparison
        // instead of throwing.
        assertEquals(whistle, String.valueOf(opened.getData()));
    }

    @Test
    public void anEmptyWhistleLinkOpensTheLivestreamTheRowShows() throws Throwable {
        String livestream = new JSONObject(get("game/current")).getString("link_Livestream");
        LiveCenterBinding header = openLiveCenter();
        // Forty rounds of idling plus a 50 ms sleep give pending loads about two seconds of real
        // time before the stored game is changed.
        for (int i = 0; i < 40; i++) {
            Screens.idle();
            Thread.sleep(50);
        }
        Game game = ServiceProvider.getGameService().findLastGame();
        game.setLinkWhistle("");
        ServiceProvider.getGameService().save(game);
        // Posted by hand with the game's server id, and the title is checked right after it, with
        // no wait for a poll.
        new CurrentGameLoadedEvent(game.getServerId()).post();
        assertEquals(activity.getString(StringResourceIds.livestreamLink), header.titleText.getText().toString());
        // Drops any intents already started, so the check below sees only the one the touch
        // starts.
        shadowOf(activity).clearNextStartedActivities();

        Screens.touch(header.infoContainer);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a page was opened", opened);
        assertEquals(livestream, String.valueOf(opened.getData()));
    }

    /**
     * Countdowns are left out, matching tickerIds; without an adapter the set is empty, so the
     * await keeps polling.
     */
    private static Set<Integer> shownIds(RecyclerView list) {
        Set<Integer> ids = new HashSet<>();
        TickerEventAdapter adapter = (TickerEventAdapter) list.getAdapter();
        if (adapter != null) {
            for (TickerEvent event : adapter.getItems()) {
                if (event.getType() != TickerEvent.Type.COUNTDOWN) {
                    ids.add(event.getServerId());
                }
            }
        }
        return ids;
    }

    /**
     * getString and getInt throw JSONException when an entry has no type or id, so malformed
     * ticker JSON fails the test.
     */
    private static Set<Integer> tickerIds(JSONArray ticker) throws Exception {
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < ticker.length(); i++) {
            // Countdowns show in their own card, not among the ticker entries.
            if (!"Countdown".equals(ticker.getJSONObject(i).getString("type"))) {
                ids.add(ticker.getJSONObject(i).getInt("id"));
            }
        }
        return ids;
    }

    /**
     * Only a TextView's own visibility counts: groups are walked whatever their visibility, so a
     * visible text inside a hidden group is still collected.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static String get(String path) throws Throwable {
        // Paths are resolved under /jsonapi/ on the shared server's port; the stream is decoded as
        // UTF-8 and closed by try-with-resources.
        try (InputStream in = new URL("http://127.0.0.1:" + SharedStandIns.clubApi().port() + "/jsonapi/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
