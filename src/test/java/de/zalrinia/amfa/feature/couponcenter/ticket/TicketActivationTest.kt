package de.zalrinia.amfa.feature.couponcenter.ticket

import android.content.Intent
import android.view.View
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
import de.zalrinia.sap.ticketing.order.ticket.view.TicketFieldView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The activation link of a ticket in the detail opens that ticket in the shop, with a session. */
@RunWith(RobolectricTestRunner::class)
class TicketActivationTest {

    @get:Rule
    val server = StubServer("ticketing")

    private val baseUrl get() = "http://127.0.0.1:${server.port()}"
    private var loaded: TicketListEvent? = null

    @Suppress("unused") fun onEvent(event: TicketListEvent) { loaded = event }

    @Before
    fun pointAppAtStandIn() {
        MainThread.deliverCallbacksOnMainLooper()
        AppState.reset()
        SettingsPreferences.getInstance().apply {
            put("ticketingBaseUrl", baseUrl)
            email = "fan@club.example"
            password = "eagle-2026"
        }
        EventBusHelper.register(this)
    }

    @After
    fun unregister() = EventBusHelper.unregister(this)

    @Test
    fun activationLinkOpensTheTicketInTheShop() {
        TicketService.loginAndRequestTickets()
        MainThread.await("the tickets") { loaded != null }
        TicketService.saveTickets(loaded!!.ticketList)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(R.style.AppTheme) }.setup().get()
        val fragment = TicketFragment().withTicketId("700202")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val pager = FloatingButtonPagerBinding.bind(fragment.requireView()).pager
        MainThread.await("the pages") { pager.childCount == 2 }

        val page = (0 until pager.childCount).map { pager.getChildAt(it) }
            .first { it.findViewById<TicketFieldView>(R.id.ticket_id).valueText == "700202" }
        page.findViewById<View>(R.id.activation_link).performClick()
        MainThread.await("the browser") { shadowOf(activity).peekNextStartedActivity() != null }

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        val link = intent.dataString!!
        assertTrue(link, link.startsWith("$baseUrl/shop?wes=") && link.contains("ticketId=700202"))
        val shopPage = OkHttpClient().newCall(Request.Builder().url(link).build()).execute()
            .use { it.body!!.string() }
        assertTrue(shopPage, shopPage.contains("Ticket 700202"))
    }
}
