/*
 * Points the app's parking-server preference at a StubServer named parking, fetches occupancy
 * twice through ParkingLotStateManager and checks the stored states. Running the fetch twice shows
 * that a refresh replaces rows rather than adding them: five lots fetched twice must still leave
 * five states.
 */
package de.zalrinia.amfa.common.networking.manager.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.preference.PreferenceManager;

import de.zalrinia.amfa.common.networking.events.ParkingErrorEvent;
import de.zalrinia.amfa.common.networking.events.ParkingLotEvent;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.entity.ParkingLotState;
import de.zalrinia.amfa.testing.AppState;
import de.zalrinia.amfa.testing.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Parking occupancy fetched by ParkingLotStateManager from the parking stand-in into the database.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingLotStateManagerTest {

    /**
     * One server serves every test in the class, since a class rule wraps the whole run.
     */
    @ClassRule
    public static final StubServer PARKING = new StubServer("parking");

    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

    @Before
    public void pointAppAtStandIn() {
        AppState.reset();
        // commit writes the preference synchronously, so the URL is in place before the fetch
        // starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("parkingServerUrl", PARKING.baseUrl()).commit();
        EventBusHelper.register(this);
    }

    @After
    public void unregister() {
        EventBusHelper.unregister(this);
    }

    /**
     * Error events are queued too, so a failed fetch fails the instanceof check at once instead of
     * after the timeout.
     */
    public void onEvent(ParkingLotEvent event) {
        events.add(event);
    }

    public void onEvent(ParkingErrorEvent event) {
        events.add(event);
    }

    @Test
    public void everyKnownLotIsStoredOnceWithItsFreeSpaces() throws Exception {
        ParkingLotStateManager manager = new ParkingLotStateManager();
        manager.fetchParkingLotStates();
        assertTrue(events.poll(20, TimeUnit.SECONDS) instanceof ParkingLotEvent);
        manager.fetchParkingLotStates();
        assertTrue(events.poll(20, TimeUnit.SECONDS) instanceof ParkingLotEvent);

        List<ParkingLotState> states = ServiceProvider.getParkingLotStateService().getAll();
        Set<Integer> lots = new HashSet<>();
        for (ParkingLotState state : states) {
            lots.add(state.getParkingLot().getLotNumber());
            assertTrue(state.getFreeSpaces() >= 0);
        }
        // Five rows for lot numbers 1 to 5. Rows added again by the second fetch would raise the
        // count to ten. A lot stored twice while the count stays at five would leave fewer than
        // five lot numbers in the set.
        assertEquals(5, states.size());
        assertEquals(Set.of(1, 2, 3, 4, 5), lots);
    }
}
