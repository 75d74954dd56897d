package de.zalrinia.amfa.data.dao;

import android.util.Log;

import com.j256.ormlite.stmt.QueryBuilder;

import de.zalrinia.amfa.data.entity.ticket.TicketEntity;
import de.zalrinia.amfa.data.entity.ticket.TicketMapperKt;
import de.zalrinia.sap.ticketing.order.ticket.Ticket;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Caches API Ticket objects as TicketEntity rows, matched to them through ticketId.
 */
public class TicketDao extends BaseDao<TicketEntity> {
    private static final String logTag = TicketDao.class.getSimpleName();
    private static TicketDao instance;

    private TicketDao() {
        super(TicketEntity.class);
    }

    /**
     * Returns null, after logging, when the constructor throws a RuntimeException.
     */
    public static TicketDao getInstance() {
        try {
            if (instance == null) {
                instance = new TicketDao();
            }
        } catch (final RuntimeException e) {
            Log.e(logTag, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", e);
        }
        return instance;
    }

    /**
     * Tries to load the ticket by {@code id}.
     * Will return a new ticket if no ticket with {@code id} was found.
     *
     * @param id Ticket id of the ticket.
     * @return The cached ticket or a new one.
     */
    private TicketEntity getOrCreateTicket(final String id) {
        final TicketEntity foundTicket = findTicket(id);
        if (foundTicket != null) {
            return foundTicket;
        }
        // The new entity is not stored here. saveTicket persists it after mapping.
        return new TicketEntity();
    }

    /**
     * Shared ordering, all ascending: game start day, hour and minute, then validUntilDate.
     * ticketId breaks ties so equal start times still come out in a fixed order.
     */
    private QueryBuilder<TicketEntity, Long> buildOrderedQuery() {
        return getDao().queryBuilder()
                .orderBy("gameStartDate", true)
                .orderBy("gameStartHour", true)
                .orderBy("gameStartMinute", true)
                .orderBy("validUntilDate", true)
                .orderBy("ticketId", true);
    }

    /**
     * Matches only rows whose field equals date. A query error is logged at debug level and
     * returns an empty list, the same as no matches.
     */
    private List<TicketEntity> queryByDateField(final String field, final DateTime date) {
        try {
            return buildOrderedQuery()
                    .where()
                    .eq(field, date)
                    .query();
        } catch (final SQLException e) {
            Log.d(logTag, "No tickets found for date " + date);
        }
        return new ArrayList<>(0);
    }

    /**
     * Saves the given ticket into cache, updates the entry if it already exists.
     *
     * @param apiTicket Ticket to save into cache.
     */
    private void saveTicket(final Ticket apiTicket) {
        // First get the ticket we have in cache
        final TicketEntity cachedTicket = getOrCreateTicket(apiTicket.getId());
        // Then map the new ticket into it. This will override the values of the old ticket.
        TicketMapperKt.map(cachedTicket, apiTicket);
        // Now save the mapped ticket into cache.
        save(cachedTicket);
    }

    /**
     * Tries to load all tickets whose game starts today or later or which are still valid today or later.
     * <p>
     * Checks the gameStartDate and the validUntilDate.
     *
     * @return The list of all upcoming/active tickets.
     */
    public List<TicketEntity> getUpcomingTickets() {
        // The same value bounds both date checks. The OR lets a ticket qualify on either date. For
        // example, a game yesterday with validity until tomorrow appears here and also in
        // getPastTickets.
        final DateTime now = LocalDate.now().toDateTimeAtStartOfDay();
        try {
            return buildOrderedQuery()
                    .where()
                    .ge("gameStartDate", now)
                    .or()
                    .ge("validUntilDate", now)
                    .query();
        } catch (SQLException e) {
            Log.d(logTag, "No tickets found after " + now);
        }
        return new ArrayList<>(0);
    }

    /**
     * Tries to load all tickets whose game started before today or whose validity ended before today.
     * <p>
     * Checks the gameStartDate and the validUntilDate.
     *
     * @return The list of all past tickets.
     */
    public List<TicketEntity> getPastTickets() {
        // Ordered opposite to the upcoming list: latest validity first, then latest game start,
        // with ticketId ascending as the tie-break. An earlier game date or an earlier validity
        // date alone is enough to match.
        final DateTime now = LocalDate.now().toDateTimeAtStartOfDay();
        try {
            return getDao().queryBuilder()
                    .orderBy("validUntilDate", false)
                    .orderBy("gameStartDate", false)
                    .orderBy("gameStartHour", false)
                    .orderBy("gameStartMinute", false)
                    .orderBy("ticketId", true)
                    .where()
                    .lt("gameStartDate", now)
                    .or()
                    .lt("validUntilDate", now)
                    .query();
        } catch (SQLException e) {
            Log.d(logTag, "No tickets found before " + now);
        }
        return new ArrayList<>(0);
    }

    /**
     * Tries to return all tickets whose game starts at the given {@link DateTime} date.
     * <li>This may return an empty list if no tickets are found for this date.</li>
     *
     * @param date All tickets have to match this. {@link TicketEntity#gameStartDate} will be checked.
     * @return List of all found tickets, can be empty.
     */
    public List<TicketEntity> getTicketsByGameDate(final DateTime date) {
        return queryByDateField("gameStartDate", date);
    }

    /**
     * Tries to return all tickets which are valid until the given {@link DateTime} date.
     * <li>This may return an empty list if no tickets are found for this date.</li>
     *
     * @param date All tickets have to match this. {@link TicketEntity#validUntilDate} will be checked.
     * @return List of all found tickets, can be empty.
     */
    public List<TicketEntity> getTicketsByValidDate(final DateTime date) {
        return queryByDateField("validUntilDate", date);
    }

    /**
     * Tries to load the ticket by its ticket id.
     *
     * @param publicId Ticket id of the ticket.
     * @return Found ticket or null.
     */
    public TicketEntity findTicket(final String publicId) {
        return findFirstByField("ticketId", publicId);
    }

    /**
     * Saves all given tickets into cache.
     * <p>
     * If the ticket is already cached the method {@link #saveTicket(Ticket)} will override the values.
     *
     * @param apiTickets Tickets to save into cache.
     */
    public void saveAll(final Collection<Ticket> apiTickets) {
        // Each ticket gets its own lookup and save, in iteration order. An empty collection does
        // nothing.
        for (Ticket apiTicket : apiTickets) {
            saveTicket(apiTicket);
        }
    }
}
