/*
 * Turns a failed ticket-list call into a Promise result, treating one specific XML-RPC error as an
 * empty, successful list.
 */
package de.zalrinia.sap.ticketing.order.ticket.response

import de.zalrinia.sap.ticketing.common.async.Promise

object TicketResponseFallback {
    private fun buildEmptyResponse() = TicketListResponse().apply {
        this.ticketList = arrayOf()
        this.errorMessage = "ok"
    }

    /**
     * This matches on message text. A throwable with a null message counts as no match.
     */
    private fun isEmptyArrayError(throwable: Throwable) = throwable.message?.contains("[] types are not supported by XML-RPC") ?: false

    // The XML-RPC error for an empty array becomes an empty successful response
    fun toResult(throwable: Throwable): Promise<TicketListResponse> = when {
        // Empty list with errorMessage "ok"; every other throwable is passed through as a failure.
        isEmptyArrayError(throwable) -> Promise.success(buildEmptyResponse())
        else -> Promise.failure(throwable)
    }
}
