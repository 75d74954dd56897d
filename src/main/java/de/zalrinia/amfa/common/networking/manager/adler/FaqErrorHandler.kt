/*
 * Error callback for the FAQ request in AdlerManager: posts FaqFailed, which carries no details
 * from the ApiError.
 */
package de.zalrinia.amfa.common.networking.manager.adler

import de.zalrinia.amfa.common.networking.events.FaqFailed
import de.zalrinia.amfa.common.networking.manager.base.error.ApiError
import de.zalrinia.amfa.common.util.EventBusHelper

object FaqErrorHandler {
    fun postFaqFailed(error: ApiError) {
        EventBusHelper.post(FaqFailed())
    }
}
