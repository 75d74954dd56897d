/*
 * Roster player with job, jersey, names, nationality, photo, position and injury flag.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

import de.zalrinia.amfa.data.entity.Player;

public class TeamPlayerDto extends BasePlayerDto {

    public String job;
    /**
     * Read from the sort key; a missing key leaves 0.
     */
    @SerializedName("sort")
    public int sortIndex;

    public String jersey;

    public String lastname;
    public String firstname;
    @SerializedName("nationallity")
    public String nationality;

    @SerializedName("photoid")
    public int photoId;

    public Player.Position position;
    @SerializedName("position_detail")
    public Player.PositionDetail positionDetail;

    /**
     * A missing injured key reads as false.
     */
    public boolean injured;

}
