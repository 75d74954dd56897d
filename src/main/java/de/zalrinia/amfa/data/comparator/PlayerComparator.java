/*
 * Sorts players from highest to lowest score. A goaltender's score is his games played plus his
 * points, summed over all competitions. Every other position scores 1000 plus points, so skaters
 * almost always rank ahead of goaltenders.
 */
package de.zalrinia.amfa.data.comparator;

import de.zalrinia.amfa.data.entity.Competition;
import de.zalrinia.amfa.data.entity.Player;

import java.util.Comparator;

public class PlayerComparator implements Comparator<Player> {
	@Override
	public int compare(Player player1, Player player2) {
		// Goaltenders start from their games played, everyone else from 1000; points are added on top.
		int count1 = 1000;
		int count2 = 1000;
		if(player1.getPosition() == Player.Position.GOALTENDER) {
			count1 = 0;
			for (Competition competition : player1.getCompetitions()) {
				count1 += competition.getGamesPlayed();
			}
		}
		if(player2.getPosition() == Player.Position.GOALTENDER) {
			count2 = 0;
			for (Competition competition : player2.getCompetitions()) {
				count2 += competition.getGamesPlayed();
			}
		}
		for (Competition competition : player1.getCompetitions()) {
			count1 += competition.getPoints();
		}
		for (Competition competition : player2.getCompetitions()) {
			count2 += competition.getPoints();
		}

		// Subtracting count1 from count2 puts the larger score first. Example: a skater with 12
		// points scores 1012, while a goaltender with 30 games and 2 points scores 32, so the
		// result is negative and the skater sorts ahead.
		return count2 - count1;
	}
}
