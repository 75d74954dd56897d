/*
 * Stored betting round between a home and an away team, with its match day, season, validity
 * window and type. It also holds the questions and shop items linked to it by foreign key. ORMLite
 * fills both collections from rows whose bettingGame field points at this game.
 * BettingQuestion.getAnswerString reads the two team names here to label SIDE answers.
 */
package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import org.joda.time.DateTime;

public class BettingGame extends BaseServerIntegerEntity {

	/**
	 * Home and away data are kept as flat columns (id, name, logo id) rather than as foreign
	 * references to team rows.
	 */
	@DatabaseField(columnName = Column.AWAY_LOGO_ID)
	private long awayLogoId;

	@DatabaseField(columnName = Column.AWAY_TEAM_ID)
	private int awayTeamId;

	@DatabaseField(columnName = Column.AWAY_TEAM_NAME)
	private String awayTeamName;

	@DatabaseField(columnName = Column.DESCRIPTION)
	private String description;

	@DatabaseField(columnName = Column.HOME_LOGO_ID)
	private long homeLogoId;

	@DatabaseField(columnName = Column.HOME_TEAM_ID)
	private int homeTeamId;

	@DatabaseField(columnName = Column.HOME_TEAM_NAME)
	private String homeTeamName;

	@DatabaseField(columnName = Column.MATCH_DAY)
	private String matchDay;

	@DatabaseField(columnName = Column.MATCH_TITLE)
	private String matchTitle;

	@DatabaseField(columnName = Column.NOTE)
	private String note;

	@DatabaseField(columnName = Column.SEASON)
	private String season;

	@DatabaseField(columnName = Column.TYPE)
	private BettingGameType type;

	/**
	 * validFrom and validTo map to columns with underscores (valid_from, valid_to), unlike the
	 * camel-case names of the other columns.
	 */
	@DatabaseField(columnName = Column.VALID_FROM)
	private DateTime validFrom;

	@DatabaseField(columnName = Column.VALID_TO)
	private DateTime validTo;

	/**
	 * foreignFieldName names the bettingGame field of BettingQuestion; with ORMLite's default
	 * non-eager mode, the collection queries the database when iterated.
	 */
	@ForeignCollectionField(columnName = Column.QUESTIONS, foreignFieldName = BettingQuestion.ForeignField.BETTING_GAME)
	private ForeignCollection<BettingQuestion> questions;

	/**
	 * Joined through the literal "bettingGame" rather than a constant, so it must stay equal to
	 * the name of ShopItem's foreign field.
	 */
	@ForeignCollectionField(columnName = Column.SHOP_ITEMS, foreignFieldName = "bettingGame")
	private ForeignCollection<ShopItem> shopItems;

	public long getAwayLogoId() {
		return awayLogoId;
	}

	public int getAwayTeamId() {
		return awayTeamId;
	}

	public String getAwayTeamName() {
		return awayTeamName;
	}

	public String getDescription() {
		return description;
	}

	public long getHomeLogoId() {
		return homeLogoId;
	}

	public int getHomeTeamId() {
		return homeTeamId;
	}

	public String getHomeTeamName() {
		return homeTeamName;
	}

	public String getMatchDay() {
		return matchDay;
	}

	public String getMatchTitle() {
		return matchTitle;
	}

	public String getNote() {
		return note;
	}

	/**
	 * Returns the ORMLite collection of questions whose bettingGame points at this row.
	 */
	public ForeignCollection<BettingQuestion> getQuestions() {
		return questions;
	}

	public String getSeason() {
		return season;
	}

	public ForeignCollection<ShopItem> getShopItems() {
		return shopItems;
	}

	public BettingGameType getType() {
		return type;
	}

	public DateTime getValidFrom() {
		return validFrom;
	}

	public DateTime getValidTo() {
		return validTo;
	}

	public void setAwayLogoId(long awayLogoId) {
		this.awayLogoId = awayLogoId;
	}

	public void setAwayTeamId(int awayTeamId) {
		this.awayTeamId = awayTeamId;
	}

	public void setAwayTeamName(String awayTeamName) {
		this.awayTeamName = awayTeamName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setHomeLogoId(long homeLogoId) {
		this.homeLogoId = homeLogoId;
	}

	public void setHomeTeamId(int homeTeamId) {
		this.homeTeamId = homeTeamId;
	}

	public void setHomeTeamName(String homeTeamName) {
		this.homeTeamName = homeTeamName;
	}

	public void setMatchDay(String matchDay) {
		this.matchDay = matchDay;
	}

	public void setMatchTitle(String matchTitle) {
		this.matchTitle = matchTitle;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Replaces the collection ORMLite injected; assigning it here does not add or remove any rows
	 * by itself.
	 */
	public void setQuestions(ForeignCollection<BettingQuestion> questions) {
		this.questions = questions;
	}

	public void setSeason(String season) {
		this.season = season;
	}

	public void setShopItems(ForeignCollection<ShopItem> shopItems) {
		this.shopItems = shopItems;
	}

	public void setType(BettingGameType type) {
		this.type = type;
	}

	public void setValidFrom(DateTime validFrom) {
		this.validFrom = validFrom;
	}

	public void setValidTo(DateTime validTo) {
		this.validTo = validTo;
	}

	/**
	 * The type column holds one of these names, since ORMLite stores enums by name by default.
	 */
	public enum BettingGameType {
		SEASON,
		MATCHDAY,
		UNKNOWN
	}

	/**
	 * QUESTIONS and SHOP_ITEMS label the foreign collections, whose joins use foreignFieldName
	 * instead of these names.
	 */
	public static class Column extends AdlerEntity.Column {
		public static final String AWAY_LOGO_ID = "awayLogoId";

		public static final String AWAY_TEAM_ID = "awayTeamId";

		public static final String AWAY_TEAM_NAME = "awayTeamName";

		public static final String DESCRIPTION = "description";

		public static final String HOME_LOGO_ID = "homeLogoId";

		public static final String HOME_TEAM_ID = "homeTeamId";

		public static final String HOME_TEAM_NAME = "homeTeamName";

		public static final String MATCH_DAY = "matchDay";

		public static final String MATCH_TITLE = "matchTitle";

		public static final String NOTE = "note";

		public static final String SEASON = "season";

		public static final String TYPE = "type";

		public static final String VALID_FROM = "valid_from";

		public static final String VALID_TO = "valid_to";

		public static final String QUESTIONS = "questions";

		public static final String SHOP_ITEMS = "shopItems";

	}

}
