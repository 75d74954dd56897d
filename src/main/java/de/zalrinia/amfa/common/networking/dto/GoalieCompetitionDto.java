/*
 * Goalie statistics for one competition: games played, shutouts, goals against, save percentage as
 * a float, and rank.
 */
package de.zalrinia.amfa.common.networking.dto;

import de.zalrinia.amfa.data.entity.Competition;

public class GoalieCompetitionDto extends BaseDto {

	public int id;
	public String title;
	public Competition.Type type;
	public int gamesplayed;
	public int shutouts;
	public int goalsagainst;
	public float savepercentage;
	public int rank;
}
