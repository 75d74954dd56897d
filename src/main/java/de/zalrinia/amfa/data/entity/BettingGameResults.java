/*
 * Stored betting standings for one season: the user's own nickname, rank and points, plus the top
 * bettors. ORMLite fills topBettors from BettingGameBettor rows whose bettingGameResults foreign
 * key equals this row's id.
 */
package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

public class BettingGameResults extends BaseServerIntegerEntity {

	@DatabaseField(columnName = Column.NICKNAME)
	private String nickname;

	@DatabaseField(columnName = Column.OWN_RANK)
	private int ownRank;

	@DatabaseField(columnName = Column.OWN_POINTS)
	private int ownPoints;

	/**
	 * The season is an int here, while BettingGame keeps its season as a String.
	 */
	@DatabaseField(columnName = Column.SEASON)
	private int season;

	/**
	 * foreignFieldName comes from BettingGameBettor.ForeignField, so renaming that field means
	 * updating the constant; the collection is lazy under ORMLite's default.
	 */
	@ForeignCollectionField(columnName = Column.TOP_BETTORS, foreignFieldName = BettingGameBettor.ForeignField.BETTING_GAME_RESULTS)
	private ForeignCollection<BettingGameBettor> topBettors;

	public String getNickname() {
		return nickname;
	}

	public int getOwnPoints() {
		return ownPoints;
	}

	public int getOwnRank() {
		return ownRank;
	}

	public int getSeason() {
		return season;
	}

	public ForeignCollection<BettingGameBettor> getTopBettors() {
		return topBettors;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOwnPoints(int ownPoints) {
		this.ownPoints = ownPoints;
	}

	public void setOwnRank(int ownRank) {
		this.ownRank = ownRank;
	}

	public void setSeason(int season) {
		this.season = season;
	}

	public void setTopBettors(ForeignCollection<BettingGameBettor> topBettors) {
		this.topBettors = topBettors;
	}

	public static class Column extends AdlerEntity.Column {
		public static final String NICKNAME = "NICKNAME";

		public static final String OWN_RANK = "OWN_RANK";

		public static final String OWN_POINTS = "OWN_POINTS";

		public static final String SEASON = "season";

		public static final String TOP_BETTORS = "topBettors";
	}

}
