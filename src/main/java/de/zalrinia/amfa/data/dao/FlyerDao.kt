/*
 * Finds the flyer that belongs to a game through the ORMLite DAO that BaseDao provides.
 */
package de.zalrinia.amfa.data.dao

import android.util.Log
import com.zalrinia.android.core.extensions.getSimpleClassName
import de.zalrinia.amfa.data.entity.Flyer
import de.zalrinia.amfa.data.entity.Game
import java.sql.SQLException

class FlyerDao : BaseDao<Flyer>(Flyer::class.java) {
    fun findByGame(game: Game): Flyer? {
        try {
            // If several flyers reference the game, only the first row is returned.
            return dao.queryBuilder().where().eq(Flyer.Column.GAME, game).queryForFirst()
        } catch (e: SQLException) {
            Log.e(getSimpleClassName(), e.toString(), e)
        }

        // This is reached on no match and after a logged SQLException alike.
        return null
    }
}
