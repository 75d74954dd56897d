package de.zalrinia.amfa.feature.couponcenter.ticket.dialog

import android.app.Activity
import android.widget.EditText
import de.zalrinia.amfa.R
import de.zalrinia.amfa.common.networking.events.TicketListEvent
import de.zalrinia.amfa.common.networking.events.TransferErrorEvent
import de.zalrinia.amfa.common.networking.events.TransferSuccessEvent
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.data.preferences.SettingsPreferences
import de.zalrinia.amfa.data.service.TicketService
import de.zalrinia.amfa.testing.AppState
import de.zalrinia.amfa.testing.StubServer
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Forwarding a ticket to another person: the share dialog, TicketService and the stand-in. */
@RunWith(RobolectricTestRunner::class)
class TicketShareDialogTest {

    @get:Rule
    val server = StubServer("ticketing")

    private val events = LinkedBlockingQueue<Any>()

    @Suppress("unused") fun onEvent(event: TicketListEvent) = events.put(event)
    @Suppress("unused") fun onEvent(event: TransferSuccessEvent) = events.put(event)
    @Suppress("unused") fun onEvent(event: TransferErrorEvent) = events.put(event)

    @Before
    fun pointAppAtStandIn() {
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

    private fun ticketIds(): List<String> {
        TicketService.loginAndRequestTickets()
        return (events.poll(20, TimeUnit.SECONDS) as TicketListEvent).ticketList.map { it.id }
    }

    @Test
    fun forwardedTicketLeavesTheList() {
        val ticket = TicketService.run {
            loginAndRequestTickets()
            (events.poll(20, TimeUnit.SECONDS) as TicketListEvent).ticketList.first { it.id == "700201" }
        }
        val activity = Robolectric.buildActivity(Activity::class.java).get().apply { setTheme(R.style.AppTheme) }
        val dialog = TicketShareDialog(activity)
        // as TicketFragment.showTicketDialog does
        dialog.setShareListener { TicketService.transferTicketOwner(ticket, dialog.buildTicket()) }
        dialog.show()
        val share = dialog.findViewById<android.view.View>(R.id.cancelButton)!!

        // the dialog reads last name, first name and email from these fields (buildTicket)
        dialog.findViewById<EditText>(R.id.emailInput)!!.setText("Weber")
        dialog.findViewById<EditText>(R.id.passwordInput)!!.setText("Jonas")
        dialog.findViewById<EditText>(R.id.usernameInput)!!.setText("friend@club.example")
        share.performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(events.poll(20, TimeUnit.SECONDS) is TransferSuccessEvent)
        assertFalse(dialog.isShowing)
        assertFalse("700201" in ticketIds())
    }
}
