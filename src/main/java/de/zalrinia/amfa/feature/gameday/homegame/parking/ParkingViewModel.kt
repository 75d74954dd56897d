/*
 * Keeps the latest list of parking lot states in LiveData so screens can load, read and observe
 * it. updateParkingLotStates fetches the full list from the parking lot state service on the IO
 * dispatcher inside viewModelScope and hands it to postParkingLotStates. That posts the list to
 * observers registered through observeParkingLotStates. refreshParkingLots only calls the
 * separately held manager and does not touch this LiveData itself.
 */
package de.zalrinia.amfa.feature.gameday.homegame.parking

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.zalrinia.amfa.common.networking.manager.parking.ParkingLotStateManager
import de.zalrinia.amfa.data.ServiceProvider
import de.zalrinia.amfa.data.entity.ParkingLotState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ParkingViewModel : ViewModel() {

    private val parkingManager: ParkingLotStateManager = ParkingLotStateManager()

    private val parkingLotStates = MutableLiveData<List<ParkingLotState>>()

    /**
     * Returns the last applied value, which is null until a post has reached the main thread; a
     * post still pending is not visible here yet.
     */
    fun getCurrentParkingLotStates(): List<ParkingLotState>? = parkingLotStates.value

    /**
     * The returned Job is cancelled together with the ViewModel, and callers may join or cancel
     * it.
     */
    fun updateParkingLotStates(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            postParkingLotStates(ServiceProvider.getParkingLotStateService().all)
        }
    }

    fun observeParkingLotStates(
        lifecycleOwner: LifecycleOwner,
        onObserve: (List<ParkingLotState>) -> Unit
    ) {
        // Values are delivered only while the owner is at least started, and the observer is
        // removed when the owner is destroyed.
        parkingLotStates.observe(lifecycleOwner, Observer(onObserve))
    }

    fun refreshParkingLots() {
        parkingManager.fetchParkingLotStates()
    }

    /**
     * postValue allows calls from the IO coroutine; several posts made before the main thread runs
     * deliver only the last one.
     */
    fun postParkingLotStates(list: List<ParkingLotState>?) {
        parkingLotStates.postValue(list)
    }
}
