/*
 * Gson-mapped penalty record: infraction, period, game time and penalty time as text, a team logo
 * id and the penalised player.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

public class PenaltyDto {
    public int id;

    public String infraction;
    public int period;
    public String time;

    @SerializedName("penaltytime")
    public String penaltyTime;

    @SerializedName("teamlogoid")
    public int teamLogoId;

    public ScorerPlayerDto player;
}
