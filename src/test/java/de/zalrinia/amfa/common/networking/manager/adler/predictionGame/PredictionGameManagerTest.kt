/*
 * Fetches the prediction game's games and then its rules through PredictionGameManager, awaiting
 * each result on the event queue. It then compares the stored rows with the server's JSON: games
 * as sets of ids, rules as sorted lists of sort orders.
 */
package de.zalrinia.amfa.common.networking.manager.adler.predictionGame

import de.zalrinia.amfa.common.networking.events.BettingRulesErrorEvent
import de.zalrinia.amfa.common.networking.events.GamesUpdatedEvent
import de.zalrinia.amfa.common.networking.events.RefreshDoneEvent
import de.zalrinia.amfa.common.networking.events.RulesUpdatedEvent
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.data.dao.BettingGameDao
import de.zalrinia.amfa.data.dao.BettingRulesDao
import de.zalrinia.amfa.testing.SharedStandIns
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The prediction game's games and rules loaded by PredictionGameManager from the club API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PredictionGameManagerTest {

    /**
     * Refresh-done and rules-error events are queued here too, so whichever event comes first
     * after a fetch is the one checked.
     */
    private val events = LinkedBlockingQueue<Any>()

    fun onEvent(event: GamesUpdatedEvent) { events.add(event) }

    fun onEvent(event: RefreshDoneEvent) { events.add(event) }

    fun onEvent(event: RulesUpdatedEvent) { events.add(event) }

    fun onEvent(event: BettingRulesErrorEvent) { events.add(event) }

    @Before
    fun pointAppAtStandIn() {
        SharedStandIns.pointAppAt()
        EventBusHelper.register(this)
    }

    @After
    fun unregister() = EventBusHelper.unregister(this)

    private fun get(path: String) = URL("http://127.0.0.1:${SharedStandIns.clubApi().port()}/jsonapi/$path").readText()

    @Test
    fun bettingGamesAndRulesAreStoredAsSent() {
        PredictionGameManager.fetchBettingGames()
        assertTrue(events.poll(20, TimeUnit.SECONDS) is GamesUpdatedEvent)
        // Rules are fetched only after the games event has been taken, which keeps the two answers
        // apart in the queue.
        PredictionGameManager.fetchBettingRules()
        assertTrue(events.poll(20, TimeUnit.SECONDS) is RulesUpdatedEvent)

        val games = JSONArray(get("predictionGames"))
        assertEquals((0 until games.length()).map { games.getJSONObject(it).getInt("id") }.toSet(),
            BettingGameDao.getInstance().findAll().map { it.serverId }.toSet())

        val rules = JSONObject(get("predictionGameRules")).getJSONArray("rules")
        // The server sends sortOrder as a string, parsed with toInt. Sorted lists keep duplicates,
        // so sent "2", "1", "2" gives [1, 2, 2], and the stored orders must repeat 2 as well.
        assertEquals((0 until rules.length()).map { rules.getJSONObject(it).getString("sortOrder").toInt() }.sorted(),
            BettingRulesDao.getInstance().findAll().map { it.sortOrder }.sorted())
    }
}
