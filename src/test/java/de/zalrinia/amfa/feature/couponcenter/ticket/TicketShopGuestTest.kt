package de.zalrinia.amfa.feature.couponcenter.ticket

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** When the fan's ticketing login fails (wrong password) the ticket shop still opens, for a guest. */
class TicketShopGuestTest : TicketScreens() {

    @Test
    fun failedLoginOpensTheShopForAGuest() {
        val (_, url) = openShop(ticketingPassword = "wrong")

        assertEquals("http://127.0.0.1:${ticketing.port()}/shop/121?language=2", url)
        assertTrue(fetch(url).contains("Not logged in"))
    }
}
