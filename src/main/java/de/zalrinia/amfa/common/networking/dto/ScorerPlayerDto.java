/*
 * Scorer player with name, jersey and photo id, carrying one ScorerCompetitionDto per listed
 * competition.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScorerPlayerDto extends BasePlayerDto {

    public List<ScorerCompetitionDto> competitions;

    public String lastname;
    public String firstname;
    public String jersey;

    @SerializedName("photoid")
    public int photoId;

}
