/*
 * Scheduled game as parsed by Gson: start time, both clubs with ids, names, short names, logos,
 * scores and ranks, league and competition data, and status. Most fields are bound to lowercase
 * server keys with @SerializedName, so the Java names can change freely while the annotation
 * values cannot.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

import de.zalrinia.amfa.data.entity.Competition;
import de.zalrinia.amfa.data.entity.Game;

import org.joda.time.DateTime;

public class ScheduleGameDto extends BaseGameDto {
    @SerializedName("matchstart")
    public DateTime matchStart;
    @SerializedName("homeclubid")
    public int homeTeamId;
    @SerializedName("hometeam")
    public String homeTeam;
    @SerializedName("hometeam_short")
    public String hometeamShort;
    @SerializedName("homelogoid")
    public int homeLogoId;
    @SerializedName("awayclubid")
    public int awayTeamId;
    @SerializedName("awayteam")
    public String awayTeam;
    @SerializedName("awayteam_short")
    public String awayTeamShort;
    @SerializedName("awaylogoid")
    public int awayLogoId;
    @SerializedName("ligaid")
    public int ligaId;
    @SerializedName("homescore")
    public int homeScore;
    @SerializedName("awayscore")
    public int awayScore;

    @SerializedName("ligalogoid")
    public int ligaLogoId;
    @SerializedName("homerank")
    public int homeRank;
    @SerializedName("awayrank")
    public int awayRank;

    @SerializedName("matchday")
    public String matchDay;
    @SerializedName("matchtitle")
    public String matchTitle;

    @SerializedName("competitiontype")
    public Competition.Type competitionType;

    /**
     * The only boxed number here: without a bestOf key it stays null, while int fields such as
     * homeScore fall back to 0.
     */
    public Integer bestOf;

    @SerializedName("periods")
    public int periods;

    public Game.Status status;

}
