/*
 * Error callback for the team statistics request in AdlerManager: posts TeamStatisticsFailed,
 * which carries no details from the ApiError.
 */
package de.zalrinia.amfa.common.networking.manager.adler

import de.zalrinia.amfa.common.networking.events.TeamStatisticsFailed
import de.zalrinia.amfa.common.networking.manager.base.error.ApiError
import de.zalrinia.amfa.common.util.EventBusHelper

object TeamStatisticsErrorHandler {
    fun postTeamStatisticsFailed(error: ApiError) {
        EventBusHelper.post(TeamStatisticsFailed())
    }
}
