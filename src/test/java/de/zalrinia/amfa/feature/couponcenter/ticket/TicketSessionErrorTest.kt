/*
 * Checks that a ticket's activation link shows the session error, and opens no browser, when the
 * stored ticketing password changes after the ticket list has loaded. The login for the list uses
 * the default password. Only the later activation runs without a matching session.
 */
package de.zalrinia.amfa.feature.couponcenter.ticket

import android.view.View
import de.zalrinia.amfa.R
import de.zalrinia.amfa.data.preferences.SettingsPreferences
import de.zalrinia.amfa.testing.Screens
import org.junit.Assert.assertNull
import org.junit.Test

/** Without a shop session (the password was changed elsewhere) the activation link tells so. */
class TicketSessionErrorTest : TicketScreens() {

    @Test
    fun activationWithoutSessionShowsTheSessionError() {
        val activity = openTickets()
        val list = activity.ticketTab(0)
        Screens.await("the tickets") { list.ticketIds.isNotEmpty() }
        // This is changed only after the ticket IDs have arrived, so the list's own login has
        // already succeeded.
        SettingsPreferences.getInstance().password = "changed-elsewhere"

        list.row(3).performClick()
        Screens.await("the ticket") { activity.currentFragment is TicketFragment }
        (activity.currentFragment as TicketFragment).page("700202").findViewById<View>(R.id.activation_link).performClick()

        val error = activity.getString(R.string.ticket_session_error)
        Screens.await("the session error") { error in Screens.texts(activity.window.decorView) }
        // openedLink returns the data of the last started VIEW intent, so null means the
        // activation opened no link.
        assertNull(activity.openedLink())
    }
}
