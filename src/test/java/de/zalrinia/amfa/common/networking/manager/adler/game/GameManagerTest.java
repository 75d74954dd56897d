/*
 * Checks two GameManager loads end to end against the club API served by SharedStandIns, with this
 * test registered on the event bus for each test's duration. Game-list results arrive as one event
 * through the latch and the answer field, while current-game and ticker results are queued in
 * arrival order. Each wait gives up after twenty seconds. The stored rows are then compared with
 * what the server sends, read either over HTTP through get or from the season file on disk.
 */
package de.zalrinia.amfa.common.networking.manager.adler.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;



import de.zalrinia.amfa.common.networking.events.CurrentGameErrorEvent;
import de.zalrinia.amfa.common.networking.events.CurrentGameLoadedEvent;
import de.zalrinia.amfa.common.networking.events.GamesErrorEvent;
import de.zalrinia.amfa.common.networking.events.GamesLoadedEvent;
import de.zalrinia.amfa.common.networking.events.TickerErrorEvent;
import de.zalrinia.amfa.common.networking.events.TickerStoredEvent;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.entity.TickerEvent;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.data.dao.GameDao;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.testing.SharedStandIns;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The game schedule, loaded by GameManager from the club API stand-in into the database.
 */
@RunWith(RobolectricTestRunner.class)
public class GameManagerTest {

    /**
     * Counted down by whichever of the two game-list handlers fires first; answer is written
     * before the count-down, so the thread that awaits the latch sees it.
     */
    private final CountDownLatch answered = new CountDownLatch(1);
    private Object answer;
    /**
     * Holds current-game and ticker events in arrival order; poll returns null on timeout, which
     * fails the instanceof checks below.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

    @Before
    public void pointAppAtStandIns() throws Throwable {
        SharedStandIns.pointAppAt();
        EventBusHelper.register(this);
    }

    @After
    public void unregister() {
        EventBusHelper.unregister(this);
    }

    public void onEvent(GamesLoadedEvent event) {
        answer = event;
        answered.countDown();
    }

    public void onEvent(GamesErrorEvent event) {
        answer = event;
        answered.countDown();
    }

    public void onEvent(CurrentGameLoadedEvent event) {
        events.add(event);
    }

    public void onEvent(CurrentGameErrorEvent event) {
        events.add(event);
    }

    public void onEvent(TickerStoredEvent event) {
        events.add(event);
    }

    public void onEvent(TickerErrorEvent event) {
        events.add(event);
    }

    @Test
    public void tickerOfTheCurrentGameIsStoredForIt() throws Throwable {
        // The current game has to be stored first, because its row is looked up by the id the
        // server reports for game/current.
        GameManager.INSTANCE.loadCurrentGame();
        assertTrue(events.poll(20, TimeUnit.SECONDS) instanceof CurrentGameLoadedEvent);
        Game game = ServiceProvider.getGameService().findGameById(currentGameId());

        GameManager.INSTANCE.loadTicker(game);
        assertTrue(events.poll(20, TimeUnit.SECONDS) instanceof TickerStoredEvent);

        Set<Integer> sent = new HashSet<>();
        // Builds the expected ids from the server's own ticker answer, skipping entries of type
        // Countdown.
        JSONArray ticker = new JSONObject(get("ticker")).getJSONArray("tickerevents");
        for (int i = 0; i < ticker.length(); i++) {
            // The ticker list leaves countdowns out (they show in their own card).
            if (!"Countdown".equals(ticker.getJSONObject(i).getString("type"))) {
                sent.add(ticker.getJSONObject(i).getInt("id"));
            }
        }
        Set<Integer> stored = new HashSet<>();
        for (TickerEvent event : ServiceProvider.getTickerEventService().getAll()) {
            stored.add(event.getServerId());
            // Every stored ticker event must belong to the current game, so rows for any other
            // game in the database fail this check.
            assertEquals(game.getServerId(), event.getGame().getServerId());
        }
        // Guards against an empty ticker, where two empty sets would match trivially.
        assertTrue("the stand-in's current game has ticker events", !sent.isEmpty());
        assertEquals(sent, stored);
    }

    private static int currentGameId() throws Throwable {
        return new JSONObject(get("game/current")).getInt("id");
    }

    /**
     * Reads the whole body of a loopback request under /jsonapi/ as UTF-8; try-with-resources
     * closes the stream.
     */
    private static String get(String path) throws Throwable {
        try (InputStream in = new URL("http://127.0.0.1:" + SharedStandIns.clubApi().port() + "/jsonapi/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void loadGamesStoresTheOwnTeamsScheduleInOrder() throws Throwable {
        GameManager.INSTANCE.loadGames();

        assertTrue("no answer from GameManager", answered.await(20, TimeUnit.SECONDS));
        assertTrue("expected GamesLoadedEvent, got " + answer, answer instanceof GamesLoadedEvent);

        List<Integer> expected = new ArrayList<>();
        // Expected ids come from the season file on disk, resolved against the working directory,
        // keeping games where either side is MAN.
        JSONArray games = new JSONObject(new String(Files.readAllBytes(
                Paths.get("stubs/club-api/season.json")), StandardCharsets.UTF_8)).getJSONArray("games");
        for (int i = 0; i < games.length(); i++) {
            JSONObject game = games.getJSONObject(i);
            if ("MAN".equals(game.getString("home")) || "MAN".equals(game.getString("away"))) {
                expected.add(game.getInt("id"));
            }
        }

        List<Game> stored = GameDao.getInstance().findOwnTeamGames();
        List<Integer> storedIds = new ArrayList<>();
        for (int i = 0; i < stored.size(); i++) {
            storedIds.add(stored.get(i).getServerId());
            // Neighbours are compared pairwise; equal start times pass, because a start fails only
            // when it comes before its predecessor's.
            if (i > 0) {
                assertTrue("not ordered by start", !stored.get(i).getMatchStart().isBefore(stored.get(i - 1).getMatchStart()));
            }
        }
        // Equal size plus containment means the stored list holds exactly the expected ids when
        // neither list has duplicates: expected [3, 7] with stored [7, 3] passes, while stored [3,
        // 7, 9] fails on size.
        assertEquals(expected.size(), storedIds.size());
        assertTrue(storedIds.containsAll(expected));
    }
}
