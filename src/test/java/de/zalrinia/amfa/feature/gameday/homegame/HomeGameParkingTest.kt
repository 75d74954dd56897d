/*
 * Drives the home game screen end to end in Robolectric and checks that tapping a lot in the
 * parking strip opens its info sheet, whose button starts a maps intent. Setup points the parking
 * URL at the class's StubServer and the club API URL at a loopback port nothing listens on, then
 * builds MainActivity and shows HomeGameFragment. The test waits until the strip's ParkingView
 * holds lot states, binds and clicks the first lot's row through the RecyclerView adapter, and
 * waits for a ParkingLotInfoSheet with a view. It then checks the sheet's texts and the intent
 * started by its first Button. Two recursive view-tree helpers find that button and collect the
 * texts.
 */
package de.zalrinia.amfa.feature.gameday.homegame

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import de.zalrinia.amfa.MainActivity
import de.zalrinia.amfa.R
import de.zalrinia.amfa.feature.arena.ParkingLotInfoSheet
import de.zalrinia.amfa.feature.gameday.homegame.parking.ParkingLot
import de.zalrinia.amfa.feature.gameday.homegame.parking.ParkingView
import de.zalrinia.amfa.testing.AppState
import de.zalrinia.amfa.testing.MainThread
import de.zalrinia.amfa.testing.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.ServerSocket

/**
 * The parking strip of My home game, fed by the parking stand-in (the club API is left out: the
 * strip needs only the parking server): a tapped lot opens its info sheet, whose button hands the
 * lot's place to a maps app.
 */
@RunWith(RobolectricTestRunner::class)
class HomeGameParkingTest {

    companion object {
        /**
         * One server serves every test of the class as a class rule, and each test copies its
         * baseUrl into the preferences in setup.
         */
        @ClassRule
        @JvmField
        val PARKING = StubServer("parking")
    }

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun pointAppAtParkingStandIn() {
        MainThread.deliverCallbacksOnMainLooper()
        AppState.reset()
        // use closes the socket right after the port is read, so the club API URL names a loopback
        // port with no listener once it is written.
        val closed = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
        // commit returns only after the edit is stored, so both URLs are in place before the test
        // body builds the activity.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("adlerServerUrl", "http://127.0.0.1:$closed")
            .putString("parkingServerUrl", PARKING.baseUrl()).commit()
    }

    @Test
    fun tappedLotOpensItsSheetAndTheSheetNavigatesThere() {
        // setup() takes the activity through create, start and resume, so showFragment can run at
        // once.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.showFragment(HomeGameFragment(), false)
        // lateinit because the value is assigned inside the await block; reading it before that
        // block has found the view throws.
        lateinit var strip: ParkingView
        // The block keeps the latest ParkingView it finds and yields true only once that view's
        // parkingLotStates are non-empty; a missing view or null states yield false.
        MainThread.await("the stand-in's lot states in the strip") {
            val view = activity.currentFragment?.view?.findViewById<ParkingView>(R.id.parkingView)
            if (view != null) strip = view
            view?.parkingLotStates?.isNotEmpty() == true
        }
        // The enum's first constant has ordinal 0, so its row sits at adapter position 1.
        val lot = ParkingLot.values().first()
        val list: RecyclerView = strip.findViewById(R.id.recyclerView)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The strip leads with its "parking" item, then one item per lot in the enum's order.
        val row = adapter.createViewHolder(list, adapter.getItemViewType(1 + lot.ordinal))
        // The holder is created and bound by hand outside the list's layout, so the click below
        // needs no scrolling or drawing.
        adapter.bindViewHolder(row, 1 + lot.ordinal)
        row.itemView.performClick()

        lateinit var sheet: ParkingLotInfoSheet
        // Yields true only for the first ParkingLotInfoSheet among the activity's fragments that
        // already has a view, and stores it in sheet.
        MainThread.await("the lot's info sheet") {
            activity.supportFragmentManager.fragments.filterIsInstance<ParkingLotInfoSheet>().firstOrNull()
                ?.takeIf { it.view != null }?.also { sheet = it } != null
        }
        // One collected text must equal the display name exactly; a text that only contains it
        // does not pass.
        assertTrue(texts(sheet.requireView()).contains(lot.getDisplayName(activity)))

        clickButton(sheet.requireView())
        // The shadow hands out and removes the next started intent; if none was started it is
        // null, and the next line fails.
        val maps = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, maps.action)
        assertEquals(lot.getNavigationUri(activity), maps.data)
    }

    /**
     * Depth-first and short-circuited by any, so only the first Button in child order is clicked;
     * Button subclasses count too. The result is performClick's.
     */
    private fun clickButton(view: View): Boolean = when {
        view is android.widget.Button -> view.performClick()
        view is ViewGroup -> (0 until view.childCount).any { clickButton(view.getChildAt(it)) }
        else -> false
    }

    /**
     * Every TextView counts, Buttons included and whatever its visibility; groups contribute their
     * children's texts in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
