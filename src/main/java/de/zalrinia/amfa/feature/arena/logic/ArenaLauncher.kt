/*
 * Shows the parking lot sheet and opens a map view intent for a lot. showSheet does nothing unless
 * the context is an AppCompatActivity, since the sheet needs its support fragment manager.
 */
package de.zalrinia.amfa.feature.arena.logic

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import de.zalrinia.amfa.feature.arena.ParkingLotInfoSheet
import de.zalrinia.amfa.feature.gameday.homegame.parking.ParkingLot

fun Context.showSheet(parkingLot: ParkingLot?) =
    (this as? AppCompatActivity)?.showSheetInActivity(parkingLot)

fun AppCompatActivity.showSheetInActivity(parkingLot: ParkingLot?) {
    // The class simple name is used as the fragment tag.
    ParkingLotInfoSheet
        .newInstance(parkingLot = parkingLot)
        .show(supportFragmentManager, ParkingLotInfoSheet::class.java.simpleName)
}

fun Context.openMap(parkingLot: ParkingLot?) {
    // A null lot falls back to the arena's navigation uri.
    val uri = parkingLot?.getNavigationUri(this) ?: ParkingLot.getArenaNavigationUri(this)
    startActivity(Intent(Intent.ACTION_VIEW, uri))
}
