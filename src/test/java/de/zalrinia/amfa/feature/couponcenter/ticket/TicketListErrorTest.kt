package de.zalrinia.amfa.feature.couponcenter.ticket

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.zalrinia.amfa.R
import de.zalrinia.amfa.common.networking.events.TicketErrorEvent
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.testing.Screens
import org.junit.Assert.assertFalse
import org.junit.Test

/** A pull to refresh whose ticket request fails tells so and stops refreshing. */
class TicketListErrorTest : TicketScreens() {

    @Test
    fun failedTicketRequestStopsTheRefresh() {
        val activity = openTickets()
        val coming = activity.ticketTab(0)
        Screens.await("the tickets") { coming.ticketIds.isNotEmpty() }
        val refresh = coming.parent as SwipeRefreshLayout

        refresh.isRefreshing = true
        // what TicketService posts when the ticket request fails
        EventBusHelper.post(TicketErrorEvent())

        val error = activity.getString(R.string.amfa_error_connecting_sap)
        Screens.await("the error") { error in Screens.texts(activity.window.decorView) }
        assertFalse(refresh.isRefreshing)
    }
}
