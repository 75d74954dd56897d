/*
 * Maps two DTO lists into one ticket list. Each main ticket gets, as subscription children, the
 * single tickets whose mainTicketId equals its id. Then every single ticket without a parent is
 * appended after the main tickets.
 */
package de.zalrinia.sap.ticketing.order.ticket.response.mapping

import de.zalrinia.sap.ticketing.order.ticket.Ticket
import de.zalrinia.sap.ticketing.order.ticket.response.TicketDto

internal class TicketListMapper {
    private fun filterTopLevel(tickets: List<Ticket>) = tickets.filter {
        it.mainTicketId == null
    }

    private fun withChildren(ticket: Ticket, subtickets: List<Ticket>): Ticket {
        val children = subtickets.filter { it.mainTicketId == ticket.id }

        return with(TicketMapper) { ticket.withChildren(children) }
    }

    /**
     * For example, main [A] with singles [B(main=A), C(main=null)] gives [A with child B, C]. A
     * single whose parent id matches no main ticket appears nowhere in the result.
     */
    private fun mergeWithSingles(tickets: List<Ticket>, subtickets: List<Ticket>): List<Ticket> {
        return tickets.map { ticket ->
            withChildren(ticket, subtickets)
        } + filterTopLevel(subtickets)
    }

    fun mapTickets(mainTickets: List<TicketDto>, singleTickets: List<TicketDto>): List<Ticket> {
        val ticketMapper = TicketMapper()
        val ticketList = mainTickets.map { dto ->
            ticketMapper.map(dto)
        }

        val subticketMapper = TicketMapper()
        val subticketList = singleTickets.map { dto ->
            subticketMapper.map(dto)
        }

        return mergeWithSingles(ticketList, subticketList)
    }
}
