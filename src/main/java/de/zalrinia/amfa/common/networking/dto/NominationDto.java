/*
 * One nominated player of a game with that player's counting statistics for the game. Gson reads
 * most fields from lowercase keys given by SerializedName. Fields without an annotation, such as
 * position_detail, match, goals, assists, points, majors, minors, turnovers and side, use their
 * Java names as keys.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

import de.zalrinia.amfa.data.entity.Player;

public class NominationDto extends AdlerDto {
	@SerializedName ("playerid")
	public int playerId;
	public Player.Position position;
	/**
	 * Named position_detail so that it matches the key directly, whereas GoaliePlayerDto maps the
	 * same key to positionDetail through SerializedName.
	 */
	public Player.PositionDetail position_detail;
	public int match;
	public String jersey;
	public String firstname;
	public String lastname;
	public int goals;
	public int assists;
	@SerializedName ("plusminus")
	public int plusMinus;
	@SerializedName ("penaltyminutes")
	public int penaltyMinutes;
	@SerializedName ("powerplaygoals")
	public int powerPlayGoals;
	@SerializedName ("shorthandedgoals")
	public int shortHandedGoals;
	/**
	 * The key gametieinggoals and the field name gameTyingGoals differ in spelling; only the
	 * annotation string has to match the JSON.
	 */
	@SerializedName ("gametieinggoals")
	public int gameTyingGoals;
	@SerializedName ("gamewinninggoals")
	public int gameWinningGoals;
	@SerializedName ("overtimegoals")
	public int overTimeGoals;
	public int points;
	@SerializedName ("faceoffs")
	public int faceOffs;
	@SerializedName ("faceoffswon")
	public int faceOffsWon;
	@SerializedName ("looseballs")
	public int looseBalls;
	public int majors;
	public int minors;
	@SerializedName ("shotsoffgoal")
	public int shotsOffGoal;
	@SerializedName ("shotsongoal")
	public int shotsOnGoal;
	@SerializedName ("unassistedgoals")
	public int unassistedGoals;
	@SerializedName ("firstgoals")
	public int firstGoals;
	public int turnovers;
	@SerializedName ("grossmisconduct")
	public int grossMisconduct;
	@SerializedName ("tenminute")
	public int tenMinute;
	@SerializedName ("gamemisconduct")
	public int gameMisconduct;
	@SerializedName ("causedturnovers")
	public int causedTurnOvers;
	/**
	 * side is kept as free text, not an enum.
	 */
	public String side;
}
