/*
 * Stored betting question of a BettingGame, with the own answer, the correct answer, the answer
 * type and the points rewarded. getAnswerString turns a stored answer into display text. Team and
 * player answers hold server ids looked up through StandingsScoreDao and PlayerDao. Period, side
 * and number answers hold indexes into string arrays, and result answers are shown unchanged.
 */
package de.zalrinia.amfa.data.entity;

import android.content.Context;

import com.j256.ormlite.field.DatabaseField;

import de.zalrinia.amfa.LayoutIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.util.NumberRanges;
import de.zalrinia.amfa.data.dao.PlayerDao;
import de.zalrinia.amfa.feature.team.season.standings.StandingsScore;
import de.zalrinia.amfa.feature.team.season.standings.dao.StandingsScoreDao;

import org.apache.commons.lang3.math.NumberUtils;

public class BettingQuestion extends BaseServerIntegerEntity {

	/**
	 * Filled with the jersey and then the last name, so jersey 17 gives "#17 " followed by the
	 * name.
	 */
	public static final String PLAYER_STRING_FORMAT = "#%s %s";

	@DatabaseField(columnName = Column.ANSWER_TYPE)
	private AnswerType answerType;

	@DatabaseField(columnName = Column.CORRECT_ANSWER)
	private String correctAnswer;

	@DatabaseField(columnName = Column.NOTE)
	private String note;

	@DatabaseField(columnName = Column.OWN_ANSWER)
	private String ownAnswer;

	@DatabaseField(columnName = Column.POINTS_REWARDED)
	private int pointsRewarded;

	@DatabaseField(columnName = Column.QUESTION)
	private String question;

	/**
	 * foreignAutoRefresh loads the game row with each question, which the SIDE case needs for the
	 * team names.
	 */
	@DatabaseField(columnName = Column.BETTING_GAME, foreign = true, foreignAutoRefresh = true)
	private BettingGame bettingGame;

	/**
	 * Picks the own answer when checkOwnAnswer is set and one exists, otherwise the correct
	 * answer; returns "" when neither exists or the question is null.
	 */
	public static String getAnswerString(Context context, BettingQuestion bettingQuestion, boolean checkOwnAnswer) {
		if (bettingQuestion == null) {
			return "";
		}

		String preaaw;
		if (checkOwnAnswer && bettingQuestion.getOwnAnswer() != null) {
			preaaw = bettingQuestion.getOwnAnswer();
		} else if (bettingQuestion.getCorrectAnswer() != null) {
			preaaw = bettingQuestion.getCorrectAnswer();
		} else {
			return "";
		}

		if (bettingQuestion.getAnswerType() == AnswerType.RESULT) {
			return preaaw;
		}

		// isDigits only accepts non-empty strings of plain digits, so "-1" or "2:1" stay raw;
		// digit strings beyond the int range make parseInt throw NumberFormatException.
		if (bettingQuestion.getAnswerType() != null && NumberUtils.isDigits(preaaw)) {
			int actualId = Integer.parseInt(preaaw);

			String[] strings = null;
			switch (bettingQuestion.getAnswerType()) {
				case TEAM:
					// A missing team or title breaks out with strings still null, so the raw id
					// string is returned.
					StandingsScore teamScore = StandingsScoreDao.getInstance().findByServerId(actualId);
					if (teamScore != null && teamScore.getClubTitle() != null) {
						return teamScore.getClubTitle();
					}
					break;
				case PLAYER:
					Player player = PlayerDao.getInstance().findByServerId(actualId);
					if (player != null && player.getJersey() != null) {
						return String.format(PLAYER_STRING_FORMAT, player.getJersey(), player.getLastName());
					}
					// Unlike the team case, a missing player or jersey yields a localized
					// not-found text, not the raw id.
					return context.getString(StringResourceIds.playerNotFound);
				case PERIOD:
					strings = context.getResources().getStringArray(LayoutIds.periods);
					break;
				case PERIOD_OPTIONAL:
					strings = context.getResources().getStringArray(LayoutIds.periodsOptional);
					break;
				case SIDE:
					// Index 0 is the neutral side, 1 the home team and 2 the away team, so an
					// answer of "2" shows the away team's name.
					strings = new String[] {
							context.getString(StringResourceIds.neutralSide), bettingQuestion.getBettingGame().getHomeTeamName(), bettingQuestion.getBettingGame().getAwayTeamName()
					};
					break;
				case NUMBER:
					strings = NumberRanges.getRange0To30();
					break;
				case NUMBER_RANK:
					strings = NumberRanges.getRange1To14();
					break;
				default:
					break;
			}

			if (strings != null) {
				// Out-of-range indexes, and types with no array such as UNKNOWN, fall through to
				// the raw answer.
				if (actualId < strings.length && actualId >= 0) {
					return strings[actualId];
				}
			}
		}

		return preaaw;
	}

	public AnswerType getAnswerType() {
		return answerType;
	}

	public BettingGame getBettingGame() {
		return bettingGame;
	}

	public String getCorrectAnswer() {
		return correctAnswer;
	}

	public String getNote() {
		return note;
	}

	public String getOwnAnswer() {
		return ownAnswer;
	}

	public int getPointsRewarded() {
		return pointsRewarded;
	}

	public String getQuestion() {
		return question;
	}

	public void setAnswerType(AnswerType answerType) {
		this.answerType = answerType;
	}

	public void setBettingGame(BettingGame bettingGame) {
		this.bettingGame = bettingGame;
	}

	public void setCorrectAnswer(String correctAnswer) {
		this.correctAnswer = correctAnswer;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setOwnAnswer(String ownAnswer) {
		this.ownAnswer = ownAnswer;
	}

	public void setPointsRewarded(int pointsRewarded) {
		this.pointsRewarded = pointsRewarded;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public enum AnswerType {
		TEAM,
		PLAYER,
		NUMBER,
		NUMBER_RANK,
		RESULT,
		PERIOD,
		PERIOD_OPTIONAL,
		SIDE,
		UNKNOWN
	}

	public static class ForeignField {
		/**
		 * Must equal the bettingGame field's name, since BettingGame uses it as foreignFieldName
		 * for its questions.
		 */
		static final String BETTING_GAME = "bettingGame";
	}

	public static class Column {
		static final String ANSWER_TYPE = "answerType";

		static final String BETTING_GAME = "bettingGame";

		static final String CORRECT_ANSWER = "correctAnswer";

		static final String NOTE = "note";

		static final String OWN_ANSWER = "ownAnswer";

		static final String POINTS_REWARDED = "pointsRewarded";

		static final String QUESTION = "question";
	}
}
