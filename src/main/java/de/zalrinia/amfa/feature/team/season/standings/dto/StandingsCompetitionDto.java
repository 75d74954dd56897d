/*
 * Carries one competition as parsed from the network response: its score rows, title, two legend
 * texts and two counts read from the keys numberRed and numberBlue.
 */
package de.zalrinia.amfa.feature.team.season.standings.dto;

import com.google.gson.annotations.SerializedName;

import de.zalrinia.amfa.common.networking.dto.AdlerDto;

public class StandingsCompetitionDto extends AdlerDto {
    public StandingsScoreDto[] scores;
    public String title;
    public String legendBlue;
    public String legendRed;
    @SerializedName("numberRed")
    public int topNumberMarkedRed;
    @SerializedName("numberBlue")
    public int topNumberMarkedBlue;
}
