/*
 * Syncs the loaded standings into a newly created StandingsRepository, then posts a StandingsEvent
 * carrying the same standings object, so listeners receive the data directly in the event.
 */
package de.zalrinia.amfa.common.networking.manager.adler

import de.zalrinia.amfa.common.networking.events.StandingsEvent
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.feature.team.season.standings.StandingsRepository
import de.zalrinia.amfa.feature.team.season.standings.dto.StandingsDto

object StandingsSuccessHandler {
    fun onStandingsLoaded(standings: StandingsDto) {
        StandingsRepository().sync(standings)

        var event = StandingsEvent()
        event.standings = standings
        EventBusHelper.post(event)
    }
}
