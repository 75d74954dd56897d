/*
 * Shows one ticket in a compact ticket view with a fixed arena icon and the ticket's team icon,
 * and opens that ticket's screen on tap.
 */
package de.zalrinia.amfa.common.ui.view.viewholder.ticket

import de.zalrinia.amfa.DrawableIds
import de.zalrinia.amfa.data.entity.ticket.teamResourceId
import de.zalrinia.amfa.databinding.TicketCompactBinding
import de.zalrinia.amfa.feature.couponcenter.ticket.TicketFragment
import de.zalrinia.sap.ticketing.order.ticket.Ticket

class CompactTicketViewHolder(
    private val binding: TicketCompactBinding
) : BaseTicketViewHolder<Ticket>(binding.root) {

    private fun openCoupon(ticket: Ticket) {
        openFragment(TicketFragment().withTicketId(ticket.id))
    }

    override fun bindData(data: Ticket) {
        binding.ticketView.setTicket(data)
        binding.ticketView.setArenaIconResource(DrawableIds.arenaIcon)
        binding.ticketView.setTeamIconResource(data.teamResourceId)

        // The listener is set again on each bind, so a recycled row opens the ticket it now shows.
        itemView.setOnClickListener { openCoupon(data) }
    }
}
