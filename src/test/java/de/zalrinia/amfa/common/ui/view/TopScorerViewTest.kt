/*
 * Loads the team statistics through AdlerManager, waits for the StatisticsEvent and fills the
 * three slots with the stored scorers sorted by PlayerComparator. Each slot is then checked
 * against totals computed from the server's team JSON. Slot i must show both the i-th highest
 * total and the total of the player it names.
 */
package de.zalrinia.amfa.common.ui.view

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import de.zalrinia.amfa.R
import de.zalrinia.amfa.common.networking.events.StatisticsEvent
import de.zalrinia.amfa.common.networking.manager.adler.AdlerManager
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.data.ServiceProvider
import de.zalrinia.amfa.data.comparator.PlayerComparator
import de.zalrinia.amfa.databinding.TopScorersBinding
import de.zalrinia.amfa.testing.MainThread
import de.zalrinia.amfa.testing.SharedStandIns
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.URL

/**
 * The three top-scorer slots (TopScorersBinding) filled with the team statistics the app loads
 * from the club API stand-in, best scorers first.
 */
@RunWith(RobolectricTestRunner::class)
class TopScorerViewTest {

    /**
     * Set by the event handler and polled by MainThread.await in the test.
     */
    private var loaded = false

    @Before
    fun pointAppAtStandIn() {
        MainThread.deliverCallbacksOnMainLooper()
        SharedStandIns.pointAppAt()
        EventBusHelper.register(this)
    }

    @After
    fun unregister() {
        EventBusHelper.unregister(this)
    }

    fun onEvent(@Suppress("UNUSED_PARAMETER") event: StatisticsEvent) {
        loaded = true
    }

    @Test
    fun slotsShowTheThreeBestScorersWithTheirPoints() {
        AdlerManager.instance.loadTeamStatistics()
        MainThread.await("the team statistics") { loaded }
        // At least three scorers must be stored, as best[i] is read for each slot.
        val best = ServiceProvider.getTeamStatisticsService().findLatest()!!.scorers.sortedWith(PlayerComparator())

        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup so the inflated AppCompat views find an AppCompat theme.
        host.get().setTheme(R.style.AppTheme)
        val activity = host.setup().get()
        val binding = TopScorersBinding.inflate(activity.layoutInflater, null, false)
        activity.setContentView(binding.root)
        val slots = listOf(binding.scorer1, binding.scorer2, binding.scorer3)
        slots.forEachIndexed { i, slot -> slot.setPlayer(best[i]) }

        // The stand-in's skaters by points over all competitions, highest first.
        val scorers = JSONObject(URL("http://127.0.0.1:${SharedStandIns.clubApi().port()}/jsonapi/team").readText())
            .getJSONArray("scorer")
        // Maps "#jersey lastname" to the sum of points over all competitions; points of 10 and 5
        // in two competitions give 15.
        val points = (0 until scorers.length()).associate { i ->
            val p = scorers.getJSONObject(i)
            val competitions = p.getJSONArray("competitions")
            "#${p.getString("jersey")} ${p.getString("lastname")}" to
                (0 until competitions.length()).sumOf { competitions.getJSONObject(it).getInt("points") }
        }
        val top = points.values.sortedDescending().take(3)
        slots.forEachIndexed { i, slot ->
            val name = slot.findViewById<TextView>(R.id.topScorerName).text.toString()
            val shown = slot.findViewById<TextView>(R.id.topScorerPoints).text.toString()
            assertTrue(name, points.containsKey(name))
            assertEquals(top[i].toString(), shown)
            // Checking both values ties the name to its own total: a slot showing the right total
            // beside another player's name fails here unless both players have equal totals.
            assertEquals(points[name].toString(), shown)
        }
    }
}
