/*
 * Turns the server's answer to a like request into one of two events, chosen by resultCode.
 */
package de.zalrinia.amfa.common.networking.manager.adler

import de.zalrinia.amfa.common.networking.dto.TickerEventLikeResultDto
import de.zalrinia.amfa.common.networking.events.TickerEventLikeRejected
import de.zalrinia.amfa.common.networking.events.TickerEventLiked
import de.zalrinia.amfa.common.util.EventBusHelper

object TickerEventLikeResultHandler {
    fun onTickerEventLikeResult(result: TickerEventLikeResultDto) {
        // Only a resultCode of exactly 1 posts TickerEventLiked. Any other value, such as 0 or 2,
        // posts TickerEventLikeRejected, just as a failed request does.
        if (result.resultCode == 1) {
            EventBusHelper.post(TickerEventLiked())
        } else {
            EventBusHelper.post(TickerEventLikeRejected())
        }
    }
}
