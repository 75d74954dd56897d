package de.zalrinia.sap.ticketing.order.ticket.view

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import de.zalrinia.amfa.R
import de.zalrinia.amfa.databinding.TicketCompactBinding
import de.zalrinia.sap.ticketing.order.ticket.Activation
import de.zalrinia.sap.ticketing.order.ticket.Performance
import de.zalrinia.sap.ticketing.order.ticket.Seat
import de.zalrinia.sap.ticketing.order.ticket.Subscription
import de.zalrinia.sap.ticketing.order.ticket.Ticket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

/** What the ticket views show for a ticket's validity, activation and state. */
@RunWith(RobolectricTestRunner::class)
class TicketViewsTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    private fun ticket(
        activation: Activation? = null,
        subscription: Subscription? = null,
        isInvalid: Boolean = false
    ) = Ticket(
        id = "700201", name = "Home game vs. Berlin",
        performance = if (subscription == null) Performance(LocalDate.of(2027, 1, 24), LocalTime.of(17, 0), LocalTime.of(15, 30)) else null,
        seat = Seat("A1", "3", "5", "Gate South"), priceCategory = "Category 2", reduction = "Student",
        barcode = "G0124-700201", mainTicketId = null, isForwardable = true, subscription = subscription,
        isInvalid = isInvalid, activation = activation, invoiceId = "INV-5620"
    )

    private val futureActivation = Activation(false, LocalDateTime.of(2027, 1, 23, 12, 0))

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.visibility(id: Int) = findViewById<View>(id).visibility
    private fun TicketBarcodeView.field(id: Int) = findViewById<TicketFieldView>(id)

    @Test
    fun barcodeViewShowsTheCodeOnlyWithoutActivation() {
        val view = TicketBarcodeView(context)

        view.setTicket(ticket(activation = futureActivation))
        assertEquals(View.VISIBLE, view.visibility(R.id.ticket_activation_overlay))
        assertEquals(View.VISIBLE, view.visibility(R.id.ticket_future_activation_layout))
        assertEquals(View.GONE, view.visibility(R.id.ticketActivationLayout))
        assertEquals("23.01.2027 12:00 h", view.text(R.id.ticket_activation_label))

        view.setTicket(ticket(activation = Activation(isImmediately = true)))
        assertEquals(View.VISIBLE, view.visibility(R.id.ticketActivationLayout))
        assertEquals(View.GONE, view.visibility(R.id.ticket_future_activation_layout))

        view.setTicket(ticket())
        assertEquals(View.GONE, view.visibility(R.id.ticket_activation_overlay))
        assertNotNull(view.findViewById<ImageView>(R.id.ticket_qr_code).drawable)
        assertEquals("24.01.2027", view.field(R.id.gameDateField).valueText)
        assertEquals("17:00", view.field(R.id.gameTimeField).valueText)
        assertEquals("Gate South", view.field(R.id.ticket_stand).valueText)
        assertEquals("5", view.field(R.id.ticket_seat).valueText)
    }

    @Test
    fun subscriptionShowsItsValidityInsteadOfTheGameDate() {
        val view = TicketBarcodeView(context)

        view.setTicket(ticket(subscription = Subscription(false, LocalDate.of(2026, 9, 1), LocalDate.of(2027, 4, 30))))

        assertEquals(View.VISIBLE, view.visibility(R.id.ticketValidUntilField))
        assertEquals("30.04.2027", view.field(R.id.ticketValidUntilField).valueText)
        assertEquals(View.GONE, view.visibility(R.id.gameDateField))
        assertEquals(View.GONE, view.visibility(R.id.dateField))
    }

    @Test
    fun invalidTicketIsMarkedAndTheMarkGoesWithTheNextTicket() {
        val view = TicketSummaryView(context, Robolectric.buildAttributeSet().build())

        view.setTicket(ticket(isInvalid = true))
        assertEquals(View.VISIBLE, view.visibility(R.id.invalidLabelField))
        assertEquals("Entry 15:30 h", view.text(R.id.entryTimeField))

        view.setTicket(ticket())
        assertEquals(View.GONE, view.visibility(R.id.invalidLabelField))
    }

    @Test
    fun compactViewBadgeTellsWhenTheTicketCanBeActivated() {
        // the row layout of the ticket list, whose TicketCompactView inflates its own content
        val view = TicketCompactBinding.inflate(LayoutInflater.from(context), null, false).ticketView

        view.setTicket(ticket(activation = futureActivation))
        assertEquals("Activation on 23.01.2027", view.text(R.id.ticketActivationLabel))

        view.setTicket(ticket(activation = Activation(isImmediately = true)))
        assertEquals("Activate now", view.text(R.id.ticketActivationLabel))

        view.setTicket(ticket(activation = Activation(isImmediately = false, date = null)))
        assertEquals(View.GONE, view.visibility(R.id.ticketActivationLabel))
    }
}
