/*
 * Stores a player's competition statistics from three kinds of server payload (full, goalie and
 * scorer) onto one Competition row per player and competition type. Each method looks the row up,
 * creates it if missing, copies its own subset of fields, links the player and saves. Because the
 * row is shared, fields that a method does not set keep whatever an earlier call wrote. For
 * example, a goalie save after a full save leaves goals and assists in place.
 */
package de.zalrinia.amfa.data.service;

import de.zalrinia.amfa.common.networking.dto.CompetitionDto;
import de.zalrinia.amfa.common.networking.dto.GoalieCompetitionDto;
import de.zalrinia.amfa.common.networking.dto.ScorerCompetitionDto;
import de.zalrinia.amfa.data.dao.CompetitionDao;
import de.zalrinia.amfa.data.entity.Competition;
import de.zalrinia.amfa.data.entity.Player;

public class CompetitionService extends BaseService<Competition, CompetitionDao> {

    public CompetitionService() {
        super(CompetitionDao.getInstance());
    }

    public void saveCompetition(CompetitionDto competitionDto, Player player) {
        // The lookup uses the raw dto type, which may be null, while the stored type falls back to
        // TEST. A null-type payload is therefore searched under null but saved as TEST.
        Competition competition = getDao().findCompetition(player, competitionDto.type);

        if (competition == null) {
            competition = new Competition();
        }

        competition.setTitle(competitionDto.title);
        // A missing type defaults to TEST in all three methods.
        competition.setType(competitionDto.type == null ? Competition.Type.TEST : competitionDto.type);
        competition.setIsActive(competitionDto.active);
        competition.setGamesPlayed(competitionDto.gamesplayed);
        competition.setGoals(competitionDto.goals);
        competition.setGoalsAgainst(competitionDto.goalsagainst);
        competition.setGoalsAgainstAverage(competitionDto.goalsagainstaverage);
        competition.setSaves(competitionDto.saves);
        competition.setSavesPercentage(competitionDto.savepercentage);
        competition.setAssists(competitionDto.assists);
        competition.setPoints(competitionDto.points);
        competition.setPlusMinus(competitionDto.plusMinus);
        competition.setPenaltyMinutes(competitionDto.penaltyMinutes);
        competition.setPowerPlayGoals(competitionDto.powerplayGoals);
        competition.setShortHandedGoals(competitionDto.shorthandedGoals);
        competition.setGameWinningGoals(competitionDto.gamewinningGoals);
        competition.setShotsOnGoal(competitionDto.shotsOnGoal);
        competition.setShotsTotal(competitionDto.shotsTotal);
        competition.setShootingPercentage(competitionDto.shootingPercentage);
        competition.setFaceOffs(competitionDto.faceoffs);
        competition.setFaceOffsWon(competitionDto.faceoffsWon);
        competition.setLooseBalls(competitionDto.looseBalls);
        // The player is set on every save, so a found row stays tied to the player it was looked
        // up for.
        competition.setPlayer(player);

        getDao().save(competition);
    }

    /**
     * Writes only goalie fields besides title and type: rank, games played, goals against, save
     * percentage and shutouts.
     */
    public void saveGoalieCompetition(GoalieCompetitionDto competitionDto, Player player) {
        Competition competition = getDao().findCompetition(player, competitionDto.type);

        if (competition == null) {
            competition = new Competition();
        }

        competition.setTitle(competitionDto.title);
        competition.setType(competitionDto.type == null ? Competition.Type.TEST : competitionDto.type);
        competition.setRank(competitionDto.rank);
        competition.setGamesPlayed(competitionDto.gamesplayed);
        competition.setGoalsAgainst(competitionDto.goalsagainst);
        competition.setSavesPercentage(competitionDto.savepercentage);
        competition.setShutOuts(competitionDto.shutouts);
        competition.setPlayer(player);

        getDao().save(competition);
    }

    /**
     * Writes only goals, assists and points besides title and type, so scorer data leaves the
     * goalie and detailed fields of a shared row untouched.
     */
    public void saveScorerCompetition(ScorerCompetitionDto competitionDto, Player player) {
        Competition competition = getDao().findCompetition(player, competitionDto.type);

        if (competition == null) {
            competition = new Competition();
        }

        competition.setTitle(competitionDto.title);
        competition.setType(competitionDto.type == null ? Competition.Type.TEST : competitionDto.type);
        competition.setGoals(competitionDto.goals);
        competition.setAssists(competitionDto.assists);
        competition.setPoints(competitionDto.points);
        competition.setPlayer(player);

        getDao().save(competition);
    }
}
