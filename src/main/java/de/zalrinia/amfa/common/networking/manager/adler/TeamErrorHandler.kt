/*
 * Error callback for the team request in AdlerManager: posts TeamFailed, which carries no details
 * from the ApiError.
 */
package de.zalrinia.amfa.common.networking.manager.adler

import de.zalrinia.amfa.common.networking.events.TeamFailed
import de.zalrinia.amfa.common.networking.manager.base.error.ApiError
import de.zalrinia.amfa.common.util.EventBusHelper

object TeamErrorHandler {
    fun postTeamFailed(error: ApiError) {
        EventBusHelper.post(TeamFailed())
    }
}
