/*
 * Builds the tickets, parking and arena entries of the home game info screen, each with a fixed
 * sort index that getCount returns. Each factory works out an availability from its input data and
 * takes both the colour and the subtitle text from it. The subtitle is resolved once through the
 * given Context, so it does not change until the entry is rebuilt. Each click goes to the matching
 * HomeGameInfoCallback method as a bound reference, so the callback object is fixed when the entry
 * is created.
 */
package de.zalrinia.amfa.feature.gameday.homegame.info.item

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes

import de.zalrinia.amfa.ColorIds
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.data.entity.Game
import de.zalrinia.amfa.data.entity.ParkingLotState
import de.zalrinia.amfa.feature.gameday.homegame.info.HomeGameAvailability
import de.zalrinia.amfa.feature.gameday.homegame.info.HomeGameInfoCallback
import de.zalrinia.amfa.feature.gameday.homegame.parking.ParkingAvailability
import de.zalrinia.amfa.feature.gameday.homegame.parking.maxOccupationOf

data class HomeGameInfoItem(val sortIndex: Int,
                            @StringRes val iconResId: Int?,
                            @ColorRes val colorResId: Int,
                            @StringRes val titleRes: Int,
                            val subtitle: String?,
                            val contentDescription: String?,
                            val onClick: () -> Unit) : ItemCounter {

    override fun getCount() = sortIndex

    /**
     * The factories use sort indices 0 for tickets, 1 for parking and 2 for arena, which sit below
     * the flyer entry's 3.
     */
    companion object Factory {

        /**
         * Has no data input: the colour and subtitle are always the same arena resources.
         */
        fun createArenaItem(context: Context, navigation: HomeGameInfoCallback): HomeGameInfoItem =
                HomeGameInfoItem(2,
                                 StringResourceIds.arenaIcon,
                                 ColorIds.arenaInfo,
                                 StringResourceIds.arenaTitle,
                                 context.getString(StringResourceIds.arenaSubtitle),
                                 null,
                                 navigation::openArena)

        fun createParkingItem(context: Context, list: List<ParkingLotState>?, navigation: HomeGameInfoCallback): HomeGameInfoItem {
            // This is null when the list is null, and also when no state carries an occupation,
            // because maxOccupationOf drops null occupations and an empty list yields null.
            val occupation = list?.maxOccupationOf()

            // The when needs no else branch because null and the three ParkingAvailability values
            // are all covered; for example, one FULL lot among EMPTY ones gives UNAVAILABLE,
            // provided FULL has the lowest priority value.
            val availability = when (occupation) {
                null -> HomeGameAvailability.UNKNOWN
                ParkingAvailability.EMPTY -> HomeGameAvailability.AVAILABLE
                ParkingAvailability.PARTIAL -> HomeGameAvailability.PARTIAL
                ParkingAvailability.FULL -> HomeGameAvailability.UNAVAILABLE
            }

            return HomeGameInfoItem(1,
                                    StringResourceIds.parkingIcon,
                                    availability.colorRes,
                                    StringResourceIds.parkingTitle,
                                    context.getString(availability.stringRes),
                                    null,
                                    navigation::openParking)
        }

        /**
         * Declared to return ItemCounter even though it builds a HomeGameInfoItem. A missing game
         * and a sold-out game both give UNAVAILABLE.
         */
        fun createTicketsItem(context: Context, game: Game?, navigation: HomeGameInfoCallback): ItemCounter {
            val availability = when (game) {
                null -> HomeGameAvailability.UNAVAILABLE
                else -> if (game.areTicketsSoldOut) HomeGameAvailability.UNAVAILABLE
                        else HomeGameAvailability.AVAILABLE
            }

            // The subtitle shows the availability text, while the game's ticketing note goes into
            // the contentDescription field and is null when there is no game.
            return HomeGameInfoItem(0,
                                    StringResourceIds.ticketsIcon,
                                    availability.colorRes,
                                    StringResourceIds.ticketsTitle,
                                    context.getString(availability.stringRes),
                                    game?.ticketingNote,
                                    navigation::openTickets)
        }

    }

}
