/*
 * Full record of one game: teams, scores, status, officials, line-ups, goals, penalties, related
 * news and per-period team statistics. Gson fills each field from the key named in its
 * SerializedName, and fields without one use the Java name. Primitive int fields stay 0 when their
 * key is absent, so a missing statistic reads as zero.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

import de.zalrinia.amfa.data.entity.Competition;
import de.zalrinia.amfa.data.entity.Game;

import java.util.List;

import org.joda.time.DateTime;

public class GameDto extends BaseGameDto {
	public String arena;
	/**
	 * The annotation repeats the field name, as on several fields here, so removing it leaves the
	 * mapping unchanged.
	 */
	@SerializedName ("attendance")
	public int attendance;
	/**
	 * Boxed, so an absent value stays null instead of becoming 0.
	 */
	@SerializedName ("bestOf")
	public Integer bestOf;

	@SerializedName ("competitionshorttitle")
	public String competitionShortTitle;
	/**
	 * Gson maps the value onto an enum constant by name; a value that matches no constant yields
	 * null, and the same holds for status.
	 */
	@SerializedName ("competitiontype")
	public Competition.Type competitionType;
	@SerializedName ("status")
	public Game.Status status;

	/**
	 * Nested objects and lists are parsed by their own DTO types; a key missing from the JSON
	 * leaves the field null.
	 */
	@SerializedName ("flyer")
	public FlyerDto flyer;
	@SerializedName ("goalies")
	public List<GoaliePlayerDto> goalies;
	@SerializedName ("officials")
	public List<OfficialDto> officials;
	@SerializedName ("penalties")
	public List<PenaltyDto> penalties;
	@SerializedName ("goals")
	public List<GoalDto> goals;

	@SerializedName ("ligaid")
	public int ligaId;
	@SerializedName ("ligalogoid")
	public int ligaLogoId;

	@SerializedName ("awayclubid")
	public int awayTeamId;
	@SerializedName ("awayscore")
	public int awayScore;
	@SerializedName ("awayteam")
	public String awayTeam;
	@SerializedName ("awayteam_short")
	public String awayTeamShort;
	@SerializedName ("awaylogoid")
	public int awayLogoId;

	@SerializedName ("homeclubid")
	public int homeTeamId;
	@SerializedName ("homescore")
	public int homeScore;
	@SerializedName ("hometeam")
	public String homeTeam;
	/**
	 * The field is spelled hometeamShort, unlike awayTeamShort, and code that reads it must use
	 * this exact name.
	 */
	@SerializedName ("hometeam_short")
	public String hometeamShort;
	@SerializedName ("homelogoid")
	public int homeLogoId;
	@SerializedName ("matchday")
	public String matchDay;
	@SerializedName ("matchstart")
	public DateTime matchStart;
	@SerializedName ("matchtitle")
	public String matchTitle;

	@SerializedName ("news")
	public List<NewsDto> news;

	@SerializedName ("nomination")
	public List<NominationDto> nomination;
	/**
	 * The key has a lowercase o in Soldout while the field does not; only the annotation string
	 * decides the mapping.
	 */
	@SerializedName ("ticketsSoldout")
	public boolean ticketsSoldOut;

	/**
	 * Away team statistics, with shots and goals also split across periods 1 to 3 and goals for
	 * overtime and shootout.
	 */
	@SerializedName ("away_faceoffs")
	public int awayFaceOffs;
	@SerializedName ("away_shotsoffgoal")
	public int awayShotsOffGoal;
	@SerializedName ("away_shotsongoal")
	public int awayShotsOnGoal;
	@SerializedName ("away_shots_period1")
	public int awayShotsPeriod1;
	@SerializedName ("away_shots_period2")
	public int awayShotsPeriod2;
	@SerializedName ("away_shots_period3")
	public int awayShotsPeriod3;
	@SerializedName ("away_goals_overtime")
	public int awayGoalsOvertime;
	@SerializedName ("away_goals_period1")
	public int awayGoalsPeriod1;
	@SerializedName ("away_goals_period2")
	public int awayGoalsPeriod2;
	@SerializedName ("away_goals_period3")
	public int awayGoalsPeriod3;
	@SerializedName ("away_goals_shootout")
	public int awayGoalsShootout;
	@SerializedName ("away_faceoffswon")
	public int awayFaceOffsWon;
	@SerializedName ("away_looseballs")
	public int awayLooseBalls;
	@SerializedName ("away_penaltyminutes")
	public int awayPenaltyMinutes;
	@SerializedName ("away_powerplayadvantages")
	public int awayPowerplayAdvantages;
	@SerializedName ("away_powerplaygoals")
	public int awayPowerPlayGoals;
	@SerializedName ("away_saves")
	public int awaySaves;

	/**
	 * The home block mirrors the away keys one for one, but the Java capitalisation differs, as in
	 * homeGoalsShootOut against awayGoalsShootout and homePowerPlayAdvantages against
	 * awayPowerplayAdvantages.
	 */
	@SerializedName ("home_faceoffs")
	public int homeFaceOffs;
	@SerializedName ("home_shotsoffgoal")
	public int homeShotsOffGoal;
	@SerializedName ("home_shotsongoal")
	public int homeShotsOnGoal;
	@SerializedName ("home_shots_period1")
	public int homeShotsPeriod1;
	@SerializedName ("home_shots_period2")
	public int homeShotsPeriod2;
	@SerializedName ("home_shots_period3")
	public int homeShotsPeriod3;
	@SerializedName ("home_goals_overtime")
	public int homeGoalsOvertime;
	@SerializedName ("home_goals_period1")
	public int homeGoalsPeriod1;
	@SerializedName ("home_goals_period2")
	public int homeGoalsPeriod2;
	@SerializedName ("home_goals_period3")
	public int homeGoalsPeriod3;
	@SerializedName ("home_goals_shootout")
	public int homeGoalsShootOut;
	@SerializedName ("home_faceoffswon")
	public int homeFaceOffsWon;
	@SerializedName ("home_looseballs")
	public int homeLooseBalls;
	@SerializedName ("home_penaltyminutes")
	public int homePenaltyMinutes;
	@SerializedName ("home_powerplayadvantages")
	public int homePowerPlayAdvantages;
	@SerializedName ("home_powerplaygoals")
	public int homePowerPlayGoals;
	@SerializedName ("home_saves")
	public int homeSaves;

	@SerializedName ("otnumberperiods")
	public int otNumberPeriods;

	@SerializedName ("periods")
	public int periods;

	/**
	 * Gson matches keys case-sensitively, so the capitalised suffixes such as link_Whistle must
	 * stay exactly as written.
	 */
	@SerializedName ("link_Whistle")
	public String linkWhistle;
	@SerializedName ("link_Livestream")
	public String linkLivestream;
	@SerializedName ("link_Ticketing")
	public String linkTicketing;
	@SerializedName ("ticketingNote")
	public String ticketingNote;
}
