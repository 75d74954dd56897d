/*
 * Statistics for one competition, mixing skater counts such as goals, assists and faceoffs with
 * goalie figures such as saves and goals against average.
 */
package de.zalrinia.amfa.common.networking.dto;

import de.zalrinia.amfa.data.entity.Competition;

public class CompetitionDto extends BaseDto {

	public int id;
	public String title;
	public boolean active;
	/**
	 * Gson maps the JSON value onto a Competition.Type constant; an unknown value becomes null.
	 */
	public Competition.Type type;
	public int assists;
	public int faceoffs;
	public int faceoffsWon;
	public int gamesplayed;
	public int gamewinningGoals;
	public int goals;
	public int goalsagainst;
	public float goalsagainstaverage;
	public int looseBalls;
	public int penaltyMinutes;
	public int plusMinus;
	public int points;
	public int powerplayGoals;
	public float savepercentage;
	public int saves;
	public float shootingPercentage;
	public int shorthandedGoals;
	public int shotsOnGoal;
	public int shotsTotal;
}
