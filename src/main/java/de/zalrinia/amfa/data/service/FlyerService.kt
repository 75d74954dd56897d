/*
 * Stores flyers from the server against their game, reusing the stored row with the same server
 * id, so saving again updates it instead of adding a second flyer. Lookups go straight to the
 * flyer DAO.
 */
package de.zalrinia.amfa.data.service

import android.util.Log
import com.zalrinia.android.core.extensions.getSimpleClassName
import de.zalrinia.amfa.common.networking.dto.FlyerDto
import de.zalrinia.amfa.data.dao.FlyerDao
import de.zalrinia.amfa.data.entity.Flyer
import de.zalrinia.amfa.data.entity.Game
import de.zalrinia.amfa.feature.gameday.flyer.FlyerDtoMapper

class FlyerService : BaseService<Flyer, FlyerDao>(FlyerDao()) {
    fun getFlyerForGame(game: Game): Flyer? = getDao().findByGame(game)

    fun getFlyerById(id: Int): Flyer? = getDao().findByServerId(id)

    fun saveFlyer(dto: FlyerDto, parent: Game) {
        try {
            // A DTO without an id throws here and is only logged, so nothing is saved.
            val id = requireNotNull(dto.id)
            val flyer = getDao().findByServerId(id) ?: Flyer()
            flyer.game = parent
            FlyerDtoMapper().fillFromDto(dto, flyer)
            getDao().save(flyer)
        } catch (e: IllegalArgumentException) {
            Log.e(this.getSimpleClassName(), e.toString(), e)
        }
    }
}
