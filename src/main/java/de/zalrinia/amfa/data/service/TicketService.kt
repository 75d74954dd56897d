/*
 * Talks to the ticketing client to log in, list tickets and transfer a ticket to a new owner, and
 * reads stored tickets through the ticket DAO. Each remote action first logs in with the stored
 * email and password to get a session id, then runs its request. On success it closes the session.
 * It reports the outcome through the event bus instead of returning it. initApi must run before
 * any remote call; the init block runs it once, and calling it again rebuilds the client from the
 * current settings. Local queries map stored entities back to Ticket DTOs.
 */
package de.zalrinia.amfa.data.service

import de.zalrinia.amfa.common.networking.events.TicketErrorEvent
import de.zalrinia.amfa.common.networking.events.TicketListEvent
import de.zalrinia.amfa.common.networking.events.TransferErrorEvent
import de.zalrinia.amfa.common.networking.events.TransferSuccessEvent
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.data.dao.TicketDao
import de.zalrinia.amfa.data.entity.ticket.TicketEntity
import de.zalrinia.amfa.data.entity.ticket.toDateTime
import de.zalrinia.amfa.data.entity.ticket.toDto
import de.zalrinia.amfa.data.preferences.SettingsPreferences
import de.zalrinia.sap.ticketing.TicketingClient
import de.zalrinia.sap.ticketing.common.StringValue
import de.zalrinia.sap.ticketing.common.async.Promise
import de.zalrinia.sap.ticketing.order.ticket.Attendee
import de.zalrinia.sap.ticketing.order.ticket.Ticket
import de.zalrinia.sap.ticketing.order.ticket.mergeSubTickets
import de.zalrinia.xrandroid.logger.Logger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object TicketService : BaseService<TicketEntity, TicketDao>(TicketDao.getInstance()) {
    /**
     * Assigned only in initApi, which the init block calls, so it is set before any member uses
     * it.
     */
    private lateinit var sapTicketingApi: TicketingClient
    private val ticketDao by lazy { TicketDao.getInstance() }
    private val preferences by lazy { SettingsPreferences.getInstance() }
    private val loggingInterceptor =
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

    private val httpClient by lazy {
        OkHttpClient.Builder().addInterceptor(loggingInterceptor).build()
    }

    init {
        initApi()
    }

    /**
     * Merges sub-tickets before posting them in a TicketListEvent; an error posts a
     * TicketErrorEvent instead.
     */
    private fun requestTicketsAndCloseSession(sessionId: StringValue) {
        sapTicketingApi.getTickets(sessionId)
            .map { it.mergeSubTickets() }
            .doOnSuccess { closeSession(sessionId) }
            .onSuccess { tickets -> EventBusHelper.post(TicketListEvent(tickets)) }
            .onError { EventBusHelper.post(TicketErrorEvent()) }
    }

    private fun transferTicket(sessionId: StringValue, ticket: Ticket, newOwner: Attendee) {
        sapTicketingApi.changeTicketOwner(sessionId, ticket.id, newOwner)
            .doOnSuccess { closeSession(sessionId) }
            .onSuccess { EventBusHelper.post(TransferSuccessEvent()) }
            .onError { EventBusHelper.post(TransferErrorEvent()) }
    }

    fun closeSession(sessionId: StringValue) {
        Logger.i(TicketService::class.java.simpleName, "Closing session with id ${sessionId.value}")
        sapTicketingApi.closeSession(sessionId).onSuccess {
            Logger.i(javaClass.simpleName, "Closed session with id ${sessionId.value}")
        }
    }

    fun getFutureTickets(): List<Ticket> {
        return ticketDao.getUpcomingTickets().map { it.toDto() }
    }

    fun getPastTickets(): List<Ticket> {
        return ticketDao.getPastTickets().map { it.toDto() }
    }

    /**
     * Returns every stored ticket for the same game date when the ticket has a performance date
     * that converts to a date-time; if any of these is null, returns just the given ticket.
     */
    fun getTicketsForGameStart(ticket: Ticket): List<Ticket> {
        ticket.performance?.let { performance ->
            performance.date?.let { performanceDate ->
                performanceDate.toDateTime()?.let {
                    return ticketDao.getTicketsByGameDate(it).map { it.toDto() }
                }
            }
        }
        return listOf(ticket)
    }

    /**
     * Same fallback as getTicketsForGameStart, keyed on the subscription's valid-until date.
     */
    fun getTicketsValidUntil(ticket: Ticket): List<Ticket> {
        ticket.subscription?.let { subscription ->
            subscription.validUntil?.let { subcriptionDate ->
                subcriptionDate.toDateTime()?.let {
                    return ticketDao.getTicketsByValidDate(it).map { it.toDto() }
                }
            }
        }
        return listOf(ticket)
    }

    fun getTicketById(ticketId: String): Ticket {
        return ticketDao.findTicket(ticketId).toDto()
    }

    fun createSessionAsync(): Promise<StringValue> {
        // Credentials are read from settings at call time, so a changed email or password is used
        // for the next session.
        return sapTicketingApi.login(preferences.email, preferences.password)
    }

    fun loginAndRequestTickets() {
        createSessionAsync().doOnSuccess { sessionId -> requestTicketsAndCloseSession(sessionId) }
    }

    fun initApi() {
        val baseUrl = SettingsPreferences.getInstance().ticketingBaseUrl
        val builder = TicketingClient.Builder()
            .baseUrl(baseUrl)
            .companyId(1104)
            .client(httpClient)

        // A shop id that does not parse as an integer is not passed to the builder.
        SettingsPreferences.getInstance().ticketShopId.toIntOrNull()
            ?.let { builder.shopId(it) }
        sapTicketingApi = builder.build()
    }

    /**
     * Like loginAndRequestTickets, the result arrives only as a TransferSuccessEvent or
     * TransferErrorEvent.
     */
    fun transferTicketOwner(ticket: Ticket, newOwner: Attendee) {
        createSessionAsync().doOnSuccess { sessionId ->
            transferTicket(
                sessionId, ticket, newOwner
            )
        }
    }

    /**
     * Saving first lets each ticket in the list be looked up again by id for the deleteAllExcept
     * call.
     */
    fun saveTickets(tickets: List<Ticket>) {
        ticketDao.saveAll(tickets)
        // A ticket the server no longer lists (forwarded to another person) leaves the store.
        ticketDao.deleteAllExcept(tickets.map { ticketDao.findTicket(it.id) })
    }
}
