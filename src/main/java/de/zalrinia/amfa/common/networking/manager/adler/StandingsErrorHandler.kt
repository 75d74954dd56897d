/*
 * Error callback for the standings request in AdlerManager: posts StandingsFailed, which carries
 * no details from the ApiError.
 */
package de.zalrinia.amfa.common.networking.manager.adler

import de.zalrinia.amfa.common.networking.events.StandingsFailed
import de.zalrinia.amfa.common.networking.manager.base.error.ApiError
import de.zalrinia.amfa.common.util.EventBusHelper

object StandingsErrorHandler {
    fun postStandingsFailed(error: ApiError) {
        EventBusHelper.post(StandingsFailed())
    }
}
