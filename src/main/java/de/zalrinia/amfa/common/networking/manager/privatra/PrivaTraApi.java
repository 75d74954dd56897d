package de.zalrinia.amfa.common.networking.manager.privatra;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface PrivaTraApi {

    @GET
    Call<String> loadHtml(@Url String url);
}
