/*
 * Lists tickets in a RecyclerView with an optional leading coupon row and sticky date headers.
 * While hasHeader is true, position 0 is that row (view type 1), and every other position is
 * shifted down by one through getHeaderCount and getItemAt to reach the list. The sticky header
 * library groups rows by getHeaderId, which folds the ticket kind and date into one number.
 * setTickets rebuilds the list and refreshes the whole view only when the new list differs from
 * the stored one.
 */
package de.zalrinia.amfa.common.ui.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import de.zalrinia.amfa.common.ui.view.viewholder.ticket.BaseTicketViewHolder
import de.zalrinia.amfa.common.ui.view.viewholder.ticket.CompactTicketViewHolder
import de.zalrinia.amfa.common.ui.view.viewholder.ticket.CouponViewHolder
import de.zalrinia.amfa.common.ui.view.viewholder.ticket.TicketDateViewHolder
import de.zalrinia.amfa.databinding.ButtonRowBinding2
import de.zalrinia.amfa.databinding.TicketCompactBinding
import de.zalrinia.sap.ticketing.order.ticket.Ticket
import org.threeten.bp.LocalDate

class TicketAdapter(context: Context) : BaseListAdapter<Ticket, BaseTicketViewHolder<*>>(context), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private var tickets: List<Ticket>? = null
    private var hasHeader = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseTicketViewHolder<*> {
        // getItemViewType returns 1 only for the leading row position.
        return if (viewType == 1) {
            createEmptyViewHolder(parent)
        } else {
            TicketCompactBinding.inflate(LayoutInflater.from(parent.context), parent, false).run {
                CompactTicketViewHolder(this)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setTickets(tickets: List<Ticket>) {
        // Lists are compared with equals, so passing an equal list skips clearing, re-adding and
        // the full refresh.
        if (tickets != this.tickets) {
            clearItems()
            this.tickets = tickets
            addAll(tickets)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(ticketViewHolder: BaseTicketViewHolder<*>, position: Int) {
        if (ticketViewHolder is CompactTicketViewHolder) {
            ticketViewHolder.bind(getItemAt(position))
        } else if (ticketViewHolder is CouponViewHolder) {
            // The coupon row is told whether there are no tickets at all.
            ticketViewHolder.bind(items.isEmpty())
        }
    }

    // Header id: the date key, offset by ticket kind so both kinds are grouped apart
    private fun getStableId(ticket: Ticket): Long? {
        return if (ticket.hasSubscription) {
            // For a date key k, a subscription maps to 100000000 + k and a performance to
            // 200000000 + k, so the two kinds never share a header id; a missing date yields null.
            ticket.subscription?.validUntil?.let { SUBSCRIPTION_BADGE_OFFSET + toDateKey(it) }
        } else {
            ticket.performance?.date?.let {
                PERFORMANCE_BADGE_OFFSET + toDateKey(it)
            }
        }
    }

    // Encodes the date as yyyyMMdd
    private fun toDateKey(date: LocalDate): Long {
        // Month times 100 plus day stays below 10000, so it never reaches the year digits. For
        // example, month 3 contributes 300 and day 5 adds 5. Keys therefore sort in date order
        // and, for four-digit years, stay below the offsets.
        val year = date.year * 10000
        val month = date.monthValue * 100
        val day = date.dayOfMonth
        return (year + month + day).toLong()
    }

    private fun getHeaderCount(): Int {
        return if (hasHeader) 1 else 0
    }

    private fun getTicketAt(position: Int): Ticket? {
        return if (!isHeaderPosition(position)) getItemAt(position) else null
    }

    private fun isHeaderPosition(position: Int): Boolean {
        return hasHeader && position == 0
    }

    private fun createEmptyViewHolder(group: ViewGroup): CouponViewHolder {
        val binding = ButtonRowBinding2.inflate(LayoutInflater.from(group.context), group, false)
        return CouponViewHolder(binding)
    }

    override fun onCreateHeaderViewHolder(group: ViewGroup?): RecyclerView.ViewHolder {
        return TicketDateViewHolder(group!!)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is TicketDateViewHolder) {
            // Nothing is bound at the leading row position, since getTicketAt returns null there.
            getTicketAt(position)?.let { holder.bind(it) }
        }
    }

    override fun getHeaderId(position: Int): Long {
        // The leading row and any ticket without the relevant date all get -1.
        return getTicketAt(position)?.let { getStableId(it) } ?: -1
    }

    override fun getItemCount(): Int {
        // The leading row is added to the list size, so with hasHeader true and three tickets the
        // count is 4.
        return super.getItemCount() + getHeaderCount()
    }

    override fun getItemViewType(position: Int): Int {
        return if (isHeaderPosition(position)) 1 else 2
    }

    fun getItemAt(position: Int): Ticket {
        // Converts an adapter position to a list index: with the leading row shown, position 1
        // reads item 0.
        return getItem(position - getHeaderCount())
    }

    fun getTicketCount(): Int {
        // Counts the last list passed to setTickets, not the leading row; it is 0 before the first
        // call.
        return tickets?.size ?: 0
    }

    fun setHeaderVisible(visible: Boolean) {
        // No notify call is made here, so the RecyclerView sees the shifted positions only after
        // the next refresh, such as one from setTickets.
        this.hasHeader = visible
    }

    companion object {
        /**
         * Both offsets lie above any eight-digit date key, which keeps subscription and
         * performance header ids in separate ranges.
         */
        private const val SUBSCRIPTION_BADGE_OFFSET = 100000000L
        private const val PERFORMANCE_BADGE_OFFSET = 200000000L
    }
}
