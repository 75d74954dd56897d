/*
 * Retrofit endpoints to list news, fetch one article and post a poll answer, each returned as a
 * Call the caller executes.
 */
package de.zalrinia.amfa.common.networking.manager.adler.news;

import de.zalrinia.amfa.common.networking.dto.NewsDto;
import de.zalrinia.amfa.common.networking.dto.PollAnswerRequestDto;
import de.zalrinia.amfa.common.networking.dto.PollAnswerResponseDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface NewsApi {

    @GET("news")
    Call<List<NewsDto>> getNewsList();

    /**
     * A single news id still yields a list response.
     */
    @GET("news/{newsId}")
    Call<List<NewsDto>> getNews(@Path("newsId") int newsId);

    @POST("pollAnswer")
    Call<PollAnswerResponseDto> sendPollAnswer(@Body PollAnswerRequestDto requestDto);

}
