package de.zalrinia.amfa.feature.couponcenter.ticket.list

import android.view.View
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
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The past tickets tab: empty with its label at first, then the games that are over. */
@RunWith(RobolectricTestRunner::class)
class PastTicketsTest {

    @get:Rule
    val server = StubServer("ticketing")

    @Before
    fun pointAppAtStandIn() {
        MainThread.deliverCallbacksOnMainLooper()
        AppState.reset()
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
    fun pastTabListsTheGamesThatAreOverOnceTheTicketsHaveLoaded() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(R.style.AppTheme) }.setup().get()
        // side by side, in the order of TicketTabsFragment's tabs: the coming list loads and stores
        val past = EmptyTicketsFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, TicketListFragment())
            .add(android.R.id.content, past)
            .commitNow()
        val binding = SwipeRecyclerBinding.bind(past.requireView())
        val label = past.requireView().findViewById<View>(R.id.no_tickets_label)
        val adapter = binding.recycler.adapter as TicketAdapter
        assertEquals(View.VISIBLE, label.visibility)

        MainThread.await("the past tickets") { adapter.getTicketCount() > 0 }

        // no shop row on this tab; the game of 22 November 2026 is over
        assertEquals(listOf("700301"), (0 until adapter.getTicketCount()).map { adapter.getItemAt(it).id })
        assertEquals(View.GONE, label.visibility)
        assertEquals(false, binding.refreshLayout.isEnabled)
    }
}
