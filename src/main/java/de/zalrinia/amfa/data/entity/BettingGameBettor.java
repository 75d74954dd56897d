/*
 * One entry of a betting ranking: a nickname and points, tied by foreign key to the
 * BettingGameResults row that lists it among its top bettors.
 */
package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.field.DatabaseField;

public class BettingGameBettor extends BaseServerStringEntity {

	@DatabaseField(columnName = Column.NICKNAME)
	private String nickname;

	@DatabaseField(columnName = Column.POINTS)
	private int points;

	/**
	 * foreignAutoRefresh makes ORMLite load the full results row whenever a bettor is read.
	 */
	@DatabaseField(columnName = Column.BETTING_GAME_RESULTS, foreign = true, foreignAutoRefresh = true)
	private BettingGameResults bettingGameResults;

	public BettingGameResults getBettingGameResults() {
		return bettingGameResults;
	}

	public String getNickname() {
		return nickname;
	}

	public int getPoints() {
		return points;
	}

	public void setBettingGameResults(BettingGameResults bettingGameResults) {
		this.bettingGameResults = bettingGameResults;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	/**
	 * Must equal the name of the bettingGameResults field, since BettingGameResults uses it as
	 * foreignFieldName for its topBettors collection.
	 */
	public static class ForeignField {
		static final String BETTING_GAME_RESULTS = "bettingGameResults";
	}

	public static class Column extends AdlerEntity.Column {
		public static final String POINTS = "POINTS";

		static final String BETTING_GAME_RESULTS = "bettingGameResults";

		static final String NICKNAME = "NICKNAME";
	}
}
