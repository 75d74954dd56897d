/*
 * Replaces the stored team with the loaded one through the team service, then posts a TeamEvent
 * that also carries the loaded team object.
 */
package de.zalrinia.amfa.common.networking.manager.adler

import de.zalrinia.amfa.common.networking.dto.TeamDto
import de.zalrinia.amfa.common.networking.events.TeamEvent
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.data.ServiceProvider

object TeamSuccessHandler {
    fun onTeamLoaded(team: TeamDto) {
        ServiceProvider.getTeamService().replaceTeam(team)

        val event = TeamEvent()
        event.team = team
        EventBusHelper.post(event)
    }
}
