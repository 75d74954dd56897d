/*
 * Looks up a flyer by id off the main thread and publishes its absolute URL as LiveData for the
 * fragment.
 */
package de.zalrinia.amfa.feature.gameday.homegame.flyer

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.zalrinia.amfa.common.networking.service.AdlerUrls
import de.zalrinia.amfa.data.ServiceProvider
import de.zalrinia.amfa.data.service.FlyerService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FlyerViewModel : ViewModel() {

  private val urlLiveData = MutableLiveData<String>()
  private val repository: FlyerService = ServiceProvider.getFlyerService()

  fun observeUrl(owner: LifecycleOwner, onObserve: (String?) -> Unit) {
    urlLiveData.observe(owner, Observer(onObserve))
  }

  /**
   * Runs on Dispatchers.Default, hence postValue. It yields null when no flyer matches or the
   * flyer has no url, and the job is cancelled when the ViewModel is cleared.
   */
  fun updateFlyer(id: Int) = viewModelScope.launch(Dispatchers.Default) {
    val url = repository.getFlyerById(id)?.url?.let { AdlerUrls.getAbsoluteUrl(it) }
    urlLiveData.postValue(url)
  }

}
