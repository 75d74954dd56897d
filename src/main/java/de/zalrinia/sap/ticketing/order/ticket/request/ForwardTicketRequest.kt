/*
 * Builds the XML-RPC parameters for forwarding a ticket to a new owner. The constructor copies the
 * session's string value, the ticket id and the attendee's name and email into a Parameters object
 * that carries the server's member names.
 */
package de.zalrinia.sap.ticketing.order.ticket.request

import androidx.annotation.Keep
import de.zalrinia.sap.ticketing.common.StringValue
import de.zalrinia.sap.ticketing.order.ticket.Attendee
import nl.nl2312.xmlrpc.deserialization.MemberName

class ForwardTicketRequest(sessionId: StringValue, ticketId: String, newTicketOwner: Attendee) {
    @Keep
    class Parameters(@MemberName("sessionid") val sessionId: String,
                     @MemberName("ticketid") val ticketId: String,
                     @MemberName("name") val lastName: String,
                     @MemberName("firstname") val firstName: String,
                     @MemberName("email") val email: String)

    /**
     * Filled once at construction. The attendee's last name goes to the server member "name" and
     * the first name to "firstname".
     */
    @Keep
    val parameters = Parameters(sessionId.value,
            ticketId,
            newTicketOwner.lastName,
            newTicketOwner.firstName,
            newTicketOwner.email)
}
