/*
 * Builds tickets in the ticketing client's Ticket model, stores them with TicketDao.saveAll and
 * reads them back, comparing through toDto. One test checks how the game day and a subscription's
 * validUntil place tickets in the upcoming and past lists. The other checks that saving two
 * tickets with the same id keeps a single row holding the later values.
 */
package de.zalrinia.amfa.data.dao

import de.zalrinia.amfa.data.entity.ticket.toDto
import de.zalrinia.amfa.testing.AppState
import de.zalrinia.sap.ticketing.order.ticket.Activation
import de.zalrinia.sap.ticketing.order.ticket.Performance
import de.zalrinia.sap.ticketing.order.ticket.Seat
import de.zalrinia.sap.ticketing.order.ticket.Subscription
import de.zalrinia.sap.ticketing.order.ticket.Ticket
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

/**
 * Tickets stored from the ticketing client's model and read back for the upcoming and past lists.
 */
@RunWith(RobolectricTestRunner::class)
class TicketDaoTest {

    /**
     * Dates are relative to today, so the past and upcoming split holds on any day the test runs.
     */
    private val today = LocalDate.now()

    /**
     * The name, barcode and invoice id all derive from the id. Passing validUntil makes a
     * subscription ticket; without it, subscription is null.
     */
    private fun ticket(id: String, gameDay: LocalDate, validUntil: LocalDate? = null) = Ticket(
        id = id,
        name = "Game $id",
        performance = Performance(gameDay, LocalTime.of(19, 30), LocalTime.of(18, 0)),
        seat = Seat("B4", "12", "7", "Nord"),
        priceCategory = "PK1",
        reduction = null,
        barcode = "code-$id",
        mainTicketId = null,
        isForwardable = true,
        subscription = validUntil?.let { Subscription(validUntil = it) },
        isInvalid = false,
        activation = Activation(isImmediately = false, date = LocalDateTime.of(2026, 1, 2, 18, 30)),
        invoiceId = "inv-$id"
    )

    @Before
    fun resetSingletons() = AppState.reset()

    @Test
    fun upcomingAndPastListsFollowGameDayAndValidity() {
        val past = ticket("past", today.minusDays(1))
        val coming = ticket("coming", today.plusDays(1))
        // The season ticket's game day was 30 days ago, but it stays valid for 30 more. It is
        // therefore expected in both lists: past by its game day, upcoming by its validity.
        val season = ticket("season", today.minusDays(30), validUntil = today.plusDays(30))
        TicketDao.getInstance().saveAll(listOf(past, coming, season))

        assertEquals(setOf("coming", "season"), TicketDao.getInstance().upcomingTickets.map { it.ticketId }.toSet())
        assertEquals(setOf("past", "season"), TicketDao.getInstance().pastTickets.map { it.ticketId }.toSet())
    }

    @Test
    fun storedTicketReadsBackAsTheSameTicket() {
        val coming = ticket("coming", today.plusDays(3))
        // Both tickets in one call share the id "coming" and differ only in barcode.
        TicketDao.getInstance().saveAll(listOf(coming, coming.copy(barcode = "changed")))

        // The second save of the same id must replace the first, leaving one row.
        assertEquals(1, TicketDao.getInstance().findAll().size)
        // Equality on the data class compares every field, so the read-back ticket must match the
        // second copy field for field.
        assertEquals(coming.copy(barcode = "changed"), TicketDao.getInstance().findTicket("coming").toDto())
    }
}
