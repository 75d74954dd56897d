/*
 * Writes one player's per-game statistics from a nomination DTO into a GamePlayerStatistic entity.
 * saveNomination loads the row for the game and player, or creates one, copies every counting
 * field from the DTO, sets the game and player references and saves it. GameService calls it once
 * per nominated player after that player is stored. Its lookup uses the same game and player key
 * as GameService's goalie statistics, so both write to one row for a player who appears in both
 * lists.
 */
package de.zalrinia.amfa.data.service;

import de.zalrinia.amfa.common.networking.dto.NominationDto;
import de.zalrinia.amfa.data.dao.GamePlayerStatisticDao;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.data.entity.GamePlayerStatistic;
import de.zalrinia.amfa.data.entity.Player;

public class GamePlayerStatisticService extends BaseService<GamePlayerStatistic, GamePlayerStatisticDao> {

    public GamePlayerStatisticService() {
        super(GamePlayerStatisticDao.getInstance());
    }

    /**
     * The lookup uses the local ids of the game and player, so both must already be saved. Saving
     * the same pair twice then updates one row instead of adding a duplicate.
     */
    private GamePlayerStatistic loadOrCreateStatistic(Game game, Player player) {
        GamePlayerStatistic existing = GamePlayerStatisticDao.getInstance().findByGameAndPlayer(
                game.getId(), player.getId()
        );
        return existing != null ? existing : new GamePlayerStatistic();
    }

    /**
     * Copies the DTO values verbatim with no defaults or checks. playerId here is the server-side
     * player id taken from the DTO, not the local Player id.
     */
    private void applyNomination(GamePlayerStatistic statistic, NominationDto nominationDto) {
        statistic.setPlayerId(nominationDto.playerId);
        statistic.setSide(nominationDto.side);
        statistic.setGoals(nominationDto.goals);
        statistic.setAssists(nominationDto.assists);
        statistic.setPoints(nominationDto.points);
        statistic.setPlusMinus(nominationDto.plusMinus);
        statistic.setPenaltyMinutes(nominationDto.penaltyMinutes);
        statistic.setPowerPlayGoals(nominationDto.powerPlayGoals);
        statistic.setShortHandedGoals(nominationDto.shortHandedGoals);
        statistic.setMinors(nominationDto.minors);
        statistic.setMajors(nominationDto.majors);
        statistic.setTenMinutes(nominationDto.tenMinute);
        statistic.setGameMisconduct(nominationDto.gameMisconduct);
        statistic.setGrossMisconduct(nominationDto.grossMisconduct);
        statistic.setMatch(nominationDto.match);
        statistic.setGameWinningGoals(nominationDto.gameWinningGoals);
        statistic.setGameTyingGoals(nominationDto.gameTyingGoals);
        statistic.setOvertimeGoals(nominationDto.overTimeGoals);
        statistic.setUnassistedGoals(nominationDto.unassistedGoals);
        statistic.setFirstGoals(nominationDto.firstGoals);
        statistic.setFaceOffs(nominationDto.faceOffs);
        statistic.setFaceOffsWon(nominationDto.faceOffsWon);
        statistic.setShotsOnGoal(nominationDto.shotsOnGoal);
        statistic.setShotsOffGoal(nominationDto.shotsOffGoal);
        statistic.setTurnOvers(nominationDto.turnovers);
        statistic.setCausedTurnOvers(nominationDto.causedTurnOvers);
        statistic.setLooseBalls(nominationDto.looseBalls);
    }

    public void saveNomination(NominationDto nominationDto, Game game, Player player) {
        GamePlayerStatistic statistic = loadOrCreateStatistic(game, player);

        applyNomination(statistic, nominationDto);
        // The game and player objects are set after the DTO fields, so the entity references
        // always come from the caller's saved objects.
        statistic.setGame(game);
        statistic.setPlayer(player);

        getDao().save(statistic);
    }

}
