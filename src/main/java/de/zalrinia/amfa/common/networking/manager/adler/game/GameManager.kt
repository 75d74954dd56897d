/*
 * Fetches game data from the remote game API through enqueueRequest, saves each successful
 * response through a service from ServiceProvider, and posts an event-bus event for every outcome.
 * Each public load method passes a request, a success callback that saves and then posts a loaded
 * event, and a failure callback that posts the matching error event. Ticker loading is the one
 * path with an extra branch: its failure handler either reports the error or wipes the stored
 * ticker events.
 */
package de.zalrinia.amfa.common.networking.manager.adler.game

import de.zalrinia.amfa.common.networking.dto.GameDto
import de.zalrinia.amfa.common.networking.dto.ScheduleGameDto
import de.zalrinia.amfa.common.networking.dto.TickerEventListDto
import de.zalrinia.amfa.common.networking.events.CurrentGameErrorEvent
import de.zalrinia.amfa.common.networking.events.CurrentGameLoadedEvent
import de.zalrinia.amfa.common.networking.events.CurrentHomeGameErrorEvent
import de.zalrinia.amfa.common.networking.events.CurrentHomeGameLoadedEvent
import de.zalrinia.amfa.common.networking.events.GameByIdErrorEvent
import de.zalrinia.amfa.common.networking.events.GameByIdLoadedEvent
import de.zalrinia.amfa.common.networking.events.GamesClearedEvent
import de.zalrinia.amfa.common.networking.events.GamesErrorEvent
import de.zalrinia.amfa.common.networking.events.GamesLoadedEvent
import de.zalrinia.amfa.common.networking.events.MatchDayErrorEvent
import de.zalrinia.amfa.common.networking.events.MatchDayLoadedEvent
import de.zalrinia.amfa.common.networking.events.TickerErrorEvent
import de.zalrinia.amfa.common.networking.events.TickerStoredEvent
import de.zalrinia.amfa.common.networking.manager.adler.AdlerApiManager
import de.zalrinia.amfa.common.networking.manager.base.ApiRequestManager
import de.zalrinia.amfa.common.networking.manager.base.error.ApiError
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.data.ServiceProvider
import de.zalrinia.amfa.data.entity.Game

object GameManager : ApiRequestManager() {

    /**
     * Created once, when the singleton is first used, and shared by every request below.
     */
    private val api: GameApi = AdlerApiManager.createService(GameApi::class)

    fun loadCurrentGame() {
        enqueueRequest(
            api::getCurrentGame,
            { response: GameDto ->
                ServiceProvider.getGameService().setCurrentGame(response)
                // The event carries only the game's id, not the response DTO.
                EventBusHelper.post(CurrentGameLoadedEvent(response.id))
            },
            { EventBusHelper.post(CurrentGameErrorEvent()) }
        )
    }

    fun loadCurrentHomeGame() {
        enqueueRequest(
            api::getCurrentHomeGame,
            { response: GameDto ->
                ServiceProvider.getGameService().saveGame(response)
                EventBusHelper.post(CurrentHomeGameLoadedEvent(response.id))
            },
            { EventBusHelper.post(CurrentHomeGameErrorEvent()) }
        )
    }

    fun loadGameById(id: Int) {
        // A negative id returns silently: no request is sent and no event is posted. An id of 0
        // still goes out.
        if (id < 0) {
            return
        }

        enqueueRequest(
            { api.getGame(id) },
            { response: GameDto ->
                ServiceProvider.getGameService().saveGame(response)
                EventBusHelper.post(GameByIdLoadedEvent(response.id))
            },
            { EventBusHelper.post(GameByIdErrorEvent()) }
        )
    }

    fun loadGames() {
        enqueueRequest(
            api::getGames,
            { games: List<GameDto> ->
                ServiceProvider.getGameService().saveGames(games)
                EventBusHelper.post(GamesLoadedEvent())
            },
            { EventBusHelper.post(GamesErrorEvent()) }
        )
    }

    fun loadMatchDay(day: String?) {
        // A null or empty day returns without posting any event. Past this check, Kotlin
        // smart-casts day to a non-null String for both getMatchDay and saveSchedule.
        if (day.isNullOrEmpty()) {
            return
        }

        enqueueRequest(
            { api.getMatchDay(day) },
            { response: List<ScheduleGameDto> ->
                ServiceProvider.getGameService().saveSchedule(response, day)
                EventBusHelper.post(MatchDayLoadedEvent())
            },
            { EventBusHelper.post(MatchDayErrorEvent()) }
        )
    }

    fun loadTicker(game: Game?) {
        // With a null game, nothing is enqueued and no event is posted. getTicker takes no game
        // argument, so the game only decides where the fetched events are stored.
        if (game != null) {
            enqueueRequest(
                api::getTicker,
                { tickerEventList: TickerEventListDto -> onTickerReceived(game, tickerEventList) },
                ::onTickerError
            )
        }
    }

    /**
     * Hands the ids of the received ticker events to the betting service, then stores the events for [game].
     */
    private fun onTickerReceived(game: Game, dto: TickerEventListDto) {
        // Copies the received event ids into a Long array. For example, events with ids 3 and 7
        // give [3L, 7L].
        val tickerEventIds = Array(dto.tickerEvents.size) { i ->
            dto.tickerEvents[i].id.toLong()
        }

        // Deletes stored events with the received ids before syncEvents writes the new list for
        // the game.
        ServiceProvider.getTickerEventService().deleteByIds(tickerEventIds)
        ServiceProvider.getTickerEventService().syncEvents(dto, game)

        EventBusHelper.post(TickerStoredEvent())
    }

    /**
     * IO failures are reported as ticker errors; any other error clears the stored ticker data.
     */
    private fun onTickerError(error: ApiError) {
        // An IO failure only posts TickerErrorEvent and leaves the stored data alone.
        if (error.isIoFailure) {
            EventBusHelper.post(TickerErrorEvent())
            return
        }
        clearGames()
    }

    private fun clearGames() {
        // Only the ticker event service is cleared here. Games saved through the game service are
        // not touched.
        ServiceProvider.getTickerEventService().clear()
        EventBusHelper.post(GamesClearedEvent())
    }
}
