/*
 * Loads the team through AdlerManager from a stub server, waits for the TeamEvent on the event
 * bus, then reads the stored roster through PlayerService. loadSortedByPosition(0) must give
 * thirteen players in a fixed order, and loadSortedByPosition(2) the two staff members. setUp
 * stores the stub's address as "adlerServerUrl" and registers the test on the bus, and unregister
 * removes it after each test.
 */
package de.zalrinia.amfa.data.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.preference.PreferenceManager;

import de.zalrinia.amfa.common.networking.events.TeamEvent;
import de.zalrinia.amfa.common.networking.manager.adler.AdlerManager;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.entity.Player;
import de.zalrinia.amfa.testing.AppState;
import de.zalrinia.amfa.testing.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The roster the team screen's two tabs list (players, staff), loaded from the club API
 * stand-in: goaltenders, defencemen, forwards in jersey order, the coaches apart.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamRosterTest {

    @ClassRule
    public static final StubServer CLUB_API = new StubServer("club-api");

    /**
     * Receives the TeamEvent from the bus handler while the test thread waits on it.
     */
    private final LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<>();

    @Before
    public void pointAppAtStandIn() {
        AppState.reset();
        // commit rather than apply, so the address is stored before loadTeam runs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("adlerServerUrl", "http://127.0.0.1:" + CLUB_API.port()).commit();
        EventBusHelper.register(this);
    }

    @After
    public void unregister() {
        EventBusHelper.unregister(this);
    }

    public void onEvent(TeamEvent event) {
        answers.add(event);
    }

    /**
     * Keeps only the last names, in list order, so the assertions check both membership and order.
     */
    private static List<String> names(List<Player> players) {
        List<String> names = new ArrayList<>();
        for (Player player : players) {
            names.add(player.getLastName());
        }
        return names;
    }

    @Test
    public void rosterComesByPositionAndTheStaffApart() throws Exception {
        AdlerManager.INSTANCE.loadTeam();
        // Any other event, or none within 20 seconds, fails here before the roster is read.
        assertTrue("no TeamEvent", answers.poll(20, TimeUnit.SECONDS) instanceof TeamEvent);

        PlayerService players = ServiceProvider.getPlayerService();
        // Order matters: the list must come back exactly in this sequence, not just with these
        // names.
        assertEquals(List.of("Sommer", "Becker", "Lindqvist", "Fischer", "Koch", "McKay", "Wagner", "Weber",
                        "Laine", "Schröder", "Hoffmann", "Brooks", "Neumann"),
                names(players.loadSortedByPosition(0)));
        // The second group holds only the two staff members.
        assertEquals(List.of("Albrecht", "Nyström"), names(players.loadSortedByPosition(2)));
    }
}
