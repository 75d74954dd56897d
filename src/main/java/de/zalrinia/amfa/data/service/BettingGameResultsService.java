/*
 * Replaces the stored betting-game results with one DTO. All result rows are deleted and one new
 * row is saved. Then all bettors are deleted and the top bettors are saved, each linked to that
 * row. Last, the scored answers are upserted onto questions keyed by question id. The method
 * iterates topBettors and predictionGameResults without null checks, so both must be non-null.
 */
package de.zalrinia.amfa.data.service;

import de.zalrinia.amfa.common.networking.dto.BettingGameResultsDto;
import de.zalrinia.amfa.data.dao.BettingGameBettorDao;
import de.zalrinia.amfa.data.dao.BettingGameResultsDao;
import de.zalrinia.amfa.data.dao.BettingQuestionDao;
import de.zalrinia.amfa.data.entity.BettingGameBettor;
import de.zalrinia.amfa.data.entity.BettingGameResults;
import de.zalrinia.amfa.data.entity.BettingQuestion;
import de.zalrinia.xrandroid.util.StringUtils;

import org.apache.commons.lang3.math.NumberUtils;

public class BettingGameResultsService extends BaseService<BettingGameResults, BettingGameResultsDao> {

    public BettingGameResultsService() {
        super(BettingGameResultsDao.getInstance());
    }

    public void saveBettingResults(BettingGameResultsDto dto) {
        getDao().deleteAll();
        final BettingGameResults results = new BettingGameResults();
        results.setSeason(dto.season);
        results.setNickname(dto.nickname);

        // isDigits is false for null, empty, signed or decimal text, so such values leave the
        // field unset. A digit string too large for int, such as "99999999999", still passes and
        // makes parseInt throw.
        if (NumberUtils.isDigits(dto.ownPoints)) {
            results.setOwnPoints(Integer.parseInt(dto.ownPoints));
        }

        if (NumberUtils.isDigits(dto.ownRank)) {
            results.setOwnRank(Integer.parseInt(dto.ownRank));
        }

        getDao().save(results);

        // Runs after the new results row is saved, so every bettor below can be linked to it.
        BettingGameBettorDao.getInstance().deleteAll();
        for (BettingGameResultsDto.TopBettorsBean topBettorsBean : dto.topBettors) {

            // Entries without a user id are skipped, because that id is the lookup key.
            if (StringUtils.isEmpty(topBettorsBean.sapUserID)) continue;

            // All bettors were just deleted, so this lookup only finds an earlier entry with the
            // same id in this DTO, which is then overwritten.
            BettingGameBettor bettor = BettingGameBettorDao.getInstance().findByServerIdString(topBettorsBean.sapUserID);
            if (bettor == null) {
                bettor = new BettingGameBettor();
            }

            bettor.setServerId(topBettorsBean.sapUserID);
            bettor.setNickname(topBettorsBean.nickname);

            if (NumberUtils.isDigits(topBettorsBean.points)) {
                bettor.setPoints(Integer.parseInt(topBettorsBean.points));
            }

            bettor.setBettingGameResults(results);

            BettingGameBettorDao.getInstance().save(bettor);
        }

        // Questions are not cleared first; each answer updates the stored question with its id, or
        // creates it, so questions missing from this DTO keep their old values.
        for (BettingGameResultsDto.PredictionGameResultsBean predictionGameResultsBean : dto.predictionGameResults) {
            for (BettingGameResultsDto.PredictionGameResultsBean.AnswersBean answersBean : predictionGameResultsBean.answers) {
                BettingQuestion question = BettingQuestionDao.getInstance().findByServerId(answersBean.questionId);
                if (question == null) {
                    question = new BettingQuestion();
                    question.setServerId(answersBean.questionId);
                }

                question.setPointsRewarded(answersBean.pointsRewarded);
                question.setCorrectAnswer(answersBean.correctAnswer);
                question.setOwnAnswer(answersBean.ownAnswer);

                BettingQuestionDao.getInstance().save(question);
            }
        }
    }
}
