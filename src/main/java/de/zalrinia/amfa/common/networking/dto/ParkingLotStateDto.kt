/*
 * Free-space count for a lot id. parkingLot looks up id with ParkingLot.findByNumber on every read
 * and gives null if there is no match.
 */
package de.zalrinia.amfa.common.networking.dto

import com.google.gson.annotations.SerializedName
import de.zalrinia.amfa.feature.gameday.homegame.parking.ParkingLot

data class ParkingLotStateDto(
        @SerializedName("id") val id: Int,
        @SerializedName("freeSpaces") val freeSpaces: Int) {
    val parkingLot: ParkingLot?
        get() = ParkingLot.findByNumber(this.id)
}
