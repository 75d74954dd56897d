/*
 * A question with its answer text and an integer sort order.
 */
package de.zalrinia.amfa.common.networking.dto;

public class QuestionDto extends AdlerDto {

    public String question;
    public String answer;
    public int sortOrder;

}
