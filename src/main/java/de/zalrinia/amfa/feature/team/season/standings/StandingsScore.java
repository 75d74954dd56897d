/*
 * ORMLite entity for one club's row in a standings table. It holds club identity, game and
 * win/loss counts, points, goals, penalty minutes, home/road record and streak text, rank, group
 * and points per game. A row links to its StandingsCompetition only through the plain
 * competitionServerId value. StandingsRepository fills every column except winningPercentage from
 * a StandingsScoreDto. Several setters are package-private, so those fields can be changed only
 * from inside this package.
 */
package de.zalrinia.amfa.feature.team.season.standings;

import com.j256.ormlite.field.DatabaseField;

import de.zalrinia.amfa.data.entity.AdlerEntity;

public class StandingsScore extends AdlerEntity {


	/**
	 * StandingsRepository sets this to the competition DTO's id, the same server id that getScores
	 * passes to findByCompetitionId. A row with any other value is not returned for that
	 * competition.
	 */
	@DatabaseField(columnName = "competitionServerId")
	private int competitionServerId;

	@DatabaseField(columnName = "clubID")
	private int clubID;
	@DatabaseField(columnName = "clubTitle")
	private String clubTitle;
	@DatabaseField(columnName = "clubShortTitle")
	private String clubShortTitle;
	@DatabaseField(columnName = "clubLogoId")
	private int clubLogoId;

	@DatabaseField(columnName = "gamesPlayed")
	private int gamesPlayed;
	@DatabaseField(columnName = "wins")
	private int wins;
	@DatabaseField(columnName = "losses")
	private int losses;
	@DatabaseField(columnName = "overtimeLosses")
	private int overtimeLosses;
	@DatabaseField(columnName = "overtimeWins")
	private int overtimeWins;
	/**
	 * The column name is "shootoutWins" with a lowercase o, while the field is shootOutWins.
	 * Queries by column name must use the column's spelling.
	 */
	@DatabaseField(columnName = "shootoutWins")
	private int shootOutWins;

	@DatabaseField(columnName = "points")
	private int points;
	/**
	 * The road record, home record and streak are stored as the text the server sends, not as
	 * separate counts.
	 */
	@DatabaseField(columnName = "roadRecord")
	private String roadRecord;
	@DatabaseField(columnName = "homeRecord")
	private String homeRecord;
	@DatabaseField(columnName = "teamStreak")
	private String teamStreak;

	/**
	 * Declared int. StandingsRepository never calls setWinningPercentage, so rows it creates hold
	 * 0 here.
	 */
	@DatabaseField(columnName = "winningPercentage")
	private int winningPercentage;
	@DatabaseField(columnName = "rank")
	private int rank;
	@DatabaseField(columnName = "groupTitle")
	private String groupTitle;
	@DatabaseField(columnName = "goalsFor")
	private int goalsFor;
	@DatabaseField(columnName = "goalsAgainst")
	private int goalsAgainst;
	@DatabaseField(columnName = "penaltyMinutes")
	private int penaltyMinutes;
	/**
	 * Stored as a float, the only fractional number in the row.
	 */
	@DatabaseField(columnName = "pointsPerGame")
	private float pointsPerGame;


	public int getClubID() {
		return clubID;
	}

	/**
	 * Package-private, like several setters below. StandingsRepository in this package can write
	 * the value; code in other packages can only read it.
	 */
	void setClubID(int clubID) {
		this.clubID = clubID;
	}

	public int getClubLogoId() {
		return clubLogoId;
	}

	void setClubLogoId(int clubLogoId) {
		this.clubLogoId = clubLogoId;
	}

	public String getClubShortTitle() {
		return clubShortTitle;
	}

	public void setClubShortTitle(String clubShortTitle) {
		this.clubShortTitle = clubShortTitle;
	}

	public String getClubTitle() {
		return clubTitle;
	}

	void setClubTitle(String clubTitle) {
		this.clubTitle = clubTitle;
	}

	public int getCompetitionServerId() {
		return competitionServerId;
	}

	void setCompetitionServerId(int competitionServerId) {
		this.competitionServerId = competitionServerId;
	}

	public int getGamesPlayed() {
		return gamesPlayed;
	}

	public void setGamesPlayed(int gamesPlayed) {
		this.gamesPlayed = gamesPlayed;
	}

	public int getGoalsAgainst() {
		return goalsAgainst;
	}

	public void setGoalsAgainst(int goalsAgainst) {
		this.goalsAgainst = goalsAgainst;
	}

	public int getGoalsFor() {
		return goalsFor;
	}

	public void setGoalsFor(int goalsFor) {
		this.goalsFor = goalsFor;
	}

	public String getGroupTitle() {
		return groupTitle;
	}

	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}

	public String getHomeRecord() {
		return homeRecord;
	}

	void setHomeRecord(String homeRecord) {
		this.homeRecord = homeRecord;
	}

	public int getLosses() {
		return losses;
	}

	public void setLosses(int losses) {
		this.losses = losses;
	}

	public int getOvertimeLosses() {
		return overtimeLosses;
	}

	void setOvertimeLosses(int overtimeLosses) {
		this.overtimeLosses = overtimeLosses;
	}

	public int getOvertimeWins() {
		return overtimeWins;
	}

	void setOvertimeWins(int overtimeWins) {
		this.overtimeWins = overtimeWins;
	}

	public int getPenaltyMinutes() {
		return penaltyMinutes;
	}

	public void setPenaltyMinutes(int penaltyMinutes) {
		this.penaltyMinutes = penaltyMinutes;
	}

	public float getPointsPerGame() {
		return pointsPerGame;
	}

	/**
	 * The setter is named setPointPerGame (singular) while the getter is getPointsPerGame.
	 * StandingsRepository calls it by this name.
	 */
	public void setPointPerGame(float pointsPerGame) {
		this.pointsPerGame = pointsPerGame;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getRoadRecord() {
		return roadRecord;
	}

	void setRoadRecord(String roadRecord) {
		this.roadRecord = roadRecord;
	}

	public int getShootOutWins() {
		return shootOutWins;
	}

	void setShootOutWins(int shootOutWins) {
		this.shootOutWins = shootOutWins;
	}

	public String getTeamStreak() {
		return teamStreak;
	}

	void setTeamStreak(String teamStreak) {
		this.teamStreak = teamStreak;
	}

	public int getWinningPercentage() {
		return winningPercentage;
	}

	public void setWinningPercentage(int winningPercentage) {
		this.winningPercentage = winningPercentage;
	}

	public int getWins() {
		return wins;
	}

	public void setWins(int wins) {
		this.wins = wins;
	}
}
