package de.zalrinia.amfa.feature.couponcenter.ticket

import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import de.zalrinia.amfa.R
import de.zalrinia.amfa.common.networking.events.TicketListEvent
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.data.preferences.SettingsPreferences
import de.zalrinia.amfa.data.service.TicketService
import de.zalrinia.amfa.databinding.FloatingButtonPagerBinding
import de.zalrinia.amfa.testing.AppState
import de.zalrinia.amfa.testing.MainThread
import de.zalrinia.amfa.testing.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The ticket detail: a served ticket among the tickets of its game, at full brightness. */
@RunWith(RobolectricTestRunner::class)
class TicketFragmentTest {

    @get:Rule
    val server = StubServer("ticketing")

    private var loaded: TicketListEvent? = null

    @Suppress("unused") fun onEvent(event: TicketListEvent) { loaded = event }

    @Before
    fun pointAppAtStandIn() {
        MainThread.deliverCallbacksOnMainLooper()
        AppState.reset()
        SettingsPreferences.getInstance().apply {
            put("ticketingBaseUrl", "http://127.0.0.1:${server.port()}")
            email = "fan@club.example"
            password = "eagle-2026"
        }
        EventBusHelper.register(this)
    }

    @After
    fun unregister() = EventBusHelper.unregister(this)

    @Test
    fun detailShowsTheTicketAmongTheTicketsOfItsGame() {
        // stored as the ticket list stores them (TicketListFragment.onTicketsLoaded)
        TicketService.loginAndRequestTickets()
        MainThread.await("the tickets") { loaded != null }
        TicketService.saveTickets(loaded!!.ticketList)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(R.style.AppTheme) }.setup().get()
        val fragment = TicketFragment().withTicketId("700202")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        MainThread.await("the pages") { FloatingButtonPagerBinding.bind(fragment.requireView()).pager.childCount == 2 }
        val binding = FloatingButtonPagerBinding.bind(fragment.requireView())

        // 700201 and 700202 are both for the game of 24 January 2027
        assertEquals(1, binding.pager.currentItem)
        assertEquals("Ticket 2 von 2", fragment.title)
        val names = (0 until binding.pager.childCount)
            .map { binding.pager.getChildAt(it).findViewById<TextView>(R.id.ticket_name).text.toString() }
        assertEquals(listOf("Home game vs. Berlin", "Home game vs. Berlin"), names)
        // 700202 may be forwarded to another person
        assertEquals(View.VISIBLE, binding.fab.visibility)
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, activity.window.attributes.screenBrightness)
    }
}
