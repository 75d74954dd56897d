/*
 * One goalie's entry for a game: identity, position enums, shots and goals against, and save
 * counts.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

import de.zalrinia.amfa.data.entity.Player;

public class GoaliePlayerDto extends BasePlayerDto {
	@SerializedName ("playerid")
	public int playerId;
	public Player.Position position;
	@SerializedName ("position_detail")
	public Player.PositionDetail positionDetail;
	@SerializedName ("goalsagainst")
	public int goalsAgainst;
	@SerializedName ("shotsagainst")
	public int shotsAgainst;
	@SerializedName ("photoid")
	public int photoId;
	public String firstname;
	public String lastname;
	public String jersey;
	public String decision;
	/**
	 * saves is read from its own key and is not summed here from saves1 to saves3 and savesOt.
	 */
	public int saves1;
	public int saves2;
	public int saves3;
	public int saves;
	@SerializedName ("savesot")
	public int savesOt;
	public String side;
	public String role;
	/**
	 * decision, side, role and min are all kept as unparsed strings.
	 */
	public String min;
}
