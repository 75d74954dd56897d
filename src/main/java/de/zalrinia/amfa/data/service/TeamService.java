/*
 * Replaces the stored team with one from a DTO. replaceTeam deletes every team, saves a new Team
 * holding only the photo, resets all Adler flags through PlayerService, and then saves each roster
 * player. TeamPlayerDto mapping sets the Adler flag again, so afterwards only players in this DTO
 * carry it.
 */
package de.zalrinia.amfa.data.service;

import de.zalrinia.amfa.common.networking.dto.TeamDto;
import de.zalrinia.amfa.common.networking.dto.TeamPlayerDto;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.dao.TeamDao;
import de.zalrinia.amfa.data.entity.Team;

import java.util.List;

public class TeamService extends BaseService<Team, TeamDao> {

    public TeamService() {
        super(TeamDao.getInstance());
    }

    private void saveTeam(TeamDto dto) {
        final Team team = new Team();
        team.setTeamFoto(dto.teamFoto);
        getDao().save(team);
        saveTeamPlayers(dto.players);
    }

    /**
     * The reset must come before the loop, or players who left the roster would keep their flag. A
     * null players array throws after the reset.
     */
    private void saveTeamPlayers(TeamPlayerDto[] players) {
        ServiceProvider.getPlayerService().clearAll();
        for (TeamPlayerDto playerDto : players) {
            ServiceProvider.getPlayerService().savePlayer(playerDto);
        }
    }

    public List<Team> findAll() {
        return getDao().findAll();
    }

    public void replaceTeam(TeamDto teamDto) {
        getDao().deleteAll();
        saveTeam(teamDto);
    }
}
