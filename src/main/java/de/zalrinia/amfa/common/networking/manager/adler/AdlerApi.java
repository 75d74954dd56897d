/*
 * Declares Retrofit endpoints for the club content server: start page, FAQs, events, photo frames,
 * pages, team and player data, standings, CSS and ticker likes. Each method only builds an
 * unexecuted Call that the caller runs with execute or enqueue. Paths are relative and resolve
 * against whatever base URL the Retrofit instance creating this interface was given.
 */
package de.zalrinia.amfa.common.networking.manager.adler;

import de.zalrinia.amfa.common.networking.dto.ArenaFaqDto;
import de.zalrinia.amfa.common.networking.dto.CssDto;
import de.zalrinia.amfa.common.networking.dto.EventsDto;
import de.zalrinia.amfa.common.networking.dto.FaqItemsDto;
import de.zalrinia.amfa.common.networking.dto.PageDto;
import de.zalrinia.amfa.common.networking.dto.PhotoFramesDto;
import de.zalrinia.amfa.common.networking.dto.PlayerDto;
import de.zalrinia.amfa.common.networking.dto.TeamDto;
import de.zalrinia.amfa.common.networking.dto.TeamStatisticsDto;
import de.zalrinia.amfa.common.networking.dto.TickerEventLikeDto;
import de.zalrinia.amfa.common.networking.dto.TickerEventLikeResultDto;
import de.zalrinia.amfa.feature.dashboard.StartPageResponseDto;
import de.zalrinia.amfa.feature.team.season.standings.dto.StandingsDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AdlerApi {

    @GET("home")
    Call<StartPageResponseDto> getStartPageElements();

    @GET("indoorfaq")
    Call<ArenaFaqDto> getArenaFaq();

    @GET("faq")
    Call<FaqItemsDto> getFaq();

    @GET("events")
    Call<EventsDto> getEvents();

    @GET("fotoFrames")
    Call<PhotoFramesDto> getPhotoFrames();

    /**
     * The id replaces {pageId} in the path, and the response is a list even though only one page
     * id is asked for.
     */
    @GET("page/{pageId}")
    Call<List<PageDto>> getPage(@Path("pageId") int pageId);

    /**
     * Requests the bare "player" path; getPlayer below appends an id to that same path.
     */
    @GET("player")
    Call<TeamDto> getTeam();

    @GET("standings")
    Call<StandingsDto> getStandings();

    @POST("likeTicker")
    Call<TickerEventLikeResultDto> likeTickerEvent(@Body TickerEventLikeDto requestDto);

    @GET("team")
    Call<TeamStatisticsDto> getTeamStatistics();

    @GET("css")
    Call<CssDto> getCSS();

    @GET("player/{playerId}")
    Call<PlayerDto> getPlayer(@Path("playerId") int playerId);

}
