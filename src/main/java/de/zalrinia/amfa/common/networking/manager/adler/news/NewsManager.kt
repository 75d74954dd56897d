package de.zalrinia.amfa.common.networking.manager.adler.news

import de.zalrinia.amfa.common.networking.dto.PollAnswerRequestDto
import de.zalrinia.amfa.common.networking.dto.PollAnswerResponseDto
import de.zalrinia.amfa.common.networking.events.NetworkErrorEvent
import de.zalrinia.amfa.common.networking.events.NewsLoadedEvent
import de.zalrinia.amfa.common.networking.manager.adler.AdlerApiManager
import de.zalrinia.amfa.common.networking.manager.base.ApiRequestManager
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.data.ServiceProvider
import de.zalrinia.amfa.data.entity.Answer
import de.zalrinia.amfa.data.service.NewsService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.g0
import kotlinx.coroutines.withContext
import kotlinx.coroutines.z0

class NewsManager(
    private val dispatcher: g0 = z0.b()
) : ApiRequestManager() {
    private val newsApi = AdlerApiManager.createService(NewsApi::class)
    private val dataService: NewsService = ServiceProvider.getTicketService()

    /**
     * Returns nothing; the list is saved before NewsLoadedEvent is posted, so listeners read the
     * stored data.
     */
    fun loadNews() {
        enqueueRequest(
            enqueueCall = newsApi::getNewsList,
            entityHandler = {
                dataService.saveNewsList(it)
                EventBusHelper.post(NewsLoadedEvent())
            },
            errorHandler = { EventBusHelper.post(NetworkErrorEvent()) }
        )
    }

    /**
     * Only the answer's serverId is sent.
     */
    suspend fun sendPollAnswer(answer: Answer): PollAnswerResponseDto = withContext(dispatcher) {
        val pollAnswerRequest = PollAnswerRequestDto(answer.serverId)

        // Bridges the callback API into a suspend call; errors from errorHandler are rethrown to
        // the caller. A continuation may be resumed only once, so the two handlers must stay
        // mutually exclusive.
        suspendCoroutine<PollAnswerResponseDto> { cont ->
            enqueueRequest(
                enqueueCall = { newsApi.sendPollAnswer(pollAnswerRequest) },
                entityHandler = { cont.resume(it) },
                errorHandler = { cont.resumeWithException(it) }
            )
        }
    }
}
