/*
 * Shows a ticket and the other tickets grouped with it in a swipeable pager, loading them from
 * TicketService by the ticket id stored in the arguments. onViewCreated loads the tickets, sets up
 * the pager, starts a session request and registers on the event bus; onDestroy unregisters. Each
 * page change sets the title to a position-of-count string and shows or hides the floating button,
 * depending on whether that page's ticket is forwardable. The button opens a share dialog that
 * asks the service to transfer ownership. The result comes back as a success or error event. An
 * activation click waits for the session request and then opens the shop link in the browser.
 */
package de.zalrinia.amfa.feature.couponcenter.ticket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.zalrinia.amfa.MainActivity
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.common.networking.events.TransferErrorEvent
import de.zalrinia.amfa.common.networking.events.TransferSuccessEvent
import de.zalrinia.amfa.common.ui.fragment.ScreenBrightnessFragment
import de.zalrinia.amfa.common.util.BrowserUtils
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.common.util.ViewUtils
import de.zalrinia.amfa.data.preferences.SettingsPreferences
import de.zalrinia.amfa.data.service.TicketService
import de.zalrinia.amfa.databinding.FloatingButtonPagerBinding
import de.zalrinia.amfa.feature.couponcenter.ticket.dialog.TicketShareDialog
import de.zalrinia.amfa.feature.navigation.PageChangeListener
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarState
import de.zalrinia.sap.ticketing.common.StringValue
import de.zalrinia.sap.ticketing.common.async.Promise
import de.zalrinia.sap.ticketing.order.ticket.ShopLink
import de.zalrinia.sap.ticketing.order.ticket.Ticket

class TicketFragment : ScreenBrightnessFragment(
    StringResourceIds.ticket,
    ToolbarBackground.BLUE,
    NavigationAction.BACK
), ToolbarState {

    /**
     * Stays null until onViewCreated runs, and while it is null an activation click does nothing
     * because of the safe call.
     */
    private var ticketRequest: Promise<StringValue>? = null

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FloatingButtonPagerBinding? = null

    private val ticketService = TicketService

    /**
     * Returns this so the id can be set when the fragment is created. Without an id, onViewCreated
     * sets up no pager.
     */
    fun withTicketId(ticketId: String): TicketFragment {
        arguments = Bundle().apply {
            putString(ARG_TICKET_ID, ticketId)
        }
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FloatingButtonPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing id skips loading, but the session request and event registration below still
        // run.
        val ticketId = arguments?.getString(ARG_TICKET_ID)
        ticketId?.let { loadTicket(it) }
        ticketRequest = ticketService.createSessionAsync()
        EventBusHelper.register(this)
    }

    /**
     * Throws if it is read before onCreateView or after onDestroyView.
     */
    private val binding: FloatingButtonPagerBinding
        get() = this._binding!!

    /**
     * The click listener is replaced on every page change, so the button always acts on the ticket
     * currently shown.
     */
    private fun updateActivationButton(ticket: Ticket) {
        if (ticket.isForwardable) {
            binding.fab.setOnClickListener {
                showTicketDialog(ticket)
            }
            binding.fab.show()
        } else {
            binding.fab.setOnClickListener(null)
            binding.fab.hide()
        }
    }

    /**
     * Matches by id, so another instance of the same ticket is still found.
     */
    private fun indexOfTicket(ticket: Ticket, list: List<Ticket>): Int {
        return list.indexOfFirst { it.id == ticket.id }
    }

    // Subscription tickets are grouped by validity, others by game start; falls back to the single ticket
    private fun groupTickets(ticket: Ticket): List<Ticket> {
        val list = if (ticket.hasSubscription) {
            ticketService.getTicketsValidUntil(ticket)
        } else {
            ticketService.getTicketsForGameStart(ticket)
        }
        // An empty group falls back to a one-page list holding just the requested ticket.
        return list.ifEmpty { listOf(ticket) }
    }

    /**
     * The adapter must be set before selectPage, or the current item and indicator would have no
     * pages. Example: the ticket is second in a group of three, so page is 1 and the title gets 2
     * and 3.
     */
    private fun loadTicket(id: String) {
        val ticket = ticketService.getTicketById(id)
        val list = groupTickets(ticket)
        setupPager(list)
        val page = indexOfTicket(ticket, list)
        selectPage(page)
        // Called directly, so the button and title match the first page shown without waiting for
        // a page change.
        showTicketAt(list, page)
        // With one ticket, the indicator is hidden and the plain title replaces the one
        // showTicketAt just set.
        if (list.size == 1) {
            binding.includedBinding.indicator.visibility = View.GONE
            updateTitle(resources.getString(StringResourceIds.ticket))
        }
    }

    /**
     * The callbacks are attached to the shared request; a failed session shows an error message
     * instead of opening the browser.
     */
    private fun onTicketActivation(ticket: Ticket) {
        ticketRequest?.onSuccess { sessionId ->
            openTicketInBrowser(sessionId, ticket)
        }?.onError {
            ViewUtils.showMessageRes(view, StringResourceIds.ticket_session_error)
        }
    }

    private fun openTicketInBrowser(sessionId: StringValue, ticket: Ticket) {
        val baseUrl = SettingsPreferences.getInstance().ticketingBaseUrl
        val shopLink = ShopLink(baseUrl, sessionId, ticket)
        BrowserUtils.openUrl(requireContext(), shopLink.toString())
    }

    /**
     * The indicator is bound after the current item is set, so it starts on that page.
     */
    private fun selectPage(position: Int) {
        binding.pager.currentItem = position
        binding.includedBinding.indicator.setViewPager(binding.pager)
    }

    private fun showTicketAt(list: List<Ticket>, position: Int) {
        val ticket = list[position]
        updateActivationButton(ticket)
        // Position is zero-based, so page 0 of a three-ticket group passes 1 and 3.
        updateTitle(resources.getString(StringResourceIds.ticket_x_of_y, position + 1, list.size))
    }

    private fun updateTitle(title: String) {
        setTitle(title)
        (activity as? MainActivity)?.updateToolbarForFragment()
    }

    /**
     * The new owner is built from the dialog's input only when the share listener fires.
     */
    private fun showTicketDialog(ticket: Ticket) {
        val shareDialog = TicketShareDialog(mainActivity)
        shareDialog.setShareListener {
            ticketService.transferTicketOwner(ticket, shareDialog.buildTicket())
        }
        shareDialog.show()
    }

    /**
     * The listener captures this list, and addOnPageChangeListener adds to the pager's listeners
     * rather than replacing them.
     */
    private fun setupPager(tickets: List<Ticket>) {
        binding.pager.adapter =
            TicketPagerAdapter(tickets, this::onTicketActivation)
        binding.pager.addOnPageChangeListener(PageChangeListener { position ->
            showTicketAt(tickets, position)
        })
    }

    /**
     * Called through the event bus registration made in onViewCreated, after a transfer started
     * from the share dialog.
     */
    fun onEvent(event: TransferSuccessEvent) {
        ViewUtils.showMessage(view, getString(StringResourceIds.ticket_slide_success))
    }

    fun onEvent(event: TransferErrorEvent) {
        ViewUtils.showMessage(view, getString(StringResourceIds.ticket_slide_error))
    }
    
    companion object {
        private const val ARG_TICKET_ID = "TICKET_ID"
    }
}
