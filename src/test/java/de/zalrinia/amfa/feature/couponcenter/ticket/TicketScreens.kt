package de.zalrinia.amfa.feature.couponcenter.ticket

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.zalrinia.amfa.MainActivity
import de.zalrinia.amfa.R
import de.zalrinia.amfa.common.ui.view.adapter.TicketAdapter
import de.zalrinia.amfa.data.preferences.SettingsPreferences
import de.zalrinia.amfa.databinding.ButtonRowBinding2
import de.zalrinia.amfa.databinding.FloatingButtonPagerBinding
import de.zalrinia.amfa.databinding.SwipeRecyclerBinding
import de.zalrinia.amfa.databinding.TabPagerBinding
import de.zalrinia.amfa.databinding.TicketShopBinding
import de.zalrinia.amfa.testing.Screens
import de.zalrinia.amfa.testing.SharedStandIns
import de.zalrinia.amfa.testing.StubServer
import de.zalrinia.sap.ticketing.order.ticket.view.TicketFieldView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The ticket screens as the fan reaches them: logged in at the coupon center (loyalty stand-in),
 * the `amfa://tickets/` link opens the ticket tabs in MainActivity, whose list logs in at the
 * ticketing stand-in. TicketService keeps its settings once per process: one test a class.
 */
@RunWith(RobolectricTestRunner::class)
abstract class TicketScreens {

    @get:Rule
    val ticketing = StubServer("ticketing")

    @After
    fun systemClock() = DateTimeUtils.setCurrentMillisSystem()

    /** The stand-ins' games lie in the season 2026/27: the tickets are looked at on 1 December 2026. */
    fun openTickets(ticketingPassword: String = "Falcons2026!"): MainActivity {
        SharedStandIns.fanLoggedIn()
        DateTimeUtils.setCurrentMillisFixed(DateTime(2026, 12, 1, 12, 0).millis)
        SettingsPreferences.getInstance().apply {
            put("ticketingBaseUrl", "http://127.0.0.1:${ticketing.port()}")
            password = ticketingPassword
        }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("amfa://tickets/"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        Screens.await("the ticket tabs") { activity.currentFragment is TicketTabsFragment }
        return activity
    }

    /** Taps the shop row of my tickets: the shop screen and the first page its web view loads. */
    fun openShop(ticketingPassword: String = "Falcons2026!"): Pair<TicketShopFragment, String> {
        val activity = openTickets(ticketingPassword)
        ButtonRowBinding2.bind(activity.ticketTab(0).row(0)).button.performClick()
        Screens.await("the shop") { activity.currentFragment is TicketShopFragment }
        val shop = activity.currentFragment as TicketShopFragment
        val webView = TicketShopBinding.bind(shop.requireView()).webView
        Screens.await("the shop page") { shadowOf(webView).lastLoadedUrl != null }
        return shop to shadowOf(webView).lastLoadedUrl
    }

    fun fetch(url: String) =
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

    /** Lets a second of frames pass, as a screen draws them (the rows are laid out). */
    fun frames() = repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    /** The list of the ticket tab at index (0 my tickets, 2 past tickets), once it is shown. */
    fun MainActivity.ticketTab(index: Int): RecyclerView {
        val pager = TabPagerBinding.bind((currentFragment as TicketTabsFragment).requireView()).viewPager
        pager.currentItem = index
        Screens.idle()
        val tab = (currentFragment as TicketTabsFragment).childFragmentManager
            .findFragmentByTag("android:switcher:${pager.id}:$index")!!
        return SwipeRecyclerBinding.bind(tab.requireView()).recycler
    }

    /** The link the app opened in the browser last, or null. */
    fun MainActivity.openedLink(): String? =
        generateSequence { shadowOf(this).nextStartedActivity }.lastOrNull { it.action == Intent.ACTION_VIEW }?.dataString

    /** The page of the ticket in the detail's pager, once the pager shows its pages. */
    fun TicketFragment.page(ticketId: String): View {
        val pager = FloatingButtonPagerBinding.bind(requireView()).pager
        var page: View? = null
        Screens.await("the page of $ticketId") {
            page = (0 until pager.childCount).map { pager.getChildAt(it) }
                .firstOrNull { it.findViewById<TicketFieldView>(R.id.ticket_id).valueText == ticketId }
            page != null
        }
        return page!!
    }

    val RecyclerView.ticketIds: List<String>
        get() = (adapter as TicketAdapter).items.map { it.id }

    /** Taps the row at the list position (0 is the shop row of my tickets), scrolled into view. */
    fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        frames()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }
}
