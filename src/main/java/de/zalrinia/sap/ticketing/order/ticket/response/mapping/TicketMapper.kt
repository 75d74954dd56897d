/*
 * Converts one ticket DTO into a Ticket and can rebuild a ticket with new subscription children.
 */
package de.zalrinia.sap.ticketing.order.ticket.response.mapping

import de.zalrinia.sap.ticketing.order.ticket.Ticket
import de.zalrinia.sap.ticketing.order.ticket.response.TicketDto

internal class TicketMapper {
    companion object {
        /**
         * The whole subTickets list is replaced. If the ticket has no subscription, the copy keeps
         * it null and the children are dropped.
         */
        fun Ticket.withChildren(subtickets: List<Ticket>?) = copy(subscription = subscription?.copy(subTickets = subtickets))
    }

    /**
     * Throws if id, performanceName or barcode is null. A mainId of "0" means no parent, state "Z"
     * marks the ticket invalid, and only undated tickets get a subscription.
     */
    fun map(dto: TicketDto) = Ticket(
            id = dto.id!!,
            name = dto.performanceName!!,
            performance = dto.toPerformance(),
            seat = dto.toSeat(),
            priceCategory = dto.priceDescription,
            reduction = dto.reductionDescription,
            barcode = dto.barcode!!,
            mainTicketId = dto.mainId?.let { if (it != "0") it else null },
            isForwardable = dto.isForwardable ?: false,
            subscription = if (dto.isUndated()) dto.toValidity() else null,
            isInvalid = (dto.state == "Z"),
            activation = dto.toActivation(),
            invoiceId = dto.invoiceId
    )
}
