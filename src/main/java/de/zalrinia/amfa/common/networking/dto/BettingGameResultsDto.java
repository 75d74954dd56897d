/*
 * Betting results: the user's nickname, rank and points held as strings, the top bettors, and
 * per-game answers with the points awarded.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BettingGameResultsDto extends BaseDto {

	public static class PredictionGameResultsBean {

		public static class AnswersBean {
			public int pointsRewarded;

			public int questionId;

			public String ownAnswer;

			public String correctAnswer;
		}

		public List<AnswersBean> answers;
	}

	public static class TopBettorsBean {
		public String points;

		public String nickname;

		public String sapUserID;
	}

	public String nickname;

	public String ownRank;

	public String ownPoints;

	public int season;

	/**
	 * Filled from the JSON key topThree; the list holds as many entries as the JSON does.
	 */
	@SerializedName ("topThree")
	public List<TopBettorsBean> topBettors;

	public List<PredictionGameResultsBean> predictionGameResults;
}
