package de.zalrinia.sap.ticketing.order.ticket.response;

import de.zalrinia.sap.ticketing.common.response.BaseResponse2;

import nl.nl2312.xmlrpc.deserialization.MemberName;

public final class TicketListResponse implements BaseResponse2 {

    @MemberName("errormessage")
    public String errorMessage;

    /**
     * Has no initializer, so it is null unless the response fills it; check isOk and null before
     * iterating.
     */
    @MemberName("ticketlistcustomer")
    public TicketDto[] ticketList;

    @Override
    public String getMessage() {
        return errorMessage;
    }

    @Override
    public boolean isOk() {
        return BaseResponse2.DefaultImpls.isOk(this);
    }

}
