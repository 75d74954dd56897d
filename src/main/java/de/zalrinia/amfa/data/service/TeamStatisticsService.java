/*
 * Upserts team standings from the server by server id and offers lookups of one row or of the
 * latest row. After saving, store hands both the dto and the stored entity to the player service's
 * syncTeamStatistics.
 */
package de.zalrinia.amfa.data.service;

import androidx.annotation.Nullable;

import de.zalrinia.amfa.common.networking.dto.TeamStatisticsDto;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.dao.TeamStatisticsDao;
import de.zalrinia.amfa.data.entity.TeamStatistics;

public class TeamStatisticsService extends BaseService<TeamStatistics, TeamStatisticsDao> {
    /**
     * Player service fetched once from ServiceProvider at construction and reused by every store
     * call.
     */
    private final PlayerService sync;

    public TeamStatisticsService() {
        super(TeamStatisticsDao.getInstance());
        sync = ServiceProvider.getPlayerService();
    }

    /**
     * Returns null when no row has this server id.
     */
    @Nullable
    public TeamStatistics findByServerId(int serverId) {
        return getDao().findByServerId(serverId);
    }

    @Nullable
    public TeamStatistics findLatest() {
        return getDao().findLatest();
    }

    public void store(TeamStatisticsDto teamStatisticsDto) {
        // A row with the same server id is reused, so repeated syncs of one standings entry
        // overwrite its counters.
        TeamStatistics teamStatistics = getDao().findByServerId(teamStatisticsDto.id);

        if (teamStatistics == null) {
            teamStatistics = new TeamStatistics();
        }

        teamStatistics.setServerId(teamStatisticsDto.id);
        teamStatistics.setTimestamp(teamStatisticsDto.timestamp);
        teamStatistics.setRank(teamStatisticsDto.rank);
        teamStatistics.setPoints(teamStatisticsDto.points);
        teamStatistics.setGamesPlayed(teamStatisticsDto.gamesPlayed);
        teamStatistics.setWins(teamStatisticsDto.wins);
        teamStatistics.setLosses(teamStatisticsDto.losses);
        teamStatistics.setGoalsFor(teamStatisticsDto.goalsFor);
        teamStatistics.setGoalsAgainst(teamStatisticsDto.goalsAgainst);
        teamStatistics.setPenaltyMinutes(teamStatisticsDto.penaltyMinutes);
        teamStatistics.setHomeWins(teamStatisticsDto.homeWins);
        teamStatistics.setHomeLosses(teamStatisticsDto.homeLosses);
        teamStatistics.setHomeOtWins(teamStatisticsDto.homeOtWins);
        teamStatistics.setHomeOtLosses(teamStatisticsDto.homeOtLosses);
        teamStatistics.setAwayWins(teamStatisticsDto.awayWins);
        teamStatistics.setAwayLosses(teamStatisticsDto.awayLosses);
        teamStatistics.setAwayOtWins(teamStatisticsDto.awayOtWins);
        teamStatistics.setAwayOtLosses(teamStatisticsDto.awayOtLosses);
        teamStatistics.setLast10Wins(teamStatisticsDto.last10Wins);
        teamStatistics.setLast10Losses(teamStatisticsDto.last10Losses);
        teamStatistics.setLast10OtWins(teamStatisticsDto.last10OtWins);
        teamStatistics.setLast10OtLosses(teamStatisticsDto.last10OtLosses);

        // Saving comes first, so syncTeamStatistics gets the persisted entity. All counters,
        // including the home, away, overtime and last-ten splits, are overwritten from the dto
        // each time.
        getDao().save(teamStatistics);
        sync.syncTeamStatistics(teamStatisticsDto, teamStatistics);
    }
}
