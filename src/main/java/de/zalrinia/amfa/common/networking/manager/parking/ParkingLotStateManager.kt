/*
 * Fetches parking lot states through the parking API. On success it stores the returned data with
 * the parking lot state service and then posts a ParkingLotEvent; on failure it posts a
 * ParkingErrorEvent instead.
 */
package de.zalrinia.amfa.common.networking.manager.parking

import de.zalrinia.amfa.common.networking.events.ParkingErrorEvent
import de.zalrinia.amfa.common.networking.events.ParkingLotEvent
import de.zalrinia.amfa.common.networking.manager.base.ApiRequestManager
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.data.ServiceProvider

class ParkingLotStateManager : ApiRequestManager() {

    private val parkingApi : ParkingApi = ParkingManager.INSTANCE.createService(ParkingApi::class)

    fun fetchParkingLotStates() {
        enqueueRequest(
            parkingApi::getParkingLotStates,
            { data ->
                ServiceProvider.getParkingLotStateService().saveAll(data)
                // The event is posted after saveAll, so listeners that react to it read states
                // that are already stored.
                EventBusHelper.post(ParkingLotEvent())
            },
            { EventBusHelper.post(ParkingErrorEvent()) }
        )
    }
}
