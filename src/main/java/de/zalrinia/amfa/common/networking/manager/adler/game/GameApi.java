/*
 * Retrofit endpoints for single, current and listed games, matchdays and the live ticker; each
 * method returns a Call the caller must execute or enqueue.
 */
package de.zalrinia.amfa.common.networking.manager.adler.game;

import de.zalrinia.amfa.common.networking.dto.GameDto;
import de.zalrinia.amfa.common.networking.dto.ScheduleGameDto;
import de.zalrinia.amfa.common.networking.dto.TickerEventListDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GameApi {

    @GET("game/{gameId}")
    Call<GameDto> getGame(@Path("gameId") int gameId);

    @GET("game/current")
    Call<GameDto> getCurrentGame();

    @GET("game/currenthome")
    Call<GameDto> getCurrentHomeGame();

    @GET("game_v2")
    Call<List<GameDto>> getGames();

    /**
     * The matchday is a String, so Retrofit URL-encodes it into the path as given.
     */
    @GET("matchday/{matchday}")
    Call<List<ScheduleGameDto>> getMatchDay(@Path("matchday") String matchday);

    @GET("ticker")
    Call<TickerEventListDto> getTicker();

}
