/*
 * Saves games through GameDao and checks two of its queries. The first is the earliest game from
 * today in which "MAN" is the home side. The second is the match-day cleanup, which deletes that
 * day's stored games whose server ids are missing from a list. Each test calls AppState.reset
 * before saving its own games.
 */
package de.zalrinia.amfa.data.dao

import de.zalrinia.amfa.data.entity.Game
import de.zalrinia.amfa.testing.AppState
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The game queries the schedule, the live center and the start page countdown rest on.
 */
@RunWith(RobolectricTestRunner::class)
class GameDaoTest {

    /**
     * Times are built from midnight, so a game at 19:00 today counts as from today whatever hour
     * the test runs.
     */
    private val today = DateTime.now().withTimeAtStartOfDay()

    /**
     * Builds a game, saves it and returns it, so each call in a test stores one row.
     */
    private fun game(serverId: Int, start: DateTime, home: String, away: String, matchDay: String = "1") =
        Game().apply {
            this.serverId = serverId
            matchStart = start
            homeTeamShort = home
            awayTeamShort = away
            this.matchDay = matchDay
        }.also { GameDao.getInstance().save(it) }

    @Before
    fun resetSingletons() = AppState.reset()

    @Test
    fun nextOwnGameIsTheEarliestHomeGameFromToday() {
        // Game 1 is yesterday and game 2 has "MAN" away. That leaves game 4 at 19:00 today as the
        // earliest home game, ahead of game 5 in two days and game 3 in ten.
        game(1, today.minusDays(1), "MAN", "EFL")
        game(2, today.plusDays(1), "KEC", "MAN")
        game(3, today.plusDays(10).plusHours(19), "MAN", "BHV")
        game(4, today.plusHours(19), "MAN", "RBM")
        game(5, today.plusDays(2), "MAN", "ING")

        assertEquals(4, GameDao.getInstance().findNextOwnGame().serverId)
    }

    @Test
    fun matchDaySyncDeletesOnlyMissingGamesOfThatDay() {
        game(1, today, "MAN", "EFL", matchDay = "5")
        game(2, today, "KEC", "BHV", matchDay = "5")
        game(3, today, "ING", "RBM", matchDay = "6")

        // Only server id 1 is kept for match day "5", so game 2 goes. Game 3 belongs to day "6"
        // and must stay.
        GameDao.getInstance().deleteGamesNotInMatchDay(listOf(1), "5")

        assertEquals(setOf(1, 3), GameDao.getInstance().findAll().map { it.serverId }.toSet())
    }
}
