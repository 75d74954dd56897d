/*
 * Persists games received from the server and answers game queries for the app. saveGame
 * dispatches on the DTO subtype. A full GameDto goes through saveFullGame, which copies the match
 * fields, replaces goals and penalties, saves the game, and then upserts nominated players,
 * goalies, officials, news and the flyer along with their link rows. A ScheduleGameDto only
 * refreshes the schedule fields. saveGames, saveSchedule and setCurrentGame build on these and
 * then prune or reset other games through GameDao. Every entity is matched by its server id and
 * reused if present, so repeated syncs update rows rather than duplicate them.
 */
package de.zalrinia.amfa.data.service;

import de.zalrinia.amfa.common.networking.dto.BaseGameDto;
import de.zalrinia.amfa.common.networking.dto.GameDto;
import de.zalrinia.amfa.common.networking.dto.GoalDto;
import de.zalrinia.amfa.common.networking.dto.GoaliePlayerDto;
import de.zalrinia.amfa.common.networking.dto.NewsDto;
import de.zalrinia.amfa.common.networking.dto.NominationDto;
import de.zalrinia.amfa.common.networking.dto.OfficialDto;
import de.zalrinia.amfa.common.networking.dto.PenaltyDto;
import de.zalrinia.amfa.common.networking.dto.ScheduleGameDto;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.dao.GameDao;
import de.zalrinia.amfa.data.dao.GamePlayerStatisticDao;
import de.zalrinia.amfa.data.dao.GoalDao;
import de.zalrinia.amfa.data.dao.NewsDao;
import de.zalrinia.amfa.data.dao.NewsGameRelationDao;
import de.zalrinia.amfa.data.dao.OfficialDao;
import de.zalrinia.amfa.data.dao.OfficialGameRelationDao;
import de.zalrinia.amfa.data.dao.PenaltyDao;
import de.zalrinia.amfa.data.dao.PlayerDao;
import de.zalrinia.amfa.data.entity.Competition;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.data.entity.GamePlayerStatistic;
import de.zalrinia.amfa.data.entity.Goal;
import de.zalrinia.amfa.data.entity.News;
import de.zalrinia.amfa.data.entity.NewsGameRelation;
import de.zalrinia.amfa.data.entity.Official;
import de.zalrinia.amfa.data.entity.OfficialGameRelation;
import de.zalrinia.amfa.data.entity.Penalty;
import de.zalrinia.amfa.data.entity.Player;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * DTO fixes which game DTO type an instance accepts, but only GameDto and ScheduleGameDto values
 * are actually stored, through the instanceof dispatch in saveGame.
 */
public class GameService<DTO extends BaseGameDto> extends BaseService<Game, GameDao> {

    public GameService() {
        super(GameDao.getInstance());
    }


    /**
     * The order matters. Goals and penalties reference the game by its server id, so they are
     * written before the game row. Statistics, officials and news are written after
     * getDao().save(game), because their helpers re-read the game by server id and use its local
     * id.
     */
    private Game saveFullGame(GameDto gameDto) {
        Game game = loadOrCreateGame(gameDto.id);
        applyGameDto(game, gameDto);
        // A null goals list leaves stored goals untouched. A non-null list, even an empty one,
        // first has GoalDao delete rows whose "game" field matches this game's server id, and then
        // re-adds each DTO goal.
        if (gameDto.goals != null) {
            GoalDao.getInstance().deleteByField((long) game.getServerId(), "game");

            for (GoalDto goalDto : gameDto.goals) {
                Goal goal = GoalDao.getInstance().findByServerId(goalDto.id);

                if (goal == null) {
                    goal = new Goal();
                }
                goal.setServerId(goalDto.id);

                goal.setNumber(goalDto.number);
                goal.setPeriod(goalDto.period);
                goal.setGameId(game.getServerId());
                goal.setGoalType(goalDto.goalType);
                goal.setTime(goalDto.time);
                goal.setTeamLogoId(goalDto.teamLogoId);

                // The scorer and both assisting players are stored as Player entities first,
                // because the goal itself keeps only their server ids.
                ServiceProvider.getPlayerService().savePlayer(goalDto.scorer);
                ServiceProvider.getPlayerService().savePlayer(goalDto.assist1);
                ServiceProvider.getPlayerService().savePlayer(goalDto.assist2);

                goal.setScorer(goalDto.scorer.id);
                goal.setAssist1(goalDto.assist1.id);
                goal.setAssist2(goalDto.assist2.id);


                GoalDao.getInstance().save(goal);
            }
        }

        if (gameDto.penalties != null) {
            // Follows the same replace pattern as goals: it runs only for a non-null list, and the
            // delete matches the "gameId" field against the game's server id.
            PenaltyDao.getInstance().deleteByField((long) game.getServerId(), "gameId");

            for (PenaltyDto penaltyDto : gameDto.penalties) {
                Penalty penalty = PenaltyDao.getInstance().findByServerId(penaltyDto.id);

                if (penalty == null) {
                    penalty = new Penalty();
                }
                penalty.setServerId(penaltyDto.id);
                penalty.setPeriod(penaltyDto.period);
                penalty.setGameId(game.getServerId());
                penalty.setTime(penaltyDto.time);
                penalty.setInfraction(penaltyDto.infraction);
                penalty.setTeamLogoId(penaltyDto.teamLogoId);
                penalty.setPenaltyTime(penaltyDto.penaltyTime);
                // The player's jersey and name are copied onto the penalty row as well as being
                // saved as a Player.
                penalty.setPlayerId(penaltyDto.player.id);
                penalty.setJersey(penaltyDto.player.jersey);
                penalty.setFirstname(penaltyDto.player.firstname);
                penalty.setLastname(penaltyDto.player.lastname);

                ServiceProvider.getPlayerService().savePlayer(penaltyDto.player);
                PenaltyDao.getInstance().save(penalty);
            }
        }

        getDao().save(game);

        // Each nominated player is upserted by server id. A missing position defaults to FORWARD
        // and a missing detail to CENTER. The stored player is then passed on, so the statistic
        // row can be keyed by the player's local id.
        List<NominationDto> nominationDtos = gameDto.nomination;

        if (nominationDtos != null) {
            for (NominationDto nominationDto : nominationDtos) {
                Player player = PlayerDao.getInstance().findByServerId(nominationDto.playerId);

                if (player == null) {
                    player = new Player();
                }
                player.setServerId(nominationDto.playerId);
                player.setFirstName(nominationDto.firstname);
                player.setLastName(nominationDto.lastname);
                player.setJersey(nominationDto.jersey);

                Player.Position position;
                if ((position = nominationDto.position) == null) {
                    position = Player.Position.FORWARD;
                }
                player.setPosition(position);

                Player.PositionDetail positionDetail;
                if ((positionDetail = nominationDto.position_detail) == null) {
                    positionDetail = Player.PositionDetail.CENTER;
                }
                player.setPositionDetail(positionDetail);

                PlayerDao.getInstance().save(player);

                ServiceProvider.getGamePlayerStatisticService().saveNomination(nominationDto, game, player);
            }
        }

        // Goalies are stored the same way, plus photo id and saves, and they get the same
        // FORWARD/CENTER defaults when no position is sent. Nominations are processed first, so a
        // goalie who is also nominated gets the goalie fields written onto the statistic row that
        // the nomination created.
        List<GoaliePlayerDto> goalieDtos = gameDto.goalies;
        if (goalieDtos != null) {
            for (GoaliePlayerDto goalieDto : goalieDtos) {
                Player player = PlayerDao.getInstance().findByServerId(goalieDto.playerId);

                if (player == null) {
                    player = new Player();
                }
                player.setServerId(goalieDto.playerId);
                player.setFirstName(goalieDto.firstname);
                player.setLastName(goalieDto.lastname);
                player.setPhotoId(goalieDto.photoId);

                player.setJersey(goalieDto.jersey);

                Player.Position position;
                if ((position = goalieDto.position) == null) {
                    position = Player.Position.FORWARD;
                }
                player.setPosition(position);

                Player.PositionDetail positionDetail;
                if ((positionDetail = goalieDto.positionDetail) == null) {
                    positionDetail = Player.PositionDetail.CENTER;
                }
                player.setPositionDetail(positionDetail);

                player.setSaves(goalieDto.saves);

                PlayerDao.getInstance().save(player);
                saveGoalieStatistic(goalieDto, game);
            }
        }


        // Each official is upserted by server id and then linked to the game through its own
        // relation row.
        List<OfficialDto> officialDtos = gameDto.officials;
        if (officialDtos != null) {

            for (OfficialDto officialDto : officialDtos) {
                Official official = OfficialDao.getInstance().findByServerId(officialDto.officialId);

                if (official == null) {
                    official = new Official();
                }

                official.setServerId(officialDto.officialId);
                official.setFirstname(officialDto.firstname);
                official.setLastname(officialDto.lastname);
                official.setRole(officialDto.role);

                OfficialDao.getInstance().save(official);

                linkOfficial(officialDto, game);
            }
        }

        List<NewsDto> newsDtos = gameDto.news;
        if (newsDtos != null) {
            for (NewsDto newsDto : newsDtos) {
                // The news item is saved before linkNews, because linkNews re-reads it by server
                // id and uses its local id.
                ServiceProvider.getNewsService().saveNews(newsDto);

                linkNews(newsDto, game);
            }
        }

        // The flyer is optional; without one, any stored flyer is left as it is.
        if (gameDto.flyer != null) {
            ServiceProvider.getFlyerService().saveFlyer(gameDto.flyer, game);
        }

        return game;
    }

    /**
     * Touches only the schedule fields. Goals, penalties, statistics and links of an existing game
     * are not changed.
     */
    private Game saveScheduleGame(ScheduleGameDto scheduleDto) {
        Game game = loadOrCreateGame(scheduleDto.id);
        applyScheduleGameDto(game, scheduleDto);

        getDao().save(game);
        return game;
    }

    /**
     * Reads both the news item and the game back by server id, then reuses any relation already
     * existing for that pair of local ids. This keeps repeated syncs from adding a duplicate link.
     */
    private void linkNews(NewsDto newsDto, Game game) {
        News news = NewsDao.getInstance().findByServerId(newsDto.id);
        Game localGame = getDao().findByServerId(game.getServerId());
        NewsGameRelation relation = NewsGameRelationDao.getInstance().findByGameAndNews(
                localGame.getId(), news.getId()
        );
        if (relation == null) {
            relation = new NewsGameRelation();
        }

        relation.setGame(localGame);
        relation.setNews(news);

        NewsGameRelationDao.getInstance().save(relation);
    }

    /**
     * Uses the same lookup-then-reuse scheme as linkNews, keyed on the local ids of the stored
     * game and official.
     */
    private void linkOfficial(OfficialDto officialDto, Game game) {
        Official official = OfficialDao.getInstance().findByServerId(officialDto.officialId);
        Game localGame = getDao().findByServerId(game.getServerId());
        OfficialGameRelation relation = OfficialGameRelationDao.getInstance().findByGameAndOfficial(
                localGame.getId(), official.getId()
        );
        if (relation == null) {
            relation = new OfficialGameRelation();
        }

        relation.setGame(localGame);
        relation.setOfficial(official);

        OfficialGameRelationDao.getInstance().save(relation);
    }

    /**
     * Shares the game-and-player key with GamePlayerStatisticService, so it updates the same row a
     * nomination may have created. The playerId is set to the player's server id, which matches
     * what the nomination path stores.
     */
    private void saveGoalieStatistic(GoaliePlayerDto goalieDto, Game game) {
        Player player = PlayerDao.getInstance().findByServerId(goalieDto.playerId);
        Game localGame = getDao().findByServerId(game.getServerId());
        GamePlayerStatistic statistic = GamePlayerStatisticDao.getInstance().findByGameAndPlayer(
                localGame.getId(), player.getId()
        );
        if (statistic == null) {
            statistic = new GamePlayerStatistic();
        }

        statistic.setSaves(goalieDto.saves);
        statistic.setGame(localGame);
        statistic.setIsGoalie(true);
        statistic.setPlayer(player);
        statistic.setPlayerId(player.getServerId());
        statistic.setSide(goalieDto.side);
        statistic.setMin(goalieDto.min);
        statistic.setDecision(goalieDto.decision);
        statistic.setGoalsAgainst(goalieDto.goalsAgainst);
        statistic.setShotsAgainst(goalieDto.shotsAgainst);
        statistic.setSaves1(goalieDto.saves1);
        statistic.setSaves2(goalieDto.saves2);
        statistic.setSaves3(goalieDto.saves3);
        statistic.setSavesOvertime(goalieDto.savesOt);

        GamePlayerStatisticDao.getInstance().save(statistic);
    }

    /**
     * A new Game is returned unsaved; callers persist it after copying the DTO fields.
     */
    private Game loadOrCreateGame(int serverId) {
        Game existing = getDao().findByServerId(serverId);
        return existing != null ? existing : new Game();
    }

    /**
     * The timestamp and match start arrive as raw values and are wrapped in Joda DateTime. Null
     * competition type and null status fall back to TEST and FUTURE.
     */
    private void applyGameDto(Game game, GameDto dto) {
        game.setLeagueId(dto.ligaId);
        game.setLeagueLogoId(dto.ligaLogoId);
        game.setMatchTitle(dto.matchTitle);
        game.setServerId(dto.id);
        game.setTimestamp(new DateTime(dto.timestamp));
        game.setMatchStart(new DateTime(dto.matchStart));
        game.setMatchDay(dto.matchDay);
        game.setHomeTeam(dto.homeTeam);
        game.setAwayTeam(dto.awayTeam);
        game.setHomeTeamShort(dto.hometeamShort);
        game.setAwayTeamShort(dto.awayTeamShort);
        game.setHomeTeamId(dto.homeTeamId);
        game.setAwayTeamId(dto.awayTeamId);
        game.setHomeLogoId(dto.homeLogoId);
        game.setAwayLogoId(dto.awayLogoId);
        game.setArena(dto.arena);
        game.setAttendance(dto.attendance);
        game.setAwayFaceOffs(dto.awayFaceOffs);
        game.setAwayFaceOffsWon(dto.awayFaceOffsWon);
        game.setAwayGoalsOvertime(dto.awayGoalsOvertime);
        game.setAwayGoalsPeriod1(dto.awayGoalsPeriod1);
        game.setAwayGoalsPeriod2(dto.awayGoalsPeriod2);
        game.setAwayGoalsPeriod3(dto.awayGoalsPeriod3);
        game.setAwayGoalsShootout(dto.awayGoalsShootout);
        Competition.Type cmpType;
        // Example: a DTO with no competitionType is stored as Competition.Type.TEST rather than
        // null.
        game.setCompetitionType(
                (cmpType = dto.competitionType) == null
                        ? Competition.Type.TEST
                        : cmpType
        );
        game.setCompetitionShortTitle(dto.competitionShortTitle);
        game.setMatchDay(dto.matchDay);
        game.setMatchStart(dto.matchStart);
        Game.Status status;
        game.setStatus((status = dto.status) == null ? Game.Status.FUTURE : status);
        game.setArena(dto.arena);
        game.setLinkLivestream(dto.linkLivestream);
        game.setLinkWhistle(dto.linkWhistle);
        game.setTicketingLink(dto.linkTicketing);
        game.setHomeScore(dto.homeScore);
        game.setAwayScore(dto.awayScore);
        game.setAttendance(dto.attendance);
        game.setPeriods(dto.periods);
        game.setOtNumberPeriods(dto.otNumberPeriods);
        game.setHomeSaves(dto.homeSaves);
        game.setAwaySaves(dto.awaySaves);
        game.setHomePenaltyMinutes(dto.homePenaltyMinutes);
        game.setAwayPenaltyMinutes(dto.awayPenaltyMinutes);
        game.setHomePowerPlayAdvantages(dto.homePowerPlayAdvantages);
        game.setAwayPowerPlayAdvantages(dto.awayPowerplayAdvantages);
        game.setHomePowerPlayGoals(dto.homePowerPlayGoals);
        game.setAwayPowerPlayGoals(dto.awayPowerPlayGoals);
        game.setHomeShotsOnGoal(dto.homeShotsOnGoal);
        game.setAwayShotsOnGoal(dto.awayShotsOnGoal);
        game.setHomeShotsOffGoal(dto.homeShotsOffGoal);
        game.setAwayShotsOffGoal(dto.awayShotsOffGoal);
        game.setHomeLooseBalls(dto.homeLooseBalls);
        game.setAwayLooseBalls(dto.awayLooseBalls);
        game.setHomeFaceOffs(dto.homeFaceOffs);
        game.setAwayFaceOffs(dto.awayFaceOffs);
        game.setHomeFaceOffsWon(dto.homeFaceOffsWon);
        game.setAwayFaceOffsWon(dto.awayFaceOffsWon);
        game.setHomeGoalsPeriod1(dto.homeGoalsPeriod1);
        game.setHomeGoalsPeriod2(dto.homeGoalsPeriod2);
        game.setHomeGoalsPeriod3(dto.homeGoalsPeriod3);
        game.setHomeShotsPeriod1(dto.homeShotsPeriod1);
        game.setHomeShotsPeriod2(dto.homeShotsPeriod2);
        game.setHomeShotsPeriod3(dto.homeShotsPeriod3);
        game.setAwayGoalsPeriod1(dto.awayGoalsPeriod1);
        game.setAwayGoalsPeriod2(dto.awayGoalsPeriod2);
        game.setAwayGoalsPeriod3(dto.awayGoalsPeriod3);
        game.setAwayShotsPeriod1(dto.awayShotsPeriod1);
        game.setAwayShotsPeriod2(dto.awayShotsPeriod2);
        game.setAwayShotsPeriod3(dto.awayShotsPeriod3);
        game.setHomeGoalsOvertime(dto.homeGoalsOvertime);
        game.setAwayGoalsOvertime(dto.awayGoalsOvertime);
        game.setHomeGoalsShootout(dto.homeGoalsShootOut);
        game.setAwayGoalsShootout(dto.awayGoalsShootout);
        game.setTicketingNote(dto.ticketingNote);
        game.setAreTicketsSoldOut(dto.ticketsSoldOut);
        // bestOf is only overwritten when the server sends it, so a missing value keeps whatever
        // the game already had.
        Integer bestOf = dto.bestOf;
        if (bestOf != null) {
            game.setBestOf(bestOf);
        }
    }

    /**
     * This is the schedule subset of applyGameDto. It also stores the home and away ranks but no
     * per-period statistics, and it applies the same TEST, FUTURE and bestOf fallbacks.
     */
    private void applyScheduleGameDto(Game game, ScheduleGameDto dto) {
        game.setServerId(dto.id);
        game.setTimestamp(new DateTime(dto.timestamp));
        Competition.Type cmpType;
        game.setCompetitionType(
                (cmpType = dto.competitionType) == null ?
                        Competition.Type.TEST :
                        cmpType
        );
        game.setMatchStart(new DateTime(dto.matchStart));
        game.setMatchTitle(dto.matchTitle);
        game.setMatchDay(dto.matchDay);
        Game.Status status;
        game.setStatus((status = dto.status) == null ? Game.Status.FUTURE : status);
        game.setHomeTeam(dto.homeTeam);
        game.setAwayTeam(dto.awayTeam);
        game.setHomeTeamShort(dto.hometeamShort);
        game.setAwayTeamShort(dto.awayTeamShort);
        game.setHomeTeamId(dto.homeTeamId);
        game.setAwayTeamId(dto.awayTeamId);
        game.setHomeLogoId(dto.homeLogoId);
        game.setAwayLogoId(dto.awayLogoId);
        game.setHomeRank(dto.homeRank);
        game.setPeriods(dto.periods);
        game.setAwayRank(dto.awayRank);
        game.setLeagueId(dto.ligaId);
        game.setLeagueLogoId(dto.ligaLogoId);
        game.setHomeScore(dto.homeScore);
        game.setAwayScore(dto.awayScore);
        Integer bestOf = dto.bestOf;
        if (bestOf != null) {
            game.setBestOf(bestOf);
        }
    }

    /**
     * Returns null for any other BaseGameDto subtype, and nothing is stored in that case.
     */
    public Game saveGame(DTO gameDto) {
        if (gameDto instanceof GameDto) {
            return saveFullGame((GameDto) gameDto);
        } else if (gameDto instanceof ScheduleGameDto) {
            return saveScheduleGame((ScheduleGameDto) gameDto);
        }
        return null;
    }

    /**
     * The list is treated as the complete set of games. After each one is saved, GameDao is asked
     * to delete games not among them, so order and completeness of the input decide what survives.
     */
    public void saveGames(List<DTO> gameDtos) {
        List<Game> savedGames = new ArrayList<>();
        for (DTO gameDto : gameDtos) {
            Game game = saveGame(gameDto);
            savedGames.add(game);
        }
        getDao().deleteGamesNotIn(savedGames);
    }

    /**
     * resetCurrentGame runs before the save, so the current-match flag set on this game is written
     * after whatever the reset changes.
     */
    public void setCurrentGame(DTO gameDto) {
        Game game = saveGame(gameDto);
        game.setCurrentMatch(true);

        getDao().resetCurrentGame();
        getDao().save(game);

    }

    /**
     * Saves each schedule entry and collects its server id. Example: entries with ids 10, 11 and
     * 12 lead to deleteGamesNotInMatchDay([10, 11, 12], matchDay). An empty input skips the
     * pruning entirely, so stored games stay.
     */
    public List<Game> saveSchedule(List<ScheduleGameDto> scheduleDtos, String matchDay) {
        List<Game> games = new ArrayList<>();
        List<Integer> scheduleServerIds = new ArrayList<>();
        for (ScheduleGameDto scheduleDto : scheduleDtos) {
            Game game = saveScheduleGame(scheduleDto);
            games.add(game);
            scheduleServerIds.add(scheduleDto.id);
        }
        if (!scheduleServerIds.isEmpty()) {
            getDao().deleteGamesNotInMatchDay(scheduleServerIds, matchDay);
        }
        return games;
    }

    public List<Game> findGamesByTypeAndDay(Competition.Type type) {
        // Passes the field name "matchDay" to the DAO as the ordering column.
        return getDao().findCompetitionGamesOrdered(type, "matchDay");
    }

    public List<Game> findAllGames() {
        return getDao().findOwnTeamGames();
    }

    public List<Game> findGamesByType(Competition.Type type) {
        return getDao().findOwnTeamGamesByCompetition(type);
    }

    public List<Game> findRelatedGames(Game game) {
        return getDao().findGamesOfMatchDay(game);
    }

    public Game findGameById(int serverId) {
        return getDao().findByServerId(serverId);
    }

    public Game findNextGame() {
        return getDao().findNextOwnGame();
    }

    public Game findLastGame() {
        // Delegates to the DAO's current-game query rather than a date-based search.
        return getDao().findCurrentGame();
    }
}
