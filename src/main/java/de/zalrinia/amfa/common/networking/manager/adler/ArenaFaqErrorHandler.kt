/*
 * Error callback for the arena FAQ request in AdlerManager: posts ArenaFaqFailed, an event that
 * carries no details from the error.
 */
package de.zalrinia.amfa.common.networking.manager.adler

import de.zalrinia.amfa.common.networking.events.ArenaFaqFailed
import de.zalrinia.amfa.common.networking.manager.base.error.ApiError
import de.zalrinia.amfa.common.util.EventBusHelper

object ArenaFaqErrorHandler {
    fun postArenaFaqFailed(error: ApiError) {
        EventBusHelper.post(ArenaFaqFailed())
    }
}
