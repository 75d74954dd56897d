/*
 * Loads standings through AdlerManager from the StubServer and reads them back through
 * StandingsRepository. Results come as StandingsEvent or StandingsFailed on the event bus. The
 * onEvent methods queue them, and load waits up to 20 seconds for one and fails unless it is a
 * StandingsEvent. Loading twice before reading checks that a repeated sync leaves a single
 * competition rather than adding another.
 */
package de.zalrinia.amfa.feature.team.season.standings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.preference.PreferenceManager;

import de.zalrinia.amfa.common.networking.events.StandingsEvent;
import de.zalrinia.amfa.common.networking.events.StandingsFailed;
import de.zalrinia.amfa.common.networking.manager.adler.AdlerManager;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.feature.team.season.standings.dao.StandingsCompetitionDao;
import de.zalrinia.amfa.testing.AppState;
import de.zalrinia.amfa.testing.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The standings table loaded from the club API stand-in: the competition is kept and its clubs
 * come back in rank order, also after a second load.
 */
@RunWith(RobolectricTestRunner.class)
public class StandingsRepositoryTest {

    @ClassRule
    public static final StubServer CLUB_API = new StubServer("club-api");

    private final LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<>();

    @Before
    public void pointAppAtStandIn() {
        AppState.reset();
        // The adlerServerUrl preference points the app at this server's port, and commit stores it
        // synchronously before any request is made.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("adlerServerUrl", "http://127.0.0.1:" + CLUB_API.port()).commit();
        EventBusHelper.register(this);
    }

    @After
    public void unregister() {
        EventBusHelper.unregister(this);
    }

    public void onEvent(StandingsEvent event) {
        answers.add(event);
    }

    public void onEvent(StandingsFailed event) {
        answers.add(event);
    }

    private void load() throws InterruptedException {
        AdlerManager.INSTANCE.loadStandings();
        // poll returns null after 20 seconds, and the assert then reports it as "got null".
        Object answer = answers.poll(20, TimeUnit.SECONDS);
        assertTrue("expected StandingsEvent, got " + answer, answer instanceof StandingsEvent);
    }

    @Test
    public void loadedStandingsKeepTheirCompetitionAndComeInRankOrder() throws Exception {
        load();
        load();

        StandingsRepository repository = new StandingsRepository();
        StandingsCompetition competition = repository.getCompetition();
        assertNotNull("the synced competition is gone", competition);
        assertEquals(1, StandingsCompetitionDao.getInstance().findAll().size());
        assertEquals(4, competition.getTopNumberMarkedBlue());

        List<StandingsScore> scores = repository.getScores(competition);
        assertTrue(scores.size() > 1);
        // Ranks must run 1, 2, 3 and so on by position, so the scores come back sorted with no
        // gaps or repeats.
        for (int i = 0; i < scores.size(); i++) {
            assertEquals(i + 1, scores.get(i).getRank());
        }
    }
}
