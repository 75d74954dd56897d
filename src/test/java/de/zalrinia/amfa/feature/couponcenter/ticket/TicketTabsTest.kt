package de.zalrinia.amfa.feature.couponcenter.ticket

import de.zalrinia.amfa.testing.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * My tickets and past tickets, reached by the tickets link, from the ticketing stand-in; the shop row
 * takes its own height, so the first ticket shows beneath it.
 */
class TicketTabsTest : TicketScreens() {

    @Test
    fun ticketsLinkListsTheComingTicketsFirstOnScreenAndThePastTabTheGamesThatAreOver() {
        val activity = openTickets()
        val coming = activity.ticketTab(0)
        Screens.await("the tickets") { coming.ticketIds.isNotEmpty() }
        // the booklet 700401 stands in the list through its sub-ticket 700402
        assertEquals(listOf("700101", "700201", "700202", "700402"), coming.ticketIds)
        frames()
        val firstTicket = coming.findViewHolderForAdapterPosition(1)?.itemView
        assertTrue("first ticket row on screen", firstTicket != null && firstTicket.top >= 0 && firstTicket.bottom <= coming.height)

        val past = activity.ticketTab(2)
        assertEquals(listOf("700301"), past.ticketIds)
    }
}
