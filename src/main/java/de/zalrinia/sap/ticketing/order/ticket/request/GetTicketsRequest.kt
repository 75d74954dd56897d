/*
 * Builds the XML-RPC parameters for fetching tickets, encoding each boolean option as a "1" or "0"
 * string for the server.
 */
package de.zalrinia.sap.ticketing.order.ticket.request

import androidx.annotation.Keep
import de.zalrinia.sap.ticketing.common.StringValue
import nl.nl2312.xmlrpc.deserialization.MemberName

class GetTicketsRequest(sessionId: StringValue, mainTicketsOnly: Boolean, excludePersonalizedTickets: Boolean) {
    @Keep
    class Parameters(@MemberName("sessionid") val sessionId: String,
                     @MemberName("getMainTicket") val mainTickets: String,
                     @MemberName("showActivation") val showActivation: String,
                     @MemberName("filterPersonalizedTickets") val excludePersonalizedTickets: String)

    /**
     * For example, mainTicketsOnly=true and excludePersonalizedTickets=false give "1", "1", "0".
     * showActivation is always sent as "1", whatever the arguments.
     */
    @Keep
    val parameters = Parameters(sessionId.value,
            if (mainTicketsOnly) "1" else "0",
            "1",
            if (excludePersonalizedTickets) "1" else "0")
}
