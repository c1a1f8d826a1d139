/*
 * Writes a successful API answer into the provider's cache. The body is turned back into JSON with
 * a new Gson and inserted through the ContentResolver at the caller's Uri, together with that
 * Uri's string and the current time in milliseconds. A failure is only logged and writes nothing,
 * so whatever the cache already holds for the Uri is left as it was.
 */
package com.bralator.android.rest.callback;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.bralator.android.model.CommonResultModel;
import com.bralator.android.provider.MfDatabase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * APIの応答をJSONにして、呼び出し元のUriでキャッシュ（MfProvider）に保存する。
 */
public class SimpleRestCachedCallback<T extends CommonResultModel> implements Callback<T> {

    private final Context context;
    private final Uri uri;

    public SimpleRestCachedCallback(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A 2xx answer with a null body is handled like an error.
        if (!response.isSuccessful() || response.body() == null) {
            Timber.w("API error %d: %s", response.code(), uri);
            return;
        }
        final ContentValues values = new ContentValues();
        values.put(MfDatabase.API_CACHES.URL.name(), uri.toString());
        values.put(MfDatabase.API_CACHES.DATA.name(), new Gson().toJson(response.body()));
        values.put(MfDatabase.API_CACHES.UPDATED_AT.name(), System.currentTimeMillis());
        context.getContentResolver().insert(uri, values);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Timber.e(t, "API failure: %s", uri);
    }
}
