package de.zalrinia.amfa.feature.couponcenter.ticket

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import de.zalrinia.amfa.MainActivity
import de.zalrinia.amfa.R
import de.zalrinia.amfa.common.networking.manager.sap.SapManager
import de.zalrinia.amfa.common.ui.view.adapter.TicketAdapter
import de.zalrinia.amfa.data.dao.UserDao
import de.zalrinia.amfa.data.preferences.SettingsPreferences
import de.zalrinia.amfa.databinding.SwipeRecyclerBinding
import de.zalrinia.amfa.feature.couponcenter.ticket.dialog.TicketShareDialog
import de.zalrinia.amfa.feature.couponcenter.ticket.list.TicketListFragment
import de.zalrinia.amfa.testing.MainThread
import de.zalrinia.amfa.testing.Screens
import de.zalrinia.amfa.testing.SharedStandIns
import de.zalrinia.amfa.testing.StubServer
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The fan's tickets in the app: reached by the tickets link, opened from the list, forwarded. */
@RunWith(RobolectricTestRunner::class)
class TicketTabsTest {

    companion object {
        @get:ClassRule @JvmStatic
        val ticketing = StubServer("ticketing")
    }

    @Before
    fun loggedInFan() {
        MainThread.deliverCallbacksOnMainLooper()
        SharedStandIns.pointAppAt()
        SapManager.login("fan@club.example", "Falcons2026!")
        MainThread.await("the coupon center login") { UserDao.getInstance().isLoggedIn }
        // the stand-ins' games lie in the season 2026/27; looked at on 1 December 2026
        DateTimeUtils.setCurrentMillisFixed(DateTime(2026, 12, 1, 12, 0).millis)
        SettingsPreferences.getInstance().apply {
            put("ticketingBaseUrl", "http://127.0.0.1:${ticketing.port()}")
            password = "eagle-2026"
        }
    }

    @After
    fun systemClock() = DateTimeUtils.setCurrentMillisSystem()

    private fun MainActivity.ticketList(): RecyclerView {
        val tabs = currentFragment as TicketTabsFragment
        val list = tabs.childFragmentManager.fragments.first { it is TicketListFragment }
        return SwipeRecyclerBinding.bind(list.requireView()).recycler
    }

    private fun RecyclerView.shownIds() = (this.adapter as TicketAdapter).let { adapter ->
        (1..adapter.getTicketCount()).map { adapter.getItemAt(it).id }
    }

    /** Lets a second of frames pass, as a screen draws them. */
    private fun frames() = repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    @Test
    fun ticketsLinkListsTheTicketsAndAForwardedTicketLeavesTheList() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("amfa://tickets/"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        Screens.await("the ticket tabs") { activity.currentFragment is TicketTabsFragment }
        var list = activity.ticketList()
        Screens.await("the tickets") { (list.adapter as TicketAdapter).getTicketCount() > 0 }
        // position 0 is the shop row; the game of 22 November (700301) is over
        assertEquals(listOf("700101", "700201", "700202", "700402"), list.shownIds())

        list.scrollToPosition(2)
        frames()
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        Screens.await("the ticket") { activity.currentFragment is TicketFragment }
        val detail = activity.currentFragment as TicketFragment
        assertEquals("Ticket 1 von 2", detail.title)
        detail.requireView().findViewById<View>(R.id.fab).performClick()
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
        list = activity.ticketList()
        Screens.await("the tickets without 700201") { "700201" !in list.shownIds() }
        assertEquals(listOf("700101", "700202", "700402"), list.shownIds())
    }
}
