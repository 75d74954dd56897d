/*
 * Maps the various player DTOs onto stored Player records and builds roster and statistics views
 * from them. savePlayer and savePlayerWithStatistics find or create a player by server id, then
 * let applyDto pick a type-specific mapper, then save. Full PlayerDto data also stores gallery,
 * competitions, careers and achievements through other services. Scorer and goalie competitions
 * are stored only after the player itself is saved. syncTeamStatistics saves the listed scorers
 * and goalies against one TeamStatistics and then detaches every other player linked to it.
 * clearAll resets the Adler flags instead of deleting players.
 */
package de.zalrinia.amfa.data.service;

import androidx.annotation.Nullable;

import de.zalrinia.amfa.common.networking.dto.AchievementDto;
import de.zalrinia.amfa.common.networking.dto.BasePlayerDto;
import de.zalrinia.amfa.common.networking.dto.CareerDto;
import de.zalrinia.amfa.common.networking.dto.CompetitionDto;
import de.zalrinia.amfa.common.networking.dto.GoalieCompetitionDto;
import de.zalrinia.amfa.common.networking.dto.PlayerDto;
import de.zalrinia.amfa.common.networking.dto.ScorerCompetitionDto;
import de.zalrinia.amfa.common.networking.dto.ScorerPlayerDto;
import de.zalrinia.amfa.common.networking.dto.StatisticsGoaliePlayerDto;
import de.zalrinia.amfa.common.networking.dto.TeamPlayerDto;
import de.zalrinia.amfa.common.networking.dto.TeamStatisticsDto;
import de.zalrinia.amfa.common.networking.dto.TickerEventPlayerDto;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.dao.PlayerDao;
import de.zalrinia.amfa.data.entity.Player;
import de.zalrinia.amfa.data.entity.TeamStatistics;
import de.zalrinia.xrandroid.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class PlayerService extends BaseService<Player, PlayerDao> {

    private static final String TAG = PlayerService.class.getSimpleName();
    /**
     * Taken from ServiceProvider once, when the service is built, and shared by every save below.
     */
    private final CompetitionService competitionService = ServiceProvider.getCompetitionService();

    public PlayerService() {
        super(PlayerDao.getInstance());
    }

    private Player findOrCreate(int serverId) {
        Player entity = getDao().findByServerId(serverId);
        return entity == null ? new Player() : entity;
    }

    /**
     * The first matching instanceof wins, so the order matters if one DTO type extends another. A
     * DTO that matches no branch leaves the player's fields as they were.
     */
    private void applyDto(Player player, BasePlayerDto dto) {
        if (dto instanceof PlayerDto) {
            applyPlayerDto(player, (PlayerDto) dto);
        } else if (dto instanceof TickerEventPlayerDto) {
            applyTickerEventDto(player, (TickerEventPlayerDto) dto);
        } else if (dto instanceof ScorerPlayerDto) {
            applyScorerDto(player, (ScorerPlayerDto) dto);
        } else if (dto instanceof StatisticsGoaliePlayerDto) {
            applyGoalieDto(player, (StatisticsGoaliePlayerDto) dto);
        } else if (dto instanceof TeamPlayerDto) {
            applyTeamPlayerDto(player, (TeamPlayerDto) dto);
        }
    }

    /**
     * Called from applyDto, so the gallery, competitions, careers and achievements below are
     * written before the player itself is saved.
     */
    private void applyPlayerDto(Player player, PlayerDto dto) {
        player.setServerId(dto.id);
        // timestamp and birthday are dereferenced without checks, so a PlayerDto missing either
        // throws here.
        player.setTimestamp(dto.timestamp.getMillis());
        player.setFirstName(dto.firstname);
        player.setLastName(dto.lastname);
        player.setJersey(dto.jersey);
        // A missing position becomes TRAINER and a missing detail becomes CO_TRAINER, so a bare
        // entry is filed under co-trainers in loadSortedByPosition.
        player.setPosition(dto.position != null ? dto.position : Player.Position.TRAINER);
        player.setPositionDetail(dto.positionDetail != null ? dto.positionDetail : Player.PositionDetail.CO_TRAINER);
        player.setNationality(dto.nationality);
        player.setPhotoId(dto.photoId);
        player.setBirthday(dto.birthday.getMillis());
        player.setBirthplace(dto.hometown);
        player.setHeight(dto.height);
        player.setWeight(dto.weight);
        player.setShootingHand(dto.shootingHand);
        player.setOverallGamesPlayed(dto.overallGamesPlayed);
        player.setOverallGoals(dto.overallGoals);
        player.setOverallAssists(dto.overallAssists);
        player.setOverallSavePercentage(dto.overallSavePercentage);
        player.setOverallGoalsAgainstPercentage(dto.overallGoalsAgainstAverage);
        player.setShootOuts(dto.shutOuts);
        player.setGoalsAgainst(dto.goalsAgainst);
        player.setGoalsAgainstAverage(dto.goalsAgainstAverage);
        player.setSaves(dto.saves);
        player.setSavesPercentage(dto.savesPercentage);

        // The gallery is replaced only when one is sent; a null gallery keeps the stored one.
        if (dto.gallery != null) {
            player.setGallery(ServiceProvider.getGalleryService().updateGallery(dto.gallery));
        }

        List<CompetitionDto> competitionDtoList = dto.competitions;
        if (competitionDtoList != null) {
            for (CompetitionDto competitionDto : competitionDtoList) {
                competitionService.saveCompetition(competitionDto, player);
            }
        }

        // CareerService.clear runs before the loop so the sent list replaces earlier careers. A
        // null list skips the clear and keeps what is stored.
        if (dto.careers != null) {
            ServiceProvider.getCareerService().clear();
            for (CareerDto careerDto : dto.careers) {
                ServiceProvider.getCareerService().save(careerDto, player);
            }
        }

        // clearAll deletes every stored achievement, not only this player's, before this player's
        // achievements are saved.
        if (dto.achievements != null) {
            ServiceProvider.getAchievementService().clearAll();
            for (AchievementDto achievementDto : dto.achievements) {
                ServiceProvider.getAchievementService().saveAchievement(achievementDto, player);
            }
        }
    }

    private void applyScorerDto(Player player, ScorerPlayerDto dto) {
        player.setServerId(dto.id);
        player.setFirstName(dto.firstname);
        player.setLastName(dto.lastname);
        player.setJersey(dto.jersey);
        player.setPhotoId(dto.photoId);
    }

    private void applyGoalieDto(Player player, StatisticsGoaliePlayerDto dto) {
        // Goalie statistics always mark the player as goaltender, whatever was stored before.
        player.setPosition(Player.Position.GOALTENDER);
        player.setServerId(dto.id);
        player.setFirstName(dto.firstname);
        player.setLastName(dto.lastname);
        player.setJersey(dto.jersey);
        player.setPhotoId(dto.photoId);
    }

    private void applyTeamPlayerDto(Player player, TeamPlayerDto dto) {
        player.setServerId(dto.id);
        player.setFirstName(dto.firstname);
        player.setLastName(dto.lastname);
        player.setJersey(dto.jersey);
        player.setInjured(dto.injured);
        player.setPosition(dto.position != null ? dto.position : Player.Position.TRAINER);
        player.setPositionDetail(dto.positionDetail != null ? dto.positionDetail : Player.PositionDetail.CO_TRAINER);
        player.setNationality(dto.nationality);
        player.setPhotoId(dto.photoId);
        // Team roster entries set the Adler flag that clearAll resets and that findAdlerPlayers
        // filters on.
        player.setIsAdler(true);
        player.setSortIndex(dto.sortIndex);
        player.setJob(dto.job);
    }

    private void applyTickerEventDto(Player player, TickerEventPlayerDto dto) {
        player.setServerId(dto.id);
        player.setFirstName(dto.firstname);
        player.setLastName(dto.lastname);
        player.setJersey(dto.jersey);
        player.setPhotoId(dto.photoId);
    }

    public Player savePlayer(BasePlayerDto dto) {
        return this.savePlayerWithStatistics(dto, null);
    }

    /**
     * A null teamStatistics keeps any link the player already has; it does not clear it.
     */
    public Player savePlayerWithStatistics(BasePlayerDto dto, @Nullable TeamStatistics teamStatistics) {
        final Player player = findOrCreate(dto.id);
        applyDto(player, dto);

        if (teamStatistics != null) {
            player.setTeamStatistics(teamStatistics);
        }

        // Saved before the scorer or goalie competitions are written, so they are linked to the
        // stored player.
        getDao().save(player);

        if (dto instanceof ScorerPlayerDto) {
            List<ScorerCompetitionDto> scorerCompetitionDtoList = ((ScorerPlayerDto) dto).competitions;
            if (scorerCompetitionDtoList != null) {
                for (ScorerCompetitionDto scorerCompetitionDto : scorerCompetitionDtoList) {
                    competitionService.saveScorerCompetition(scorerCompetitionDto, player);
                }
            }
        } else if (dto instanceof StatisticsGoaliePlayerDto) {
            List<GoalieCompetitionDto> goalieCompetitionDtoList = ((StatisticsGoaliePlayerDto) dto).competitions;
            if (goalieCompetitionDtoList != null) {
                for (GoalieCompetitionDto goalieCompetitionDto : goalieCompetitionDtoList) {
                    competitionService.saveGoalieCompetition(goalieCompetitionDto, player);
                }
            }
        }

        return player;
    }

    public List<Player> loadByStatistics(long statId) {
        return getDao().findByTeamStatisticsId(statId);
    }

    // Order: goaltenders, defencemen, forwards, trainers, co-trainers
    public List<Player> loadSortedByPosition(int sort) {
        List<Player> players = getDao().findAdlerPlayers(sort);
        List<Player> sortedPlayers = new ArrayList<>();

        if (players.size() > 0) {
            List<Player> goaltenders = new ArrayList<>();
            List<Player> defencemen = new ArrayList<>();
            List<Player> forwards = new ArrayList<>();
            List<Player> trainers = new ArrayList<>();
            List<Player> coTrainers = new ArrayList<>();

            for (Player player : players) {
                if (player.getPosition() != null) {
                    // Positions other than these three put the player into no position group here;
                    // the player can still be placed by detail below.
                    switch (player.getPosition()) {
                        case GOALTENDER:
                            goaltenders.add(player);
                            break;
                        case DEFENCEMAN:
                            defencemen.add(player);
                            break;
                        case FORWARD:
                            forwards.add(player);
                            break;
                    }
                } else {
                    Logger.log(TAG, "Failed to get player position" + player.getLastName());
                }

                // For example, a player with position TRAINER and detail CO_TRAINER is skipped by
                // the switch above and lands only in coTrainers.
                if (player.getPositionDetail() != null) {
                    switch (player.getPositionDetail()) {
                        case TRAINER:
                            trainers.add(player);
                            break;
                        case CO_TRAINER:
                            coTrainers.add(player);
                            break;
                    }
                } else {
                    Logger.log(TAG, "Failed to get player position" + player.getLastName());
                }
            }


            sortedPlayers.addAll(goaltenders);
            sortedPlayers.addAll(defencemen);
            sortedPlayers.addAll(forwards);
            sortedPlayers.addAll(trainers);
            sortedPlayers.addAll(coTrainers);
        }

        return sortedPlayers;
    }

    public Player findById(int playerId) {
        return getDao().findByServerId(playerId);
    }

    /**
     * For example, stored players 1, 2 and 3 are linked and the DTO lists scorer 1 and goalie 3.
     * Both are saved with the link, and player 2 is unlinked and saved. teamStatistics must
     * already have an id, because the lookup uses it.
     */
    public void syncTeamStatistics(TeamStatisticsDto teamStatisticsDto, TeamStatistics teamStatistics) {
        final List<Long> playerIds = new ArrayList<>();
        @Nullable List<ScorerPlayerDto> scorerPlayers = teamStatisticsDto.scorer;
        if (scorerPlayers != null) {
            for (ScorerPlayerDto scorerPlayer : scorerPlayers) {
                playerIds.add(ServiceProvider.getPlayerService().savePlayerWithStatistics(scorerPlayer, teamStatistics).getId());
            }
        }

        @Nullable List<StatisticsGoaliePlayerDto> goaliePlayers = teamStatisticsDto.goalies;
        if (goaliePlayers != null) {
            for (StatisticsGoaliePlayerDto goaliePlayer : goaliePlayers) {
                playerIds.add(ServiceProvider.getPlayerService().savePlayerWithStatistics(goaliePlayer, teamStatistics).getId());
            }
        }

        // Runs after both loops, so the just-saved players are in playerIds and keep their link.
        List<Player> playersExcludedOfTheStatistics = this.loadByStatistics(teamStatistics.getId());
        for (Player playerExcludedOfTheStatistics : playersExcludedOfTheStatistics) {
            if (!playerIds.contains(playerExcludedOfTheStatistics.getId())) {
                playerExcludedOfTheStatistics.setTeamStatistics(null);
                this.updatePlayer(playerExcludedOfTheStatistics);
            }
        }
    }

    /**
     * Players stay stored; only their Adler flags are reset, ready for a new roster to set them
     * again.
     */
    public void clearAll() {
        getDao().resetAdlerFlags();
    }

    public void updatePlayer(Player player) {
        getDao().save(player);
    }
}
