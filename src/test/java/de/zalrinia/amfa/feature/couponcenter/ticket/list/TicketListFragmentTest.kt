package de.zalrinia.amfa.feature.couponcenter.ticket.list

import androidx.appcompat.app.AppCompatActivity
import de.zalrinia.amfa.R
import de.zalrinia.amfa.common.ui.view.adapter.TicketAdapter
import de.zalrinia.amfa.data.preferences.SettingsPreferences
import de.zalrinia.amfa.databinding.SwipeRecyclerBinding
import de.zalrinia.amfa.testing.AppState
import de.zalrinia.amfa.testing.MainThread
import de.zalrinia.amfa.testing.StubServer
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** My tickets: the list screen logs in at the ticketing stand-in and shows the coming tickets. */
@RunWith(RobolectricTestRunner::class)
class TicketListFragmentTest {

    @get:Rule
    val server = StubServer("ticketing")

    @Before
    fun pointAppAtStandIn() {
        MainThread.deliverCallbacksOnMainLooper()
        AppState.reset()
        // the stand-in's games lie in the season 2026/27; the list is looked at on 1 December 2026
        DateTimeUtils.setCurrentMillisFixed(DateTime(2026, 12, 1, 12, 0).millis)
        SettingsPreferences.getInstance().apply {
            put("ticketingBaseUrl", "http://127.0.0.1:${server.port()}")
            email = "fan@club.example"
            password = "eagle-2026"
        }
    }

    @After
    fun systemClock() = DateTimeUtils.setCurrentMillisSystem()

    @Test
    fun listShowsTheComingTicketsOfTheStandIn() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(R.style.AppTheme) }.setup().get()
        val fragment = TicketListFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = SwipeRecyclerBinding.bind(fragment.requireView())
        val adapter = binding.recycler.adapter as TicketAdapter

        MainThread.await("the tickets") { adapter.getTicketCount() > 0 }

        // position 0 is the shop row; the game of 22 November (700301) is over
        val shown = (1..adapter.getTicketCount()).map { adapter.getItemAt(it).id }
        assertEquals(listOf("700101", "700201", "700202", "700402"), shown)
        assertFalse(binding.refreshLayout.isRefreshing)
    }
}
