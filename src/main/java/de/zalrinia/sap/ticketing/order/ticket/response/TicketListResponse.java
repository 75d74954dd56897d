/*
 * Carries the customer's tickets as an array of TicketDto next to an error message; isOk reuses
 * the default check shared by XmlRpcResponse implementations.
 */
package de.zalrinia.sap.ticketing.order.ticket.response;

import de.zalrinia.sap.ticketing.common.response.XmlRpcResponse;

import nl.nl2312.xmlrpc.deserialization.MemberName;

public final class TicketListResponse implements XmlRpcResponse {

    @MemberName("errormessage")
    public String errorMessage;

    @MemberName("ticketlistcustomer")
    public TicketDto[] ticketList;

    @Override
    public String getMessage() {
        return errorMessage;
    }

    @Override
    public boolean isOk() {
        return XmlRpcResponse.DefaultImpls.isOk(this);
    }

}
