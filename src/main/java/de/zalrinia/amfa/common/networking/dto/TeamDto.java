/*
 * A team as an array of players plus the id of the team photo.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

public class TeamDto extends BaseDto {

    public TeamPlayerDto[] players;
    @SerializedName("teamfoto")
    public int teamFoto;

}
