/*
 * Error callback for the like request: posts TickerEventLikeRejected, the same event the result
 * handler posts for any resultCode other than 1.
 */
package de.zalrinia.amfa.common.networking.manager.adler

import de.zalrinia.amfa.common.networking.events.TickerEventLikeRejected
import de.zalrinia.amfa.common.networking.manager.base.error.ApiError
import de.zalrinia.amfa.common.util.EventBusHelper

object TickerEventLikeErrorHandler {
    fun postTickerEventLikeFailed(error: ApiError) {
        EventBusHelper.post(TickerEventLikeRejected())
    }
}
