/*
 * Declares two Retrofit calls that POST XML-RPC requests to order.php, with the remote method
 * named by @XmlRpc. Forwarding a ticket returns only a BaseResponse carrying an error message,
 * while the list call returns a TicketListResponse holding the customer's tickets.
 */
package de.zalrinia.sap.ticketing.order;

import de.zalrinia.sap.ticketing.common.response.BaseResponse;
import de.zalrinia.sap.ticketing.order.ticket.request.ForwardTicketRequest;
import de.zalrinia.sap.ticketing.order.ticket.request.GetTicketsRequest;
import de.zalrinia.sap.ticketing.order.ticket.response.TicketListResponse;

import nl.nl2312.xmlrpc.XmlRpc;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OrderXmlRpcService {

    @XmlRpc("tickets_forward_ticket")
    @POST("order.php")
    Call<BaseResponse> forwardTicket(@Body final ForwardTicketRequest request);

    @XmlRpc("tickets_get_ticketlist_customertid")
    @POST("order.php")
    Call<TicketListResponse> getCustomerTicketList(@Body final GetTicketsRequest request);

}
