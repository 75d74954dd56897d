/*
 * Unit checks of the HomeGameInfoItem factories against the Robolectric application and a
 * HomeGameInfoCallback that only records calls. Two tests build items from a Game or from lists of
 * ParkingLotState, null included, and compare each subtitle with the resolved string of the
 * expected HomeGameAvailability. The last test clicks one card of each kind and checks which
 * callbacks ran, and in what order.
 */
package de.zalrinia.amfa.feature.gameday.homegame.info

import android.content.Context
import de.zalrinia.amfa.data.entity.Flyer
import de.zalrinia.amfa.data.entity.Game
import de.zalrinia.amfa.data.entity.ParkingLotState
import de.zalrinia.amfa.feature.gameday.homegame.info.item.HomeGameInfoItem
import de.zalrinia.amfa.feature.gameday.homegame.parking.ParkingLot
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The cards of the home game info tab: what each says about tickets and parking, and which
 * screen each opens.
 */
@RunWith(RobolectricTestRunner::class)
class HomeGameInfoItemTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Holds callback names in call order; JUnit makes a fresh instance for each test method, so it
     * starts empty in each.
     */
    private val opened = mutableListOf<String>()
    /**
     * Each override only appends a name, so the list shows which screen a click chose; showFlyer
     * ignores its flyer.
     */
    private val navigation = object : HomeGameInfoCallback {
        override fun openTickets() { opened += "tickets" }
        override fun showFlyer(flyer: Flyer) { opened += "flyer" }
        override fun openParking() { opened += "parking" }
        override fun openArena() { opened += "arena" }
    }

    /**
     * Subtitles are compared as the resolved text of the availability's string resource, not as
     * enum values.
     */
    private fun text(availability: HomeGameAvailability) = context.getString(availability.stringRes)

    @Test
    fun ticketsCardTellsSoldOutAndMissingGamesApart() {
        val game = Game().apply { ticketingNote = "Abendkasse ab 18 Uhr" }
        // The factory's result is cast to reach subtitle and contentDescription; another item type
        // would fail here with ClassCastException.
        val open = HomeGameInfoItem.createTicketsItem(context, game, navigation) as HomeGameInfoItem
        assertEquals(text(HomeGameAvailability.AVAILABLE), open.subtitle)
        // The game's ticketing note becomes the card's content description word for word.
        assertEquals("Abendkasse ab 18 Uhr", open.contentDescription)

        // The same Game is changed in place, so only the sold-out flag differs from the first
        // item.
        game.areTicketsSoldOut = true
        val soldOut = HomeGameInfoItem.createTicketsItem(context, game, navigation) as HomeGameInfoItem
        assertEquals(text(HomeGameAvailability.UNAVAILABLE), soldOut.subtitle)
        // A null game reads UNAVAILABLE, the same as a sold-out one, while a null parking list
        // reads UNKNOWN.
        val none = HomeGameInfoItem.createTicketsItem(context, null, navigation) as HomeGameInfoItem
        assertEquals(text(HomeGameAvailability.UNAVAILABLE), none.subtitle)
    }

    @Test
    fun parkingCardFollowsTheLotStates() {
        // One state per lot, each with 10 free spaces; this list must read UNAVAILABLE.
        val full = ParkingLot.values().map { lot ->
            ParkingLotState().apply { setParkingLot(lot); setFreeSpaces(10) }
        }
        assertEquals(text(HomeGameAvailability.UNAVAILABLE), HomeGameInfoItem.createParkingItem(context, full, navigation).subtitle)
        // A second P_1 state with 500 free spaces is appended after P_1's own state of 10; the
        // subtitle must still read UNAVAILABLE.
        val mixed = full + ParkingLotState().apply { setParkingLot(ParkingLot.P_1); setFreeSpaces(500) }
        assertEquals(text(HomeGameAvailability.UNAVAILABLE), HomeGameInfoItem.createParkingItem(context, mixed, navigation).subtitle)
        assertEquals(text(HomeGameAvailability.UNKNOWN), HomeGameInfoItem.createParkingItem(context, null, navigation).subtitle)
    }

    @Test
    fun eachCardOpensItsScreen() {
        (HomeGameInfoItem.createTicketsItem(context, null, navigation) as HomeGameInfoItem).onClick()
        // Takes an empty list without a cast, since this factory's result already exposes onClick
        // and subtitle.
        HomeGameInfoItem.createParkingItem(context, emptyList(), navigation).onClick()
        HomeGameInfoItem.createArenaItem(context, navigation).onClick()
        // The order must match the order of the clicks above.
        assertEquals(listOf("tickets", "parking", "arena"), opened)
    }
}
