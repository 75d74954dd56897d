/*
 * Retrofit endpoints for the prediction game: open games, rules, the user's results, posting a
 * prediction and setting a nickname. The three user-bound calls carry the SAP user id, session id
 * and app token as query parameters rather than headers, so callers pass the current session
 * values on every request; Retrofit leaves out a query parameter whose value is null.
 */
package de.zalrinia.amfa.common.networking.manager.adler.predictionGame;

import de.zalrinia.amfa.common.networking.dto.BettingGameDto;
import de.zalrinia.amfa.common.networking.dto.BettingGameResultsDto;
import de.zalrinia.amfa.common.networking.dto.BettingRulesItemsDto;
import de.zalrinia.amfa.common.networking.dto.NicknameDto;
import de.zalrinia.amfa.common.networking.dto.PostBettingGameResultsDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PredictionGameApi {

    @GET("predictionGames")
    Call<List<BettingGameDto>> getBettingGames();

    @GET("predictionGameResults")
    Call<BettingGameResultsDto> getBettingGameResults(@Query("sapUserId") String userId, @Query("sapSessionId") String sessionId, @Query("sapAppToken") String appToken);

    /**
     * Call<Void> means any response body is discarded and success is read from the status code
     * alone; the game id fills {bettingGameId} in the path.
     */
    @POST("predictionGameResults/{bettingGameId}")
    Call<Void> postBettingGameResults(@Body PostBettingGameResultsDto prediction, @Path("bettingGameId") long bettingGameId, @Query("sapUserId") String userId, @Query("sapSessionId") String sessionId, @Query("sapAppToken") String appToken);

    @GET("predictionGameRules")
    Call<BettingRulesItemsDto> getBettingRules();

    @POST("predictionGameNickname")
    Call<Void> postNickname(@Body NicknameDto nicknameDto, @Query("sapUserId") String userId, @Query("sapSessionId") String sessionId, @Query("sapAppToken") String appToken);
}
