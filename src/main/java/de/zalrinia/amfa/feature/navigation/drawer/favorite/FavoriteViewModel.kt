/*
 * Keeps the favorite drawer items in LiveData. The list is loaded from FavoritesStore when the
 * ViewModel is created and is written back to the store on every setFavorites call.
 */
package de.zalrinia.amfa.feature.navigation.drawer.favorite

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem

class FavoriteViewModel : ViewModel() {
    val favorites: List<DrawerItem>?
        get() = favoritesLiveData.value

    private val favoritesLiveData: MutableLiveData<List<DrawerItem>> = MutableLiveData<List<DrawerItem>>().apply {
        value = FavoritesStore.getInstance().loadItems()
    }

    fun getFavoritesLiveData(): MutableLiveData<List<DrawerItem>> {
        return favoritesLiveData
    }

    fun setFavorites(favorites: List<DrawerItem>) {
        // Observers are notified before the list is saved, and assigning value must happen on the
        // main thread.
        favoritesLiveData.value = favorites
        FavoritesStore.getInstance().saveItems(favorites)
    }
}
