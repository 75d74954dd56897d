package de.zalrinia.amfa.feature.couponcenter.ticket

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import de.zalrinia.amfa.R
import de.zalrinia.amfa.common.networking.events.TicketListEvent
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.data.preferences.SettingsPreferences
import de.zalrinia.amfa.data.service.TicketService
import de.zalrinia.amfa.testing.AppState
import de.zalrinia.amfa.testing.StubServer
import de.zalrinia.sap.ticketing.common.StringValue
import de.zalrinia.sap.ticketing.order.ticket.ShopLink
import de.zalrinia.sap.ticketing.order.ticket.Ticket
import de.zalrinia.sap.ticketing.order.ticket.view.TicketBarcodeView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** A served ticket's page in the ticket detail, and its activation link into the shop. */
@RunWith(RobolectricTestRunner::class)
class TicketPagerAdapterTest {

    @get:Rule
    val server = StubServer("ticketing")

    private val baseUrl get() = "http://127.0.0.1:${server.port()}"
    private val lists = LinkedBlockingQueue<TicketListEvent>()

    @Suppress("unused") fun onEvent(event: TicketListEvent) = lists.put(event)

    @Before
    fun pointAppAtStandIn() {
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
    fun activationLinkOfAPageOpensThatTicketInTheShop() {
        TicketService.loginAndRequestTickets()
        val tickets = lists.poll(20, TimeUnit.SECONDS)!!.ticketList
        val activated = LinkedBlockingQueue<Ticket>()
        val adapter = TicketPagerAdapter(tickets) { activated.put(it) }
        val container = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

        val position = tickets.indexOfFirst { it.id == "700202" }
        val page = adapter.instantiateItem(container, position) as TicketBarcodeView
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ticketActivationLayout).visibility)
        assertEquals("Home game vs. Berlin", page.findViewById<TextView>(R.id.ticket_name).text.toString())
        page.findViewById<View>(R.id.activation_link).performClick()
        val ticket = activated.poll(1, TimeUnit.SECONDS)!!
        assertEquals("700202", ticket.id)

        val sessions = LinkedBlockingQueue<StringValue>()
        TicketService.createSessionAsync().onSuccess { sessions.put(it) }
        val link = ShopLink(baseUrl, sessions.poll(20, TimeUnit.SECONDS)!!, ticket).toString()
        val shopPage = OkHttpClient().newCall(Request.Builder().url(link).build()).execute()
            .use { it.body!!.string() }
        assertTrue(shopPage, shopPage.contains("Ticket 700202") && shopPage.contains("G0124-700202"))
    }
}
