/*
 * A base class for fragments that list tickets in a RecyclerView with sticky headers inside a
 * swipe-refresh layout. Subclasses supply the current tickets through getTickets, and
 * refreshAdapter copies them into the adapter. Subclasses also decide how to react to a
 * TicketListEvent. The base class handles TicketErrorEvent itself. Bus events reach the fragment
 * only between onResume and onPause, when it is registered. The view binding exists from
 * onCreateView to onDestroyView.
 */
package de.zalrinia.amfa.feature.couponcenter.ticket.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.common.networking.events.TicketErrorEvent
import de.zalrinia.amfa.common.networking.events.TicketListEvent
import de.zalrinia.amfa.common.ui.fragment.BaseFragment
import de.zalrinia.amfa.common.ui.view.adapter.TicketAdapter
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.common.util.ViewUtils
import de.zalrinia.amfa.databinding.SwipeRecyclerBinding
import de.zalrinia.amfa.feature.couponcenter.ticket.TicketShopViewModel
import de.zalrinia.sap.ticketing.order.ticket.Ticket

abstract class BaseTicketListFragment : BaseFragment() {
    /**
     * Activity-scoped, so every fragment of the same activity gets this one instance, and
     * onDestroy releases its session for all of them.
     */
    private val viewModel: TicketShopViewModel by activityViewModels()
    private var binding: SwipeRecyclerBinding? = null
    /**
     * Throws IllegalStateException if used before onCreateView or after onDestroyView.
     */
    protected val requireBinding: SwipeRecyclerBinding
        get() = checkNotNull(binding)
    /**
     * Outlives view recreation because it is a fragment field; its first use needs the fragment to
     * be attached for requireContext.
     */
    protected val adapter: TicketAdapter by lazy { TicketAdapter(requireContext()) }

    abstract fun getTickets(): List<Ticket>

    protected abstract fun onTicketsLoaded(tickets: List<Ticket>)

    private fun setupRecyclerView() {
        requireBinding.recycler.layoutManager = LinearLayoutManager(context)
        requireBinding.recycler.adapter = adapter
        val decoration = StickyRecyclerHeadersDecoration(adapter)
        requireBinding.recycler.addItemDecoration(decoration)
    }


    private fun initialLoad() {
        setupRecyclerView()
        refreshAdapter()
        // The spinner shows only when nothing is cached. For example, a count of 0 starts it,
        // while a count of 3 shows the list right away.
        if (adapter.getTicketCount() <= 0) {
            requireBinding.refreshLayout.isRefreshing = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SwipeRecyclerBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroy() {
        viewModel.releaseSession()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialLoad()
    }

    private fun showErrorMessage() {
        ViewUtils.showMessage(view, resources.getString(StringResourceIds.amfa_error_connecting_sap))
    }

    /**
     * No direct caller in the code; it is reached through EventBusHelper while the fragment is
     * registered between onResume and onPause.
     */
    @Suppress("unused")
    fun onEvent(event: TicketListEvent) {
        onTicketsLoaded(event.ticketList)
    }

    @Suppress("unused")
    fun onEvent(event: TicketErrorEvent) {
        // Stops the spinner started by initialLoad or a pull, then shows the connection error text
        // on the fragment's view.
        requireBinding.refreshLayout.isRefreshing = false
        showErrorMessage()
    }

    override fun onPause() {
        EventBusHelper.unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        EventBusHelper.register(this)
    }

    protected fun refreshAdapter() {
        adapter.setTickets(getTickets())
    }
}
