/*
 * A single betting question with its answer type and note.
 */
package de.zalrinia.amfa.common.networking.dto;

public class BettingQuestionDto extends BaseDto {

	public int id;

	public String answerType;

	public String question;

	public String note;
}
