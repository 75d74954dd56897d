package de.zalrinia.amfa.feature.couponcenter.ticket

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import de.zalrinia.amfa.R
import de.zalrinia.amfa.common.networking.events.TicketListEvent
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.data.preferences.SettingsPreferences
import de.zalrinia.amfa.data.service.TicketService
import de.zalrinia.amfa.databinding.FloatingButtonPagerBinding
import de.zalrinia.amfa.testing.AppState
import de.zalrinia.amfa.testing.MainThread
import de.zalrinia.amfa.testing.StubServer
import de.zalrinia.sap.ticketing.order.ticket.view.TicketFieldView
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Without a shop session (the password was changed) the activation link tells so instead. */
@RunWith(RobolectricTestRunner::class)
class TicketSessionErrorTest {

    @get:Rule
    val server = StubServer("ticketing")

    private var loaded: TicketListEvent? = null

    @Suppress("unused") fun onEvent(event: TicketListEvent) { loaded = event }

    @Before
    fun pointAppAtStandIn() {
        MainThread.deliverCallbacksOnMainLooper()
        AppState.reset()
        SettingsPreferences.getInstance().apply {
            put("ticketingBaseUrl", "http://127.0.0.1:${server.port()}")
            email = "fan@club.example"
            password = "eagle-2026"
        }
        EventBusHelper.register(this)
    }

    @After
    fun unregister() = EventBusHelper.unregister(this)

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun activationWithoutSessionShowsTheSessionError() {
        TicketService.loginAndRequestTickets()
        MainThread.await("the tickets") { loaded != null }
        TicketService.saveTickets(loaded!!.ticketList)
        SettingsPreferences.getInstance().password = "changed-elsewhere"

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(R.style.AppTheme) }.setup().get()
        val fragment = TicketFragment().withTicketId("700202")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val pager = FloatingButtonPagerBinding.bind(fragment.requireView()).pager
        MainThread.await("the pages") { pager.childCount == 2 }
        val page = (0 until pager.childCount).map { pager.getChildAt(it) }
            .first { it.findViewById<TicketFieldView>(R.id.ticket_id).valueText == "700202" }
        page.findViewById<View>(R.id.activation_link).performClick()

        val error = activity.getString(R.string.ticket_session_error)
        MainThread.await("the session error") { error in texts(activity.window.decorView) }
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
