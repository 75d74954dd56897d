/*
 * One goal: clock time as text, its number and period, the team logo, the goal type, a scorer and
 * two assist slots, each a ScorerPlayerDto.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

public class GoalDto extends AdlerDto {
	public String time;
	public int number;
	public int period;
	@SerializedName ("teamlogoid")
	public int teamLogoId;
	@SerializedName ("goaltype")
	public String goalType;
	public ScorerPlayerDto assist1;
	public ScorerPlayerDto assist2;
	public ScorerPlayerDto scorer;
}
