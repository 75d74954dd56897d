/*
 * Wraps an XML-RPC ticketing backend behind a Promise-based API for sessions, logins and tickets.
 * Instances come only from Builder, which checks the required settings. The session and order
 * services are created lazily from one shared XmlRpcClient. Calls that need a session take its id,
 * which openSession or login supplies; login first opens a session and then authenticates on it.
 */
package de.zalrinia.sap.ticketing

import de.zalrinia.sap.ticketing.common.StringValue
import de.zalrinia.sap.ticketing.common.XmlRpcClient
import de.zalrinia.sap.ticketing.common.async.Promise
import de.zalrinia.sap.ticketing.order.OrderTicketService
import de.zalrinia.sap.ticketing.order.ticket.Attendee
import de.zalrinia.sap.ticketing.order.ticket.Ticket
import de.zalrinia.sap.ticketing.order.ticket.response.mapping.TicketListMapper
import de.zalrinia.sap.ticketing.session.SessionClient
import okhttp3.OkHttpClient

class TicketingClient private constructor(
    baseUrl: String,
    httpClient: OkHttpClient,
    private val companyId: Int,
    private val shopId: Int
) {

    /**
     * A single client shared by both services, so they use the same base URL and OkHttpClient.
     */
    private val client = XmlRpcClient(baseUrl, httpClient)

    /**
     * Built on first use, so a client that only handles orders never creates the session service.
     */
    private val sessionService: SessionClient by lazy {
        SessionClient(client.createSessionService())
    }

    private val orderService: OrderTicketService by lazy {
        OrderTicketService(client.createOrderService())
    }

    fun closeSession(sessionId: StringValue): Promise<Boolean> {
        return sessionService.closeSession(sessionId)
    }

    fun changeTicketOwner(sessionId: StringValue, ticketId: String, newTicketOwner: Attendee): Promise<Boolean> {
        return orderService.forwardTicket(sessionId, ticketId, newTicketOwner)
    }

    /**
     * Runs the two order queries one after the other, then merges the main tickets and the
     * filtered single tickets through TicketListMapper.
     */
    fun getTickets(sessionId: StringValue, all: Boolean = false): Promise<List<Ticket>> {
        return orderService
            .getTickets(sessionId, all)
            .flatMap { mainTickets ->
                orderService
                    .getTicketsFiltered(sessionId, all)
                    .map { singleTickets -> TicketListMapper().mapTickets(mainTickets, singleTickets) }
            }
    }

    /**
     * Opens a new session for the configured company and shop.
     * @return Promise with the session ID.
     */
    fun openSession(): Promise<StringValue> {
        return sessionService.initializeSession(companyId, shopId)
    }

    /**
     * Resolves to the newly opened session id rather than the login result, so callers can reuse
     * that id for later calls.
     */
    fun login(email: String, password: String): Promise<StringValue> {
        return openSession().flatMap { sessionId ->
            sessionService.login(sessionId, email, password).map { sessionId }
        }
    }

    class Builder {
        private var baseUrl: String? = null
        private var companyId: Int? = null
        private var shopId: Int? = null
        private var client: OkHttpClient? = null

        /**
         * Fails with IllegalArgumentException when the base URL, company id or shop id is unset; a
         * missing HTTP client falls back to a new OkHttpClient.
         */
        fun build(): TicketingClient {
            return TicketingClient(
                baseUrl ?: throw IllegalArgumentException("Base URL must be provided"),
                client ?: OkHttpClient(),
                companyId ?: throw IllegalArgumentException("Company ID must be provided"),
                shopId ?: throw IllegalArgumentException("Shop ID must be provided")
            )
        }

        fun baseUrl(baseUrl: String) = apply { this.baseUrl = baseUrl }
        fun client(client: OkHttpClient) = apply { this.client = client }
        fun companyId(companyId: Int) = apply { this.companyId = companyId }
        fun shopId(shopId: Int) = apply { this.shopId = shopId }
    }
}
