/*
 * Fetches the news list from the API, stores it through the news data service and announces the
 * outcome on the event bus, and also sends poll answers as a suspending call. Both paths hand an
 * API call plus success and error callbacks to the inherited enqueueRequest.
 */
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
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewsManager(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ApiRequestManager() {
    private val newsApi = AdlerApiManager.createService(NewsApi::class)
    private val dataService: NewsService = ServiceProvider.getNewsService()

    /**
     * Returns nothing, so callers learn the result only from events: NewsLoadedEvent is posted
     * after the list is saved, and NetworkErrorEvent on failure.
     */
    fun loadNews() {
        enqueueRequest(
            apiCall = newsApi::getNewsList,
            onSuccess = {
                dataService.saveNewsList(it)
                EventBusHelper.post(NewsLoadedEvent())
            },
            onError = { EventBusHelper.post(NetworkErrorEvent()) }
        )
    }

    /**
     * Runs on the injected dispatcher, IO by default, and suspends until a callback fires. It
     * returns the response, or throws whatever onError receives; the request carries only the
     * answer's serverId.
     */
    suspend fun sendPollAnswer(answer: Answer): PollAnswerResponseDto = withContext(dispatcher) {
        val pollAnswerRequest = PollAnswerRequestDto(answer.serverId)

        suspendCoroutine<PollAnswerResponseDto> { cont ->
            enqueueRequest(
                apiCall = { newsApi.sendPollAnswer(pollAnswerRequest) },
                onSuccess = { cont.resume(it) },
                onError = { cont.resumeWithException(it) }
            )
        }
    }
}
