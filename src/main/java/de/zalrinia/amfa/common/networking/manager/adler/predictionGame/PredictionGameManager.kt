package de.zalrinia.amfa.common.networking.manager.adler.predictionGame

import de.zalrinia.amfa.common.networking.dto.BettingGameDto
import de.zalrinia.amfa.common.networking.dto.BettingGameResultsDto
import de.zalrinia.amfa.common.networking.dto.BettingRulesItemsDto
import de.zalrinia.amfa.common.networking.dto.NicknameDto
import de.zalrinia.amfa.common.networking.dto.PostBettingGameResultsDto
import de.zalrinia.amfa.common.networking.events.BettingGameResultsErrorEvent
import de.zalrinia.amfa.common.networking.events.BettingRulesErrorEvent
import de.zalrinia.amfa.common.networking.events.GamesUpdatedEvent
import de.zalrinia.amfa.common.networking.events.PostBettingResultsErrorEvent
import de.zalrinia.amfa.common.networking.events.PostBettingResultsSuccessEvent
import de.zalrinia.amfa.common.networking.events.PostNicknameErrorEvent
import de.zalrinia.amfa.common.networking.events.PostNicknameSuccessEvent
import de.zalrinia.amfa.common.networking.events.RefreshDoneEvent
import de.zalrinia.amfa.common.networking.events.ResultsUpdatedEvent
import de.zalrinia.amfa.common.networking.events.RulesUpdatedEvent
import de.zalrinia.amfa.common.networking.manager.adler.AdlerApiManager
import de.zalrinia.amfa.common.networking.manager.base.ApiRequestManager
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.data.dao.BettingRulesDao
import de.zalrinia.amfa.data.dao.UserDao
import de.zalrinia.amfa.data.entity.User
import de.zalrinia.amfa.data.preferences.SettingsPreferences
import de.zalrinia.amfa.data.service.BettingGameResultsService
import de.zalrinia.amfa.data.service.BettingGameService
import de.zalrinia.amfa.data.service.BettingRulesService
import java.net.CookieHandler
import java.net.CookieManager
import java.net.HttpCookie
import java.net.URI

object PredictionGameManager : ApiRequestManager() {

    /** The object itself, for callers that reach it as `instance`. */
    @JvmField
    val instance = this
    /**
     * Interface to all available Adler API
     * endpoints needed for the prediction game
     */
    private val api : PredictionGameApi = AdlerApiManager.createService(PredictionGameApi::class);

    /**
     * Reads the JSESSIONID cookie from the
     * created and set cookie manager instance
     */
    private val readSessionId : String?
        get() {
            // Throws if no default cookie handler is set or it is not a CookieManager, so a
            // CookieManager must be installed as the default before any authenticated request.
            val manager : CookieManager = CookieHandler.getDefault() as CookieManager;
            // Only cookies stored for the configured SAP server URI are searched. An empty list
            // makes the getter return null, and callers then send an empty session id.
            val cookies : MutableList<HttpCookie> = manager.cookieStore.get(URI.create(SettingsPreferences.getInstance().sapServerUrl));

            // value of the first matching session cookie
            return cookies
                .filter { it.name.equals("JSESSIONID", true) }
                .map { it.value }
                .firstOrNull();
        }

    /**
     * Get request to the Adler
     * API for betting games
     */
    fun fetchBettingGames() {
        // On failure only RefreshDoneEvent is posted, not a dedicated error event, so listeners
        // must treat it as the end of a refresh.
        enqueueRequest<List<BettingGameDto>>(
            {
                api.bettingGames;
            },
            { response ->
                // update / save betting games
                BettingGameService().syncGames(response);

                // refresh done
                EventBusHelper.post(GamesUpdatedEvent());
            },
            {
                // refresh done
                EventBusHelper.post(RefreshDoneEvent());
            }
        )
    }

    /**
     * Get request to the Adler
     * API for betting game results
     */
    fun fetchBettingGameResults() {
        val user : User? = UserDao.getInstance().currentUser;
        // The session id is read once here, before enqueueing, unlike the post methods, which read
        // it inside the request lambda.
        val sessionId : String? = this.readSessionId;
        // Without a current user an empty server id is sent. The same value fills both the first
        // and third arguments.
        val serverId : String = user?.serverId ?: "";

        // refresh betting game results
        enqueueRequest<BettingGameResultsDto>(
            {
                api.getBettingGameResults(serverId, sessionId ?: "", serverId);
            },
            { response ->
                BettingGameResultsService().saveBettingResults(response);
                EventBusHelper.post(ResultsUpdatedEvent());
            },
            {
                EventBusHelper.post(BettingGameResultsErrorEvent());
            }
        )
    }

    /**
     * Get request to the Adler API
     * for betting rules
     */
    fun fetchBettingRules() {
        // The stored rules are deleted before the new ones are saved, so they are replaced
        // wholesale. If saving fails after the delete, no rules remain stored.
        enqueueRequest<BettingRulesItemsDto>(
            {
                api.bettingRules;
            },
            { response ->
                BettingRulesDao
                        .getInstance()
                        .deleteAll();

                // save rules and notify
                BettingRulesService().saveRules(response);
                EventBusHelper.post(RulesUpdatedEvent());
            },
            {
                EventBusHelper.post(BettingRulesErrorEvent());
            }
        )
    }

    /**
     * Post request to the Adler API for
     * sending newly user created betting
     * game results made for a game.
     *
     * @param results results made by the user
     * @param gameId unique id of the game
     */
    fun postBettingGameResults(results : PostBettingGameResultsDto, gameId : Long) {
        val user : User? = UserDao.getInstance().currentUser;

        // The response has no body (Void), so success is reported from onEmpty rather than
        // from a response handler.
        enqueueRequest<Void>(
            {
                api.postBettingGameResults(
                    results,
                    gameId,
                    user?.serverId ?: "",
                    this.readSessionId ?: "",
                    user?.serverId ?: "");
            },
            onError = {
                EventBusHelper.post(PostBettingResultsErrorEvent());
            },
            onEmpty = {
                EventBusHelper.post(PostBettingResultsSuccessEvent());
            }
        )
    }

    /**
     * Post a user-set nickname to the Adler API.
     *
     * @param nickname the nickname to set
     */
    fun postNickname(nickname : String) {
        val dto = NicknameDto().also {
            it.nickname = nickname;
        }

        val user : User? = UserDao.getInstance().currentUser;

        // Names are copied only when the user has an account. Otherwise firstname and lastname
        // keep their NicknameDto defaults.
        user?.account?.let { account ->
            dto.firstname = account.firstName;
            dto.lastname = account.lastName;
        }

        enqueueRequest<Void>(
            {
                api.postNickname(
                    dto,
                    user?.serverId ?: "",
                    this.readSessionId ?: "",
                    user?.serverId ?: "");
            },
            onError = {
                EventBusHelper.post(PostNicknameErrorEvent());
            },
            onEmpty = {
                EventBusHelper.post(PostNicknameSuccessEvent());
            }
        )
    }
}
