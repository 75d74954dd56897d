package de.zalrinia.sap.ticketing

import de.zalrinia.amfa.testing.StubServer
import de.zalrinia.sap.ticketing.common.async.Promise
import de.zalrinia.sap.ticketing.order.ticket.Ticket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The rules of the ticketing client, against the ticketing stand-in (stubs/ticketing). */
@RunWith(RobolectricTestRunner::class)
class TicketingClientTest {

    @get:Rule
    val server = StubServer("ticketing")

    private val client by lazy {
        TicketingClient.Builder().baseUrl("http://127.0.0.1:${server.port()}").companyId(1104).shopId(121).build()
    }

    private fun <T> Promise<T>.await(): Result<T> {
        val latch = CountDownLatch(1)
        var result: Result<T>? = null
        onError { result = Result.failure(it); latch.countDown() }
        onSuccess { result = Result.success(it); latch.countDown() }
        assertTrue("no answer", latch.await(20, TimeUnit.SECONDS))
        return result!!
    }

    private fun ticketsOf(email: String, password: String): List<Ticket> {
        val session = client.login(email, password).await().getOrThrow()
        return client.getTickets(session).await().getOrThrow()
    }

    @Test
    fun subTicketsValidityActivationAndInvalidStateFollowTheServedData() {
        val tickets = ticketsOf("fan@club.example", "Falcons2026!").associateBy { it.id }

        val season = tickets.getValue("700101")
        assertEquals(listOf("700102"), season.subTickets!!.map { it.id })
        assertNull(season.performance)
        assertEquals(LocalDate.of(2026, 9, 1), season.subscription!!.validFrom)
        assertEquals(LocalDate.of(2027, 4, 30), season.subscription!!.validUntil)
        assertFalse(season.booklet)
        val booklet = tickets.getValue("700401")
        assertTrue(booklet.booklet)
        assertEquals(LocalDate.of(2027, 4, 30), booklet.subscription!!.validUntil)

        val single = tickets.getValue("700201")
        assertNull(single.subscription)
        assertEquals(LocalDate.of(2027, 1, 24), single.performance!!.date)
        assertEquals(LocalTime.of(17, 0), single.performance!!.time)
        assertEquals(LocalTime.of(15, 30), single.performance!!.entryTime)
        assertFalse(single.activation!!.isImmediately)
        assertEquals(LocalDateTime.of(2027, 1, 23, 12, 0), single.activation!!.date)
        assertTrue(tickets.getValue("700202").activation!!.isImmediately)
        assertNull(tickets.getValue("700301").activation)

        assertTrue(tickets.getValue("700301").isInvalid)
        assertFalse(single.isInvalid)
        assertEquals("Gate South", single.seat.entry)
        assertEquals("5", single.seat.number)
    }

    @Test
    fun emptyTicketListIsAnEmptyListButOtherErrorsFail() {
        assertEquals(emptyList<Ticket>(), ticketsOf("newbie@club.example", "first-season"))

        val session = client.login("fan@club.example", "Falcons2026!").await().getOrThrow()
        assertTrue(client.closeSession(session).await().getOrThrow())
        assertEquals("invalid session", client.getTickets(session).await().exceptionOrNull()!!.message)
    }
}
