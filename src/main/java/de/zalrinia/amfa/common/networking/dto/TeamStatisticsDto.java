/*
 * Season statistics of a team: totals, wins and losses split into home, away and overtime, the
 * last ten games, points, goals, penalty minutes and rank, plus lists of scorers and goalies.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamStatisticsDto extends AdlerDto {

    public int gamesPlayed;
    public int wins;
    public int losses;
    public int homeOtWins;
    public int awayOtWins;
    public int homeOtLosses;
    public int awayOtLosses;
    public int homeWins;
    public int awayWins;
    public int homeLosses;
    public int awayLosses;
    /**
     * The server keys spell out ten, as in lasttenWins, while the fields use the digit.
     */
    @SerializedName("lasttenWins")
    public int last10Wins;
    @SerializedName("lasttenOtWins")
    public int last10OtWins;
    @SerializedName("lasttenOtLosses")
    public int last10OtLosses;
    @SerializedName("lasttenLosses")
    public int last10Losses;
    public int points;
    @SerializedName("goalsfor")
    public int goalsFor;
    @SerializedName("goalsagainst")
    public int goalsAgainst;
    @SerializedName("penaltyminutes")
    public int penaltyMinutes;
    public int rank;

    public List<ScorerPlayerDto> scorer;

    public List<StatisticsGoaliePlayerDto> goalies;

}
