/*
 * Stores the loaded team statistics through the statistics service, then posts a StatisticsEvent
 * whose value is the statistics id. The event carries only that id, not the statistics themselves.
 */
package de.zalrinia.amfa.common.networking.manager.adler

import de.zalrinia.amfa.common.networking.dto.TeamStatisticsDto
import de.zalrinia.amfa.common.networking.events.StatisticsEvent
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.data.ServiceProvider

object TeamStatisticsSuccessHandler {
    fun onTeamStatisticsLoaded(teamStatisticsDto: TeamStatisticsDto) {
        ServiceProvider.getTeamStatisticsService().store(teamStatisticsDto)

        val event = StatisticsEvent()
        event.value = teamStatisticsDto.id
        EventBusHelper.post(event)
    }
}
