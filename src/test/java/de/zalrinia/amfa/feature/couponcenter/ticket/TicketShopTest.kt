package de.zalrinia.amfa.feature.couponcenter.ticket

import de.zalrinia.amfa.MainActivity
import de.zalrinia.amfa.testing.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The shop row of my tickets opens the stand-in's shop with the fan's session, closed once the tickets are left. */
class TicketShopTest : TicketScreens() {

    @Test
    fun shopOpensWithTheFansSessionUntilTheTicketsAreLeft() {
        val (shop, url) = openShop()

        assertTrue(url, url.startsWith("http://127.0.0.1:${ticketing.port()}/shop/121?language=2&setsession="))
        assertTrue(fetch(url).contains("Logged in as Anna Becker"))
        assertEquals("Ticketshop", shop.title)

        // back to the ticket tabs, and back from them
        val activity = shop.requireActivity() as MainActivity
        activity.onBackPressedDispatcher.onBackPressed()
        Screens.await("the ticket tabs") { activity.currentFragment is TicketTabsFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        Screens.await("the released session") { fetch(url).contains("Not logged in") }
    }
}
