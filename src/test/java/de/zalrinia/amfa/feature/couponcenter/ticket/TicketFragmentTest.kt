package de.zalrinia.amfa.feature.couponcenter.ticket

import android.view.View
import android.view.WindowManager
import android.widget.EditText
import de.zalrinia.amfa.R
import de.zalrinia.amfa.data.service.TicketService
import de.zalrinia.amfa.databinding.FloatingButtonPagerBinding
import de.zalrinia.amfa.feature.couponcenter.ticket.dialog.TicketShareDialog
import de.zalrinia.amfa.feature.couponcenter.ticket.list.TicketListFragment
import de.zalrinia.amfa.testing.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/**
 * A ticket row opens the ticket among the tickets of its game; its activation link opens it in the
 * stand-in's shop; forwarded to another person, it leaves the list.
 */
class TicketFragmentTest : TicketScreens() {

    @Test
    fun rowOpensTheTicketWhoseLinkActivatesItAndAForwardedTicketLeavesTheList() {
        val activity = openTickets()
        var list = activity.ticketTab(0)
        Screens.await("the tickets") { list.ticketIds.isNotEmpty() }

        // 700201 and 700202 are both for the game of 24 January 2027; 700201 may be forwarded
        list.row(2).performClick()
        Screens.await("the ticket") { activity.currentFragment is TicketFragment }
        val detail = activity.currentFragment as TicketFragment
        val binding = FloatingButtonPagerBinding.bind(detail.requireView())
        Screens.await("the pages") { binding.pager.childCount == 2 }
        assertEquals("Ticket 1 von 2", detail.title)
        assertEquals(View.VISIBLE, binding.fab.visibility)
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, activity.window.attributes.screenBrightness)

        // 700202 can be activated now: its link opens it in the shop with a fresh session
        detail.page("700202").findViewById<View>(R.id.activation_link).performClick()
        var link: String? = null
        Screens.await("the browser") { activity.openedLink()?.also { link = it } != null }
        val shopPage = fetch(link!!)
        assertTrue(shopPage, shopPage.contains("Ticket 700202"))

        binding.fab.performClick()
        val dialog = ShadowDialog.getLatestDialog() as TicketShareDialog
        // the dialog reads last name, first name and email from these fields (buildTicket)
        dialog.findViewById<EditText>(R.id.emailInput)!!.setText("Weber")
        dialog.findViewById<EditText>(R.id.passwordInput)!!.setText("Jonas")
        dialog.findViewById<EditText>(R.id.usernameInput)!!.setText("friend@club.example")
        dialog.findViewById<View>(R.id.cancelButton)!!.performClick()
        val forwarded = activity.getString(R.string.ticket_slide_success)
        Screens.await("the forward") { forwarded in Screens.texts(activity.window.decorView) }

        activity.onBackPressedDispatcher.onBackPressed()
        Screens.await("the ticket tabs") { activity.currentFragment is TicketTabsFragment }
        list = activity.ticketTab(0)
        // The list reloads when its view comes back; a pull to refresh (its listener's call) makes
        // sure an answer reaches it while it is shown.
        Screens.await("the list shown") {
            (activity.currentFragment as TicketTabsFragment).childFragmentManager.fragments
                .any { it is TicketListFragment && it.isResumed }
        }
        TicketService.loginAndRequestTickets()
        Screens.await("the tickets without 700201") { "700201" !in list.ticketIds }
        assertEquals(listOf("700101", "700202", "700402"), list.ticketIds)
    }
}
