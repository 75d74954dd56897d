/*
 * Request body listing one answer per question id, sent along with the client os and push token.
 */
package de.zalrinia.amfa.common.networking.dto;

import java.util.List;

public class PostBettingGameResultsDto {

    public String os;
    public String pushToken;
    public List<AnswersBean> answers;

    public static class AnswersBean {
        public String ownAnswer;
        public int questionId;
    }
}
