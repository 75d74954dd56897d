/*
 * Orders games by match day, then by start time when the match days rank equally. The first
 * character of a match day is looked up in a fixed prefix list, and the number after it is read;
 * both are combined into one rank.
 */
package de.zalrinia.amfa.data.comparator

import de.zalrinia.amfa.data.entity.Game
import java.util.Locale

class GameComparator : Comparator<Game> {
    private fun getMatchDayNumber(game: Game): Int? {
        // drop(1) skips the prefix character, and a non-numeric remainder gives null.
        return game.matchDay?.takeIf { it.isNotBlank() }
            ?.drop(1)?.toIntOrNull()
    }

    private fun getMatchDayLetter(game: Game): String? {
        return game.matchDay?.takeIf { it.isNotBlank() }
            ?.take(1)?.uppercase(Locale.getDefault())
    }

    // Orders by the position of the match day prefix, then by the number that follows it.
    private fun getMatchDayRank(game: Game): Int? {
        val matchDayLetter = getMatchDayLetter(game) ?: return null
        // The prefix index is multiplied by 10 and the number is added, so "V2" gives 1*10+2 = 12
        // and "h1" gives 21, and a missing number counts as 0.
        return indexOfLetter(arrayOf("1", "V", "H", "F"), matchDayLetter)?.times(10)
            ?.plus(getMatchDayNumber(game) ?: 0)
    }

    private fun indexOfLetter(letters: Array<String>, letter: String): Int? {
        return if (letters.contains(letter)) letters.indexOf(letter) else null
    }

    override fun compare(gameOne: Game, gameTwo: Game): Int {
        // A blank match day or an unknown prefix ranks 0, the same as "1" with no number.
        val rank1 = getMatchDayRank(gameOne) ?: 0
        val rank2 = getMatchDayRank(gameTwo) ?: 0
        return if (rank1 == rank2) {
            // If the first game has no start time, the games compare equal.
            gameOne.matchStart?.compareTo(gameTwo.matchStart) ?: 0
        } else {
            rank1.compareTo(rank2)
        }
    }
}
