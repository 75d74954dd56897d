package de.zalrinia.amfa.feature.gameday.homegame.info

import android.os.Looper
import androidx.preference.PreferenceManager
import de.zalrinia.amfa.MainActivity
import de.zalrinia.amfa.feature.gameday.homegame.HomeGameFragment
import de.zalrinia.amfa.feature.gameday.homegame.awaitInfoList
import de.zalrinia.amfa.testing.AppState
import de.zalrinia.amfa.testing.MainThread
import de.zalrinia.amfa.testing.SharedStandIns
import de.zalrinia.amfa.testing.StubServer
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The home game's info tab as a screen lays it out: each info card is a row of its own height,
 * so the tickets, parking and arena cards stand one below the other in the list.
 */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so the tab pager below the home game's header has room for the cards.
@Config(qualifiers = "w411dp-h2000dp")
class HomeGameInfoListTest {

    companion object {
        @ClassRule
        @JvmField
        val PARKING = StubServer("parking")
    }

    @Test
    fun infoCardsStandOneBelowTheOther() {
        MainThread.deliverCallbacksOnMainLooper()
        AppState.deviceZoneAtMidday()
        SharedStandIns.pointAppAt()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("parkingServerUrl", PARKING.baseUrl()).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.showFragment(HomeGameFragment(), false)

        val list = awaitInfoList(activity, 4)
        // Frames as a device's screen draws them.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertTrue("the first three cards are laid out, not one alone: ${rows.size}", rows.size >= 3)
        rows.take(3).zipWithNext().forEach { (upper, lower) ->
            assertTrue("each card has its own height", upper.height in 1 until list.height)
            assertTrue("the next card follows below", lower.top >= upper.bottom)
        }
    }
}
