/*
 * Retrofit client for the news detail endpoint, built once from the shared RestClient instance.
 */
package com.bralator.android.rest;

import com.bralator.android.model.NewsHtmlDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * ForX向けAPI（お知らせ）のクライアント。
 */
public final class ForXRestClient {

    /**
     * Created when the class is first loaded, so RestClient.INSTANCE must be usable by then.
     */
    public static final ApiService apiService = RestClient.INSTANCE.create(ApiService.class);

    private ForXRestClient() {
    }

    public interface ApiService {
        /**
         * The id fills the {id} placeholder; Retrofit rejects a null value with an
         * IllegalArgumentException.
         */
        @GET("news/{id}")
        Call<NewsHtmlDataModel> getNewsItem(@Path("id") Long newsId);
    }
}
