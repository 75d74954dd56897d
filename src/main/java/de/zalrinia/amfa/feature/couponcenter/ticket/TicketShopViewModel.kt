package de.zalrinia.amfa.feature.couponcenter.ticket

import androidx.lifecycle.ViewModel
import de.zalrinia.amfa.data.service.TicketService
import de.zalrinia.sap.ticketing.common.StringValue

/**
 * ViewModel for the [TicketShopFragment] that coordinates with
 * [TicketService] to create and release ticketing sessions.
 */
class TicketShopViewModel : ViewModel() {

    private val repository: TicketService = TicketService
    /**
     * Holds the last session handed out. releaseSession closes it and resets this to null, so each
     * session is closed at most once.
     */
    private var sessionId: StringValue? = null

    /**
     * Requests a new session ID asynchronously from [TicketService].
     *
     * Executes [TicketService.createSessionAsync]. On success, the session ID
     * is stored and passed back to [onSuccess], otherwise [onError] is executed.
     *
     * @param onError Lambda called when the session request fails.
     * @param onSuccess Lambda called when a valid session ID is returned.
     */
    fun fetchSession(onSuccess: (StringValue) -> Unit, onError: () -> Unit) {
        // Only success stores the id. After a failure sessionId stays null, and a later
        // releaseSession does nothing.
        repository.createSessionAsync()
            .onError { onError() }
            .onSuccess {
                sessionId = it
                onSuccess(it)
            }
    }

    /**
     * Releases a previously created session ID via [TicketService].
     *
     * If no session was active, this function is a no-op.
     */
    fun releaseSession() {
        sessionId?.let {
            repository.closeSession(it)
            sessionId = null
        }
    }

    override fun onCleared() {
        releaseSession()
        super.onCleared()
    }
}
