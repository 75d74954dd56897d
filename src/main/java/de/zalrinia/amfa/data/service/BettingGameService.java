/*
 * Synchronises the local betting games with a list received from the server. Each game is upserted
 * by server id, then its shop item prizes and its questions are upserted and linked to it. A
 * missing type string falls back to UNKNOWN. After the loop, the collected ids are handed to
 * deleteNotInIds, so the list passed in should be complete.
 */
package de.zalrinia.amfa.data.service;

import de.zalrinia.amfa.common.networking.dto.BettingGameDto;
import de.zalrinia.amfa.common.networking.dto.BettingQuestionDto;
import de.zalrinia.amfa.data.dao.BettingQuestionDao;
import de.zalrinia.amfa.data.dao.BettingGameDao;
import de.zalrinia.amfa.data.dao.BettingRulesDao;
import de.zalrinia.amfa.data.dao.ShopItemDao;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.data.entity.BettingQuestion;
import de.zalrinia.amfa.data.entity.ShopItem;

import java.util.List;

public class BettingGameService extends BaseService<BettingGame, BettingGameDao> {

    public BettingGameService() {
        super(BettingGameDao.getInstance());
    }

    public void syncGames(List<BettingGameDto> bettingGameDtos) {
        BettingRulesDao.getInstance().deleteAll();
        // Collects each incoming id at its list index. The array is only used after the loop, so
        // every game is saved before the ids are handed on.
        Long[] ids = new Long[bettingGameDtos.size()];
        for (int i = 0; i < bettingGameDtos.size(); i++) {
            BettingGameDto gameDto = bettingGameDtos.get(i);
            ids[i] = gameDto.id;
            // The long server id is narrowed to int for lookup and storage, while ids keeps the
            // full long value. A miss creates a new entity, so a repeated sync updates a game
            // rather than adding a second row.
            BettingGame game = getDao().findByServerId((int) bettingGameDtos.get(i).id);
            if (game == null) {
                game = new BettingGame();
            }
            game.setServerId((int) bettingGameDtos.get(i).id);
            game.setSeason(gameDto.season);
            game.setDescription(gameDto.description);
            game.setValidFrom(gameDto.validFrom);
            game.setHomeLogoId(gameDto.homeTeamLogoId);
            game.setHomeTeamName(gameDto.homeTeamName);
            game.setHomeTeamId(gameDto.homeTeamId);
            game.setAwayTeamId(gameDto.awayTeamId);
            game.setAwayLogoId(gameDto.awayTeamLogoId);
            game.setAwayTeamName(gameDto.awayTeamName);
            game.setNote(gameDto.note);
            game.setMatchTitle(gameDto.matchTitle);
            game.setValidFrom(gameDto.validFrom);
            game.setValidTo(gameDto.validTo);
            // valueOf throws IllegalArgumentException for a string that names no constant, so only
            // a null type reaches the UNKNOWN fallback below. For example, the string "MATCHDAY"
            // maps to MATCHDAY.
            BettingGame.BettingGameType type = gameDto.type != null ? BettingGame.BettingGameType.valueOf(gameDto.type) : null;
            if (type == null) {
                type = BettingGame.BettingGameType.UNKNOWN;
            }
            game.setType(type);
            game.setMatchDay(gameDto.matchday);
            // The game is saved before its prizes and questions, which link to it.
            getDao().save(game);


            // Prize type follows the game type: a MATCHDAY game makes MATCH_DAY_PRIZE items, and
            // every other type, UNKNOWN included, makes SEASON items. Shop items are matched by
            // their string server id and are re-pointed to this game.
            if (gameDto.shopItemIds != null && gameDto.shopItemIds.size() > 0) {
                for (BettingGameDto.ShopItemIdsDto item : gameDto.shopItemIds) {
                    ShopItem shopItem = ShopItemDao.getInstance().findByServerIdString(item.shopItemId);
                    if (shopItem == null) {
                        shopItem = new ShopItem();
                        shopItem.setServerId(item.shopItemId);
                    }
                    if (game.getType() == BettingGame.BettingGameType.MATCHDAY) {
                        shopItem.setType(ShopItem.Type.MATCH_DAY_PRIZE);
                    } else {
                        shopItem.setType(ShopItem.Type.SEASON);
                    }
                    shopItem.setRank(item.rank);
                    shopItem.setBettingGame(game);
                    ShopItemDao.getInstance().save(shopItem);
                }
            }

            // questions must be non-null here. Each question is upserted by its server id and
            // attached to the current game, with a null answer type stored as UNKNOWN.
            for (BettingQuestionDto questionDto : gameDto.questions) {
                BettingQuestion question = BettingQuestionDao.getInstance().findByServerId(questionDto.id);
                if (question == null) {
                    question = new BettingQuestion();
                }
                question.setServerId(questionDto.id);
                question.setQuestion(questionDto.question);
                question.setBettingGame(game);
                question.setNote(questionDto.note);
                BettingQuestion.AnswerType answerType = questionDto.answerType != null ? BettingQuestion.AnswerType.valueOf(questionDto.answerType) : null;
                if (answerType == null) {
                    answerType = BettingQuestion.AnswerType.UNKNOWN;
                }
                question.setAnswerType(answerType);
                BettingQuestionDao.getInstance().save(question);
            }
        }
        // Runs once after all games are saved, with every id from the incoming list; an empty list
        // gives an empty array.
        BettingGameDao.getInstance().deleteNotInIds(ids);
    }
}
