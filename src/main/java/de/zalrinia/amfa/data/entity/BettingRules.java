/*
 * Stored betting rule shown as a question and answer with a sort position. It carries the same
 * fields and column names as BaseFaq but extends AdlerEntity directly, so it is not a BaseFaq
 * subtype.
 */
package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.field.DatabaseField;

public class BettingRules extends AdlerEntity {

	@DatabaseField(columnName = Column.ANSWER)
	private String answer;

	@DatabaseField(columnName = Column.QUESTION)
	private String question;

	@DatabaseField(columnName = Column.SORT_ORDER)
	private int sortOrder;

	public String getAnswer() {
		return answer;
	}

	public String getQuestion() {
		return question;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * Extends AdlerEntity.Column so inherited names are reachable; the field annotations read
	 * these constants.
	 */
	public static class Column extends AdlerEntity.Column {
		public static final String ANSWER = "answer";

		public static final String QUESTION = "question";

		public static final String SORT_ORDER = "sortOrder";
	}
}
