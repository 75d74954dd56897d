package de.zalrinia.amfa.feature.gameday.homegame.parking

import de.zalrinia.amfa.data.entity.ParkingLotState

/**
 * The highest priority wins. An empty list gives null.
 */
private fun List<ParkingAvailability>.maxOccupation(): ParkingAvailability? =
        this.maxByOrNull(ParkingAvailability::getPriority)

/**
 * States with a null occupation are skipped.
 */
fun List<ParkingLotState>.maxOccupationOf(): ParkingAvailability? =
        this.mapNotNull { it.occupation }.maxOccupation()
