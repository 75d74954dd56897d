package de.zalrinia.amfa.feature.gameday.homegame

import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import de.zalrinia.amfa.MainActivity
import de.zalrinia.amfa.R
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.data.ServiceProvider
import de.zalrinia.amfa.feature.arena.map.ArenaMapFragment
import de.zalrinia.amfa.feature.couponcenter.CouponCenterFragment
import de.zalrinia.amfa.feature.gameday.homegame.flyer.FlyerFragment
import de.zalrinia.amfa.feature.gameday.homegame.info.HomeGameAvailability
import de.zalrinia.amfa.feature.gameday.homegame.parking.ParkingMapFragment
import de.zalrinia.amfa.feature.web.WebPageFragment
import de.zalrinia.amfa.testing.AppState
import de.zalrinia.amfa.testing.MainThread
import de.zalrinia.amfa.testing.SharedStandIns
import de.zalrinia.amfa.testing.StubServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/**
 * My home game (drawer HOME_GAME) in MainActivity with the club API and parking stand-ins: the
 * header and info cards of the next home game, and the screens the cards open.
 */
@RunWith(RobolectricTestRunner::class)
class HomeGameFragmentTest {

    companion object {
        @ClassRule
        @JvmField
        val PARKING = StubServer("parking")
    }

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun pointAppAtStandIns() {
        // This runs before anything starts loading, so callbacks arrive where the tests drive the
        // looper.
        MainThread.deliverCallbacksOnMainLooper()
        AppState.deviceZoneAtMidday()
        SharedStandIns.pointAppAt()
        // commit writes synchronously, so the parking URL is stored before any activity reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("parkingServerUrl", PARKING.baseUrl()).commit()
    }

    /**
     * By default a fresh activity is built; passing one reuses it, as the card test does for each
     * card.
     */
    private fun openHomeGame(
        activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    ): MainActivity {
        activity.showFragment(HomeGameFragment(), false)
        return activity
    }

    /** The info tab's four cards: tickets, parking, arena and the flyer. */
    private fun infoCards(activity: MainActivity): List<View> = boundInfoCards(awaitInfoList(activity, 4))

    private fun currentHomeGame() = JSONObject(
        URL("http://127.0.0.1:${SharedStandIns.clubApi().port()}/jsonapi/game/currenthome").readText()
    )

    @Test
    fun showsTheNextHomeGameWithItsInfoCards() {
        val game = currentHomeGame()
        val activity = openHomeGame()
        val rows = infoCards(activity).map { texts(it) }
        // Tickets, parking, arena, then the flyer; the game is on, so its tickets are gone.
        assertTrue(rows[0].containsAll(listOf(
            context.getString(StringResourceIds.ticketsTitle),
            context.getString(if (game.getBoolean("ticketsSoldout")) HomeGameAvailability.UNAVAILABLE.stringRes
                              else HomeGameAvailability.AVAILABLE.stringRes))))
        assertTrue(rows[1].contains(context.getString(StringResourceIds.parkingTitle)))
        assertTrue(rows[2].contains(context.getString(StringResourceIds.arenaTitle)))
        assertTrue(rows[3].contains(game.getJSONObject("flyer").getString("title")))
        // The header shows the stand-in's home game, stored as the next one.
        val stored = ServiceProvider.getGameService().findNextGame()
        assertEquals(game.getInt("id"), stored.serverId)
        val header = texts(activity.currentFragment!!.requireView())
        // The whole header text is the failure message, to show what was on screen instead.
        assertTrue(header.toString(), header.contains(stored.getMatchDayInfo(context)))
    }

    @Test
    fun infoCardsOpenTicketsParkingAndArena() {
        // Each card's title string paired with the screen its tap must open.
        val opens = listOf(
            StringResourceIds.ticketsTitle to CouponCenterFragment::class.java,
            StringResourceIds.parkingTitle to ParkingMapFragment::class.java,
            StringResourceIds.arenaTitle to ArenaMapFragment::class.java,
        )
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home game screen is shown again each round, and the card is picked by its title text
        // rather than by its position.
        for ((title, screen) in opens) {
            openHomeGame(activity)
            val card = infoCards(activity).first { context.getString(title) in texts(it) }
            card.performClick()
            // Compares by class, waiting until the current fragment is an instance of the expected
            // screen.
            MainThread.await(screen.simpleName) { screen.isInstance(activity.currentFragment) }
        }
    }

    @Test
    fun flyerCardOpensTheGamesFlyer() {
        val flyer = currentHomeGame().getJSONObject("flyer")
        val activity = openHomeGame()
        infoCards(activity).first { flyer.getString("title") in texts(it) }.performClick()
        // The flyer page is the stand-in's flyer URL, made absolute on the club API's server.
        val url = "http://127.0.0.1:" + SharedStandIns.clubApi().port() + flyer.getString("url")
        MainThread.await("the flyer page") {
            // The safe cast yields null until the flyer screen is current, so the wait simply goes
            // on until then.
            val page = (activity.currentFragment as? FlyerFragment)?.view?.let { webView(it) }
            page != null && shadowOf(page).lastLoadedUrl == url
        }
        // The page's sign-in is answered for the club's server only; another host is cancelled.
        val page = webView((activity.currentFragment as FlyerFragment).requireView())!!
        // Records which handler method the web view client called, in call order.
        val answers = mutableListOf<String>()
        val handler = object : HttpAuthHandler() {
            override fun proceed(username: String, password: String) { answers += "proceed" }
            override fun cancel() { answers += "cancel" }
        }
        // The client is called directly with a host and realm, so no real server challenge is
        // needed.
        shadowOf(page).webViewClient.onReceivedHttpAuthRequest(page, handler, "127.0.0.1", "club")
        shadowOf(page).webViewClient.onReceivedHttpAuthRequest(page, handler, "tracker.example", "club")
        assertEquals(listOf("proceed", "cancel"), answers)
    }

    @Test
    fun webTabShowsTheStandInsHomeGamePage() {
        val pages = JSONObject(File("stubs/club-api/pages.json").readText()).getJSONArray("pages")
        val page = (0 until pages.length()).map { pages.getJSONObject(it) }.first { it.getString("key") == "MY_HOME_GAME" }
        // Strips HTML tags so the text can be searched for in the loaded data; for example, <p>Hi
        // <b>there</b></p> becomes Hi there.
        val text = page.getString("content").replace(Regex("<[^>]*>"), "")
        val activity = openHomeGame()
        MainThread.await("the home game fragment") { activity.currentFragment is HomeGameFragment }
        val home = activity.currentFragment as HomeGameFragment
        // Tab index 1 holds the web page.
        home.requireView().findViewById<TabLayout>(R.id.tabLayout)
            .getTabAt(1)!!.select()
        MainThread.await("the page's text") {
            val web = home.childFragmentManager.fragments.filterIsInstance<WebPageFragment>().firstOrNull()
                ?.view?.let { webView(it) }
            // orEmpty covers the time before any data is loaded.
            web != null && shadowOf(web).lastLoadDataWithBaseURL?.data.orEmpty().contains(text)
        }
    }

    /**
     * Searches depth-first and returns the first WebView found, or null.
     */
    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Collects the text of every TextView, hidden ones included, in depth-first order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
