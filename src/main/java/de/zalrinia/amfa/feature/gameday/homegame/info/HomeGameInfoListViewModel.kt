/*
 * Holds the home-game info data for HomeGameInfoFragment in LiveData and turns it into a sorted
 * card list. The update functions fetch the next game, the parking lot states or the flyer from
 * services on a background dispatcher and post the results. Observers in the fragment then call
 * buildInfoItems, which reads the current values and posts a fresh list. Values are posted rather
 * than set, so each one lands on the main thread some time after the fetch.
 */
package de.zalrinia.amfa.feature.gameday.homegame.info

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.zalrinia.amfa.data.ServiceProvider
import de.zalrinia.amfa.data.entity.Flyer
import de.zalrinia.amfa.data.entity.Game
import de.zalrinia.amfa.data.entity.ParkingLotState
import de.zalrinia.amfa.feature.gameday.homegame.info.item.GameDayFlyerItem
import de.zalrinia.amfa.feature.gameday.homegame.info.item.HomeGameInfoItem
import de.zalrinia.amfa.feature.gameday.homegame.info.item.ItemCounter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeGameInfoListViewModel : ViewModel() {

    private val gameService = ServiceProvider.getGameService()
    private val parkingLotService = ServiceProvider.getParkingLotStateService()
    private val flyerService = ServiceProvider.getFlyerService()

    private val gameData = MutableLiveData<Game>()
    private val parkingLotStates = MutableLiveData<List<ParkingLotState>>()
    private val flyerData = MutableLiveData<Flyer>()

    private val infoItems = MutableLiveData<List<ItemCounter>>()

    /**
     * Returns the last value applied to the LiveData. A postValue is not visible here until the
     * main thread applies it.
     */
    private fun getFlyer() = flyerData.value

    private fun getCurrentGame() = gameData.value

    private fun getCurrentParkingLotStates() = parkingLotStates.value

    private fun setFlyer(flyer: Flyer?) {
        flyerData.postValue(flyer)
    }

    private fun setGame(game: Game?) {
        gameData.postValue(game)
    }

    private fun setParkingLotStates(parkingLotStates: List<ParkingLotState>?) {
        this.parkingLotStates.postValue(parkingLotStates)
    }

    fun observeFlyer(owner: LifecycleOwner, onObserve: (value: Flyer?) -> Unit) {
        flyerData.observe(owner, onObserve)
    }

    fun observeGame(owner: LifecycleOwner, onObserve: (value: Game?) -> Unit) {
        gameData.observe(owner, onObserve)
    }

    fun observeInfoItems(owner: LifecycleOwner, onObserve: (value: List<ItemCounter>) -> Unit) {
        infoItems.observe(owner, onObserve)
    }

    fun observeParkingLotStates(
        owner: LifecycleOwner,
        onObserve: (value: List<ParkingLotState>) -> Unit
    ) {
        parkingLotStates.observe(owner, onObserve)
    }

    /**
     * Uses whatever game is current when it runs. With no game it posts null, which clears any
     * earlier flyer.
     */
    fun updateFlyer() = viewModelScope.launch(Dispatchers.Default) {
        val flyer = getCurrentGame()?.let { flyerService.getFlyerForGame(it) }
        setFlyer(flyer)
    }

    fun updateGame() = viewModelScope.launch(Dispatchers.Default) {
        val game = gameService.findNextGame()
        setGame(game)
    }

    fun updateParkingLotStates() = viewModelScope.launch(Dispatchers.Default) {
        val parkingLotStates = parkingLotService.getAll()
        setParkingLotStates(parkingLotStates)
    }

    fun buildInfoItems(context: Context, navigation: HomeGameInfoCallback) {
        val factory = HomeGameInfoItem.Factory

        // Null factory results and a missing flyer are dropped. The remaining cards are ordered by
        // count, and because sortedBy is stable, cards with equal counts keep the order written
        // here.
        val infoItems = listOfNotNull(
            factory.createTicketsItem(context, getCurrentGame(), navigation),
            factory.createParkingItem(context, getCurrentParkingLotStates(), navigation),
            factory.createArenaItem(context, navigation),
            getFlyer()?.let { GameDayFlyerItem(it, navigation) },
        ).sortedBy { it.count }

        // Posting lets this call run on any thread; the fragment's infoItems observer then
        // receives the new list.
        this.infoItems.postValue(infoItems)
    }
}
