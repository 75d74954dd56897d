/*
 * Checks the home game screen with no stored data and no server answering. The header shows the
 * no-home-game text, and the info list holds three cards: tickets unavailable, parking unknown,
 * and the arena. Setup resets the app state and points both the club API and parking URLs at a
 * loopback port that was opened and closed at once.
 */
package de.zalrinia.amfa.feature.gameday.homegame

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import de.zalrinia.amfa.MainActivity
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.feature.gameday.homegame.info.HomeGameAvailability
import de.zalrinia.amfa.testing.AppState
import de.zalrinia.amfa.testing.MainThread
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.ServerSocket

/**
 * My home game while neither the club API nor the parking server answers and nothing is stored:
 * no game in the header, and only the tickets, parking and arena cards, with nothing to offer.
 * (Its own test class: the club API's URL is fixed once per JVM.)
 */
@RunWith(RobolectricTestRunner::class)
class HomeGameOfflineTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun pointAppAtNoServer() {
        MainThread.deliverCallbacksOnMainLooper()
        AppState.reset()
        // Port 0 lets the system pick a free loopback port. use closes the socket at once, keeping
        // only the number, so nothing listens there.
        val closed = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
        // commit stores both URLs synchronously, before the activity starts and reads them.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("adlerServerUrl", "http://127.0.0.1:$closed")
            .putString("parkingServerUrl", "http://127.0.0.1:$closed/").commit()
    }

    @Test
    fun withoutAGameTheHeaderSaysSoAndNoCardOffersAnything() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.showFragment(HomeGameFragment(), false)
        // Three cards here: without a game, the flyer card of the online test is absent.
        val rows = boundInfoCards(awaitInfoList(activity, 3)).map { texts(it) }

        assertTrue(texts(activity.currentFragment!!.requireView()).contains(context.getString(StringResourceIds.noHomeGameText)))
        assertTrue(rows[0].containsAll(listOf(context.getString(StringResourceIds.ticketsTitle),
                                              context.getString(HomeGameAvailability.UNAVAILABLE.stringRes))))
        assertTrue(rows[1].containsAll(listOf(context.getString(StringResourceIds.parkingTitle),
                                              context.getString(HomeGameAvailability.UNKNOWN.stringRes))))
        assertTrue(rows[2].contains(context.getString(StringResourceIds.arenaTitle)))
    }

    /**
     * Only visible TextViews are counted, and only by their own visibility, so hidden labels
     * cannot satisfy the checks.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
