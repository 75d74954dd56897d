/*
 * Sends every request of the AdlerApi service through enqueueRequest, inherited from
 * ApiRequestManager, and reports each outcome as an event-bus post. Each public method passes
 * three lambdas: one that calls the API, one that handles the decoded response and one that
 * handles an ApiError. Most of these handlers are small objects in this package that store data
 * through ServiceProvider and post a success event, or post a failure event. Arena FAQ success,
 * pages and photo frames are handled inline. No method returns a result, so callers learn the
 * outcome only by listening for the posted events.
 */
package de.zalrinia.amfa.common.networking.manager.adler

import de.zalrinia.amfa.common.networking.dto.PhotoFramesDto
import de.zalrinia.amfa.common.networking.dto.TickerEventLikeDto
import de.zalrinia.amfa.common.networking.manager.base.ApiRequestManager
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.data.entity.TickerEvent
import de.zalrinia.amfa.data.preferences.AppPreferences
import de.zalrinia.amfa.common.networking.events.ArenaFaqLoaded
import de.zalrinia.amfa.common.networking.events.NetworkEvent
import de.zalrinia.amfa.common.networking.events.PageFailed
import de.zalrinia.amfa.common.networking.events.PageLoaded
import de.zalrinia.amfa.data.ServiceProvider

object AdlerManager : ApiRequestManager() {

    /** The object itself, for callers that reach it as `instance`. */
    @JvmField
    val instance = this

    /**
     * Read by isNewerFrames for the stored frame timestamp, and written by the arena FAQ and photo
     * frame success callbacks.
     */
    private val preferences: AppPreferences = AppPreferences.getInstance()
    /**
     * Created once, on the object's first access, and shared by every request below.
     */
    private val api: AdlerApi = AdlerApiManager.createService(AdlerApi::class)

    // Frames are only stored again when the server timestamp differs from the stored one
    private fun isNewerFrames(frames: PhotoFramesDto): Boolean {
        return frames.timestamp.millis != preferences.photoFrameUpdated
    }

    fun loadArenaFaq() {
        enqueueRequest(
            { api.getArenaFaq() },
            { arenaFaq ->
                preferences.setIndoorHeaderImageId(arenaFaq.imageId)

                // The header image id is saved first and the FAQs are then replaced.
                // ArenaFaqLoaded is posted only after both calls have returned.
                ServiceProvider.getArenaFaqService().replaceFaqs(arenaFaq)

                EventBusHelper.post(ArenaFaqLoaded())
            },
            ArenaFaqErrorHandler::postArenaFaqFailed
        )
    }

    fun loadCss() {
        enqueueRequest(
            { api.getCSS() },
            CssSuccessHandler::onCssLoaded,
            CssErrorHandler::postCssFailed
        )
    }

    fun loadEvents() {
        enqueueRequest(
            { api.getEvents() },
            EventsSuccessHandler::onEventsLoaded,
            EventsErrorHandler::postEventsFailed
        )
    }

    fun loadFaq() {
        enqueueRequest(
            { api.getFaq() },
            FaqSuccessHandler::onFaqLoaded,
            FaqErrorHandler::postFaqFailed
        )
    }

    /**
     * Both callbacks use the id captured from the parameter, not a value read from the response,
     * so PageLoaded and PageFailed name the page that was requested. The ApiError itself is not
     * passed on.
     */
    fun loadPage(id: Int) {
        enqueueRequest(
            { api.getPage(id) },
            { pages -> ServiceProvider.getPageService().saveAll(pages)
                EventBusHelper.post(PageLoaded(id))},
            { EventBusHelper.post(PageFailed(id)) }
        )
    }

    fun loadPhotoFrames() {
        enqueueRequest(
            { api.getPhotoFrames() },
            { frames ->
                if (isNewerFrames(frames)) {
                    // The timestamp is written before the frames, and it becomes the value the
                    // next response is compared against. A repeated response with the same
                    // timestamp writes nothing and posts no event.
                    preferences.setPhotoFrameUpdated(frames.timestamp.millis)

                    // Index i is the slot for both the image and the thumbnail of a frame, so
                    // three frames fill slots 0, 1 and 2.
                    for (i in 0 until frames.frames.size) {
                        preferences.setPhotoFrame(frames.frames[i].img, i)
                        preferences.setPhotoThumbFrame(frames.frames[i].thumb, i)
                    }

                    EventBusHelper.post(NetworkEvent())
                }
            },
            PhotoFramesErrorHandler::postPhotoFramesFailed
        )
    }

    fun loadPlayer(id: Int) {
        enqueueRequest(
            { api.getPlayer(id) },
            PlayerSuccessHandler::onPlayerLoaded,
            PlayerErrorHandler::postPlayerFailed
        )
    }

    fun loadStandings() {
        enqueueRequest(
            { api.getStandings() },
            StandingsSuccessHandler::onStandingsLoaded,
            StandingsErrorHandler::postStandingsFailed
        )
    }

    fun loadStartPage() {
        enqueueRequest(
            { api.getStartPageElements() },
            StartPageSuccessHandler::onStartPageLoaded,
            StartPageErrorHandler::postStartPageFailed
        )
    }

    fun loadTeam() {
        enqueueRequest(
            { api.getTeam() },
            TeamSuccessHandler::onTeamLoaded,
            TeamErrorHandler::postTeamFailed
        )
    }

    fun loadTeamStatistics() {
        enqueueRequest(
            { api.getTeamStatistics() },
            TeamStatisticsSuccessHandler::onTeamStatisticsLoaded,
            TeamStatisticsErrorHandler::postTeamStatisticsFailed
        )
    }

    /**
     * Sends the ticker event's serverId together with the liked flag. The outcome arrives as
     * TickerEventLiked or TickerEventLikeRejected, posted by the two handlers below.
     */
    fun likeTickerEvent(tickerEvent: TickerEvent, liked: Boolean) {
        val dto = TickerEventLikeDto()
        dto.tickerId = tickerEvent.serverId
        dto.liked = liked

        enqueueRequest(
            { api.likeTickerEvent(dto) },
            TickerEventLikeResultHandler::onTickerEventLikeResult,
            TickerEventLikeErrorHandler::postTickerEventLikeFailed
        )
    }
}
