/*
 * Builds the app's single Retrofit instance when the enum is first initialised, so NetUtils' base
 * URL is read only at that moment. getRestApiService and create share that instance's URL,
 * converter and executor.
 */
package com.bralator.android.rest;

import android.os.Handler;
import android.os.Looper;

import com.bralator.android.util.NetUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * {@link RestApiService}の唯一のインスタンスを持つ。
 */
public enum RestClient {
    INSTANCE;

    /**
     * APIの接続先（{@link NetUtils#getApiBaseUrl()}）にGsonでつなぐ。応答はメインスレッドで返す。
     */
    private final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(NetUtils.getApiBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
            .build();

    private final RestApiService restApiService = retrofit.create(RestApiService.class);

    public RestApiService getRestApiService() {
        return restApiService;
    }

    /**
     * 同じ接続（{@link #retrofit}）で別のAPIを作る。
     */
    <S> S create(Class<S> service) {
        // The main-thread executor applies only to enqueued callbacks; execute() still returns on
        // the calling thread.
        return retrofit.create(service);
    }
}
