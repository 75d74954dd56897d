/*
 * Holds the data for the flyer entry on the home game info screen: a fixed sort index, colour and
 * title resources, the flyer's own title and thumbnail, and a click action.
 */
package de.zalrinia.amfa.feature.gameday.homegame.info.item

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

import de.zalrinia.amfa.ColorIds
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.data.entity.Flyer
import de.zalrinia.amfa.feature.gameday.homegame.info.HomeGameInfoCallback

data class GameDayFlyerItem(val sortIndex: Int,
                            @ColorRes val colorResId: Int,
                            @StringRes val titleRes: Int,
                            val flyerTitle: String?,
                            val thumbnailId: Int?,
                            val onClick: () -> Unit) : ItemCounter {

    override fun getCount() = sortIndex

    /**
     * Builds the entry from a Flyer, always with sort index 3; the click lambda captures both the
     * flyer and the callback, so tapping later calls showFlyer with this exact flyer.
     */
    constructor(flyer: Flyer, navigation: HomeGameInfoCallback) :
            this(3,
                 ColorIds.gameDayFlyer,
                 StringResourceIds.gameDayFlyerTitle,
                 flyer.title,
                 flyer.thumbnailId,
                 { navigation.showFlyer(flyer) })

}
