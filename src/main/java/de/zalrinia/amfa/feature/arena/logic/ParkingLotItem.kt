/*
 * Holds an optional parking lot together with its optional state.
 */
package de.zalrinia.amfa.feature.arena.logic

import de.zalrinia.amfa.data.entity.ParkingLotState
import de.zalrinia.amfa.feature.gameday.homegame.parking.ParkingLot

data class ParkingLotItem(
    val parkingLot: ParkingLot?,
    val parkingLotState: ParkingLotState?
)
