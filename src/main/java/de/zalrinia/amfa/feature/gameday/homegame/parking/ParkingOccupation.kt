package de.zalrinia.amfa.feature.gameday.homegame.parking

import de.zalrinia.amfa.data.entity.ParkingLotState

/**
 * The lowest priority, the fullest level, wins. An empty list gives null.
 */
private fun List<ParkingAvailability>.maxOccupation(): ParkingAvailability? =
        this.minByOrNull(ParkingAvailability::getPriority)

/**
 * States with a null occupation are skipped.
 */
fun List<ParkingLotState>.maxOccupationOf(): ParkingAvailability? =
        this.mapNotNull { it.occupation }.maxOccupation()
