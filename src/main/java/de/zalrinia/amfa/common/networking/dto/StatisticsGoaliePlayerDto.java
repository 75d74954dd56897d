/*
 * Goalie entry for team statistics: name, jersey, photo id and one GoalieCompetitionDto per
 * competition.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatisticsGoaliePlayerDto extends BasePlayerDto {

    public String lastname;
    public String firstname;
    public String jersey;
    public List<GoalieCompetitionDto> competitions;
    @SerializedName("photoid")
    public int photoId;

}
