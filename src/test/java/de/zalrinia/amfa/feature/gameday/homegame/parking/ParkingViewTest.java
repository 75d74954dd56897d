/*
 * Checks that the parking strip shows each lot's occupancy as served by the class's StubServer.
 * ParkingLotStateManager fetches the lot states from the parking URL written to the preferences,
 * and the test waits for a ParkingLotEvent on the event bus. It then gives the states stored by
 * ServiceProvider to a ParkingView inside a plain AppCompatActivity. It reads the same JSON
 * straight from the server and, for each entry, binds that lot's adapter row and compares its lot
 * label and availability label. The subscription opens in @Before and closes in @After, and one
 * event is enough to release the wait.
 */
package de.zalrinia.amfa.feature.gameday.homegame.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.networking.events.ParkingLotEvent;
import de.zalrinia.amfa.common.networking.manager.parking.ParkingLotStateManager;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.testing.AppState;
import de.zalrinia.amfa.testing.StubServer;

/**
 * The parking strip of the home game screen: lot states fetched from the parking stand-in, one row
 * per lot with its occupancy (fewer than 40 free spaces full, fewer than 150 partly taken).
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingViewTest {

    /**
     * A class rule, so one server serves the whole class; its baseUrl is written to the
     * preferences before each test.
     */
    @ClassRule
    public static final StubServer PARKING = new StubServer("parking");

    /**
     * A count of one, so the first ParkingLotEvent releases the wait; later countDown calls at
     * zero do nothing.
     */
    private final CountDownLatch loaded = new CountDownLatch(1);

    @Before
    public void pointAppAtStandIn() {
        AppState.reset();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("parkingServerUrl", PARKING.baseUrl()).commit();
        // Registered before any fetch starts, so the event cannot arrive before this instance
        // listens.
        EventBusHelper.register(this);
    }

    @After
    public void unregister() {
        // Ends the subscription, so this instance receives no events after its test has finished.
        EventBusHelper.unregister(this);
    }

    public void onEvent(ParkingLotEvent event) {
        // The event's content is ignored; the states are read from the service once the latch
        // opens.
        loaded.countDown();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void stripShowsEachLotsOccupancyFromTheStandIn() throws Exception {
        new ParkingLotStateManager().fetchParkingLotStates();
        // Gives up after 20 seconds, and the message then names the event that never came.
        assertTrue("no ParkingLotEvent", loaded.await(20, TimeUnit.SECONDS));

        // A bare AppCompatActivity, so the strip is the only content and MainActivity's own loads
        // stay out of the test.
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ParkingView strip = new ParkingView(activity);
        activity.setContentView(strip);
        // The states are read only after the event has arrived.
        strip.setParkingLotStates(ServiceProvider.getParkingLotStateService().getAll());
        // Runs the main looper's pending tasks before the adapter is counted and bound.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = strip.findViewById(R.id.recyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();

        JSONArray lots;
        // Reads the lot JSON directly from the server; try-with-resources closes the stream.
        try (InputStream in = new URL(PARKING.baseUrl() + "schnittstelle_sap_belegung").openStream()) {
            lots = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // The strip leads with its "parking" item, then one row per lot in the enum's order.
        assertEquals(1 + ParkingLot.values().length, adapter.getItemCount());
        for (int i = 0; i < lots.length(); i++) {
            JSONObject lot = lots.getJSONObject(i);
            // The JSON id is looked up as a lot number, and that lot's ordinal selects the row.
            ParkingLot parkingLot = ParkingLot.Companion.findByNumber(lot.getInt("id"));
            int free = lot.getInt("freeSpaces");
            // Worked thresholds: 39 free is FULL, 40 and 149 are PARTIAL, 150 is EMPTY.
            ParkingAvailability expected = free < 40 ? ParkingAvailability.FULL
                    : free < 150 ? ParkingAvailability.PARTIAL : ParkingAvailability.EMPTY;
            // A fresh holder of view type 0 for each lot, so no row reuses another's bound texts.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            // Example: the enum's third constant, ordinal 2, sits at position 3 behind the leading
            // item.
            adapter.bindViewHolder(row, 1 + parkingLot.ordinal());
            // The right subtitle carries the lot's label; the left one carries the availability
            // text.
            assertEquals(parkingLot.getLabel(), ((TextView) row.itemView.findViewById(R.id.right_subtitle)).getText().toString());
            assertEquals(activity.getString(expected.getLabelRes()),
                    ((TextView) row.itemView.findViewById(R.id.left_subtitle)).getText().toString());
        }
    }
}
