/*
 * Error callback for the events request in AdlerManager: posts EventsFailed, which carries no
 * details from the ApiError.
 */
package de.zalrinia.amfa.common.networking.manager.adler

import de.zalrinia.amfa.common.networking.events.EventsFailed
import de.zalrinia.amfa.common.networking.manager.base.error.ApiError
import de.zalrinia.amfa.common.util.EventBusHelper

object EventsErrorHandler {
    fun postEventsFailed(error: ApiError) {
        EventBusHelper.post(EventsFailed())
    }
}
