/*
 * Copies the arena map PDF asset into the cache on the IO dispatcher and passes the resulting
 * file, which may be null, to observers through LiveData.
 */
package de.zalrinia.amfa.feature.arena.map

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.zalrinia.amfa.common.util.AssetCopier
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ArenaMapViewModel : ViewModel() {
    private val pdfFile = MutableLiveData<File?>()

    fun fetchPdf(context: Context) = viewModelScope.launch(Dispatchers.IO) {
        // postValue is used because this runs off the main thread, and only the last posted value
        // reaches observers.
        pdfFile.postValue(AssetCopier.run { context.copyAssetToCache("pdf/arena_map.pdf") })
    }

    fun observePdf(owner: LifecycleOwner, onObserve: (File?) -> Unit) =
        pdfFile.observe(owner) { onObserve(it) }
}
