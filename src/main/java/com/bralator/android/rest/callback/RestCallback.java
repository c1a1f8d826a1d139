/*
 * Subclasses implement only onSuccess and onFailure(RestError); the two Retrofit overrides route
 * each outcome into exactly one of them.
 */
package com.bralator.android.rest.callback;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bralator.android.rest.RestError;
import com.bralator.android.util.UIUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 成功した応答の本文を{@link #onSuccess}に、エラー応答と通信の失敗を{@link #onFailure}に渡す。
 * contextを渡した場合は、失敗の内容をトーストでも知らせる。
 */
public abstract class RestCallback<T> implements Callback<T> {

    @Nullable
    private final Context context;

    public RestCallback(@Nullable Context context) {
        this.context = context;
    }

    public abstract void onSuccess(@Nullable T model);

    public abstract void onFailure(@Nullable RestError restError);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            // The body may be null even here, e.g. for a 204 response with no content.
            onSuccess(response.body());
        } else {
            // Code and reason phrase are joined with a space, e.g. 404 with "Not Found" gives "404
            // Not Found".
            fail(new RestError(response.code() + " " + response.message()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // getMessage() can return null, so the RestError text may be null.
        fail(new RestError(t.getMessage()));
    }

    /**
     * The toast comes before onFailure, so it is shown even if the subclass's handler throws.
     */
    private void fail(RestError restError) {
        if (context != null) {
            UIUtils.showToast(context, restError.getMessage());
        }
        onFailure(restError);
    }
}
