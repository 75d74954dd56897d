/*
 * Carries one club's standings row as parsed from the network: club identity and logo id, rank,
 * game and goal counts, points, record strings, and the group title used to split the table.
 */
package de.zalrinia.amfa.feature.team.season.standings.dto;

import com.google.gson.annotations.SerializedName;

import de.zalrinia.amfa.common.networking.dto.AdlerDto;

public class StandingsScoreDto extends AdlerDto {
    public int clubID;
    public String clubShortTitle;
    public String clubTitle;
    public int clubLogoID;
    public int rank;
    /**
     * These JSON keys are lowercase, so the annotations map them onto the camel-case fields.
     */
    @SerializedName("gamesplayed") public int gamesPlayed;
    public int wins;
    public int losses;
    @SerializedName("overtimewins") public int overtimeWins;
    @SerializedName("overtimelosses") public int overTimeLosses;
    @SerializedName("shootoutwins") public int shootOutWins;
    @SerializedName("goalsfor") public int goalsFor;
    @SerializedName("goalsagainst") public int goalsAgainst;
    public int points;
    public float pointsPerGame;
    @SerializedName("homerecord") public String homeRecord;
    @SerializedName("roadrecord") public String roadRecord;
    @SerializedName("teamstreak") public String teamStreak;
    @SerializedName("penaltyminutes") public int penaltyMinutes;
    public String groupTitle;
}
