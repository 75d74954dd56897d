/*
 * Drives TicketService against a stub ticketing server. setUp points the base URL at the stub,
 * logs in by writing credentials into the settings store that TicketService reads, then registers
 * the test on the event bus. A ticket request answers with a TicketListEvent or TicketErrorEvent,
 * which the handlers queue and nextEvent takes with a timeout. The wrong-password case makes the
 * session call directly and reads its error from its own callback.
 */
package de.zalrinia.amfa.data.service

import de.zalrinia.amfa.common.networking.events.TicketErrorEvent
import de.zalrinia.amfa.common.networking.events.TicketListEvent
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.data.preferences.SettingsPreferences
import de.zalrinia.amfa.testing.AppState
import de.zalrinia.amfa.testing.StubServer
import de.zalrinia.sap.ticketing.common.response.RequestError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The fan's tickets through TicketService and the ticketing client, from the ticketing stand-in. */
@RunWith(RobolectricTestRunner::class)
class TicketServiceTest {

    /**
     * A per-test rule, so each test gets a fresh server.
     */
    @get:Rule
    val server = StubServer("ticketing")

    /**
     * The bus handlers fill this queue; nextEvent drains it.
     */
    private val events = LinkedBlockingQueue<Any>()

    @Suppress("unused") fun onEvent(event: TicketListEvent) = events.put(event)
    @Suppress("unused") fun onEvent(event: TicketErrorEvent) = events.put(event)

    @Before
    fun pointAppAtStandIn() {
        AppState.reset()
        // The base URL goes into the store returned by getInstance for this test's application.
        SettingsPreferences.getInstance().put("ticketingBaseUrl", "http://127.0.0.1:${server.port()}")
        logIn("fan@club.example", "Falcons2026!")
        EventBusHelper.register(this)
    }

    @After
    fun unregister() = EventBusHelper.unregister(this)

    /**
     * TicketService is an object: it keeps the settings store of the first test's application for
     * the whole run (AppState renews only SettingsPreferences.getInstance()), so the credentials go
     * to the store it reads.
     */
    private val serviceSettings: SettingsPreferences
        get() = (TicketService::class.java.getDeclaredField("preferences\$delegate")
            .apply { isAccessible = true }.get(null) as Lazy<*>).value as SettingsPreferences

    private fun logIn(email: String, password: String) {
        // Credentials are written to the service's own store found through serviceSettings, then
        // initApi is called to pick them up.
        serviceSettings.email = email
        serviceSettings.password = password
        TicketService.initApi()
    }

    /**
     * A null after 20 seconds means no event came, and it fails the test.
     */
    private fun nextEvent(): Any = events.poll(20, TimeUnit.SECONDS) ?: throw AssertionError("no event")

    private fun requestTicketIds(): List<String> {
        TicketService.loginAndRequestTickets()
        val event = nextEvent()
        assertTrue("expected the ticket list, got $event", event is TicketListEvent)
        // The ids keep the order of the event's list, so the test checks order as well as content.
        return (event as TicketListEvent).ticketList.map { it.id }
    }

    @Test
    fun ticketListShowsTheServedTickets() {
        // the booklet 700401 stands in the list through its sub-ticket 700402
        assertEquals(listOf("700101", "700201", "700202", "700301", "700402"), requestTicketIds())
    }

    @Test
    fun wrongPasswordFailsTheLogin() {
        // Logging in again replaces setUp's credentials with a wrong password before any session
        // exists.
        logIn("fan@club.example", "wrong")
        val failure = LinkedBlockingQueue<Throwable>()

        // The failure is taken from the onError callback into its own queue, not from the bus
        // events.
        TicketService.createSessionAsync().onError { failure.put(it) }

        val error = failure.poll(20, TimeUnit.SECONDS)
        assertTrue("expected a RequestError, got $error", error is RequestError)
        // The message is expected word for word.
        assertEquals("login failed: wrong email or password", error!!.message)
    }
}
