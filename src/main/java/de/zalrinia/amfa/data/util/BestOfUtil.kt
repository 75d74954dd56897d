/*
 * Reports true only for a non-null game whose bestOf is above one; null gives false.
 */
package de.zalrinia.amfa.data.util

import de.zalrinia.amfa.data.entity.Game

class BestOfUtil {
    companion object {
        fun isBestOfMulti(game: Game?) = game != null && game.bestOf > 1
    }
}
