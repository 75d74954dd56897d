/*
 * Betting game for one match, holding the teams, the questions, the shop items awarded by rank and
 * a validity window. Team ids and the title are read from lowercase keys via SerializedName.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.joda.time.DateTime;

public class BettingGameDto extends BaseDto {

	/**
	 * Links a rank to the id of a shop item.
	 */
	public static class ShopItemIdsDto {
		public int rank;
		public String shopItemId;
	}

	public long id;

	@SerializedName ("awayclubid")
	public int awayTeamId;

	public long awayTeamLogoId;

	public String awayTeamName;

	public String description;

	@SerializedName ("homeclubid")
	public int homeTeamId;

	public long homeTeamLogoId;

	public String homeTeamName;

	@SerializedName ("matchtitle")
	public String matchTitle;

	public List<BettingQuestionDto> questions;

	public List<ShopItemIdsDto> shopItemIds;

	public String matchday;

	public String note;

	public String season;

	public String type;

	/**
	 * validFrom and validTo are parsed by whichever DateTime adapter the Gson instance has
	 * registered.
	 */
	public DateTime validFrom;

	public DateTime validTo;
}
