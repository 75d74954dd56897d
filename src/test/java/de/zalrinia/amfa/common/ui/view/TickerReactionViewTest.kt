/*
 * Stores a ticker event with the like count the server reports, shows it in a TickerReactionView
 * and clicks its first child. The test then waits for the like to be recorded in the database.
 * Finally it checks that the server's count, the stored event and the card's text have all risen
 * by one.
 */
package de.zalrinia.amfa.common.ui.view

import android.app.Activity
import android.widget.TextView
import de.zalrinia.amfa.data.dao.TickerEventDao
import de.zalrinia.amfa.data.entity.TickerEvent
import de.zalrinia.amfa.testing.SharedStandIns
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * A like given on a ticker card: sent to the club API stand-in, counted there and on the card.
 */
@RunWith(RobolectricTestRunner::class)
class TickerReactionViewTest {

    @Before
    fun pointAppAtStandIn() {
        SharedStandIns.pointAppAt()
    }

    /**
     * Reads the current likeCount of one ticker entry from the server; first throws if the id is
     * missing.
     */
    private fun sentLikes(id: Int): Int {
        val ticker = JSONObject(URL("http://127.0.0.1:${SharedStandIns.clubApi().port()}/jsonapi/ticker").readText()).getJSONArray("tickerevents")
        return (0 until ticker.length()).map { ticker.getJSONObject(it) }.first { it.getInt("id") == id }.getInt("likeCount")
    }

    @Test
    fun aLikeIsCountedByTheServerAndOnTheCard() {
        val id = JSONObject(URL("http://127.0.0.1:${SharedStandIns.clubApi().port()}/jsonapi/ticker").readText())
            .getJSONArray("tickerevents").getJSONObject(0).getInt("id")
        val before = sentLikes(id)
        // The local copy starts from the server's count, so both sides can be checked for the same
        // increase of one.
        val event = TickerEvent().apply { serverId = id; likeCount = before }
        TickerEventDao.getInstance().save(event)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = TickerReactionView(activity)
        activity.setContentView(view)
        view.setTickerEvent(event)

        view.getChildAt(0).performClick()
        // The answer arrives on the network thread; the card is redrawn on the main thread.
        val deadline = System.currentTimeMillis() + 20_000
        // Polls every 50 ms for up to 20 seconds. The loop ends silently at the deadline, leaving
        // the hasLiked assertion below to report the failure.
        while (!TickerEventDao.getInstance().findByServerId(id).hasLiked() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }
        Thread.sleep(100)
        // Runs what was posted to the main looper so the card's text is current. With before at 7,
        // the server, the row and the text must all show 8.
        ShadowLooper.idleMainLooper()

        assertEquals(before + 1, sentLikes(id))
        val stored = TickerEventDao.getInstance().findByServerId(id)
        assertTrue(stored.hasLiked())
        assertEquals(before + 1, stored.likeCount)
        assertTrue((view.getChildAt(0) as TextView).text.contains("${before + 1}"))
    }
}
