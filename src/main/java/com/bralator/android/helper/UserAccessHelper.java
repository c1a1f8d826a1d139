/*
 * Sends one user action log entry, an action and value pair, to the server asynchronously. The
 * call is fire-and-forget: failures are only logged, never retried or reported to the caller.
 */
package com.bralator.android.helper;

import android.content.Context;

import com.bralator.android.model.CommonResultModel;
import com.bralator.android.rest.RestClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * ユーザーの操作ログをサーバに送る。
 */
public class UserAccessHelper {

    public static void sendLogToMfServer(Context context, String action, String value) {
        // The map keys become the field names of the posted log.
        final Map<String, String> log = new HashMap<>();
        log.put("action", action);
        log.put("value", value);
        // enqueue returns at once; on Android, Retrofit runs the callbacks on the main thread.
        RestClient.INSTANCE.getRestApiService().postUserAccessLog(log).enqueue(new Callback<CommonResultModel>() {
            @Override
            public void onResponse(Call<CommonResultModel> call, Response<CommonResultModel> response) {
                // A non-2xx reply counts as a refusal and is only logged with its status code.
                if (!response.isSuccessful()) {
                    Timber.w("access log was refused: %d", response.code());
                }
            }

            @Override
            public void onFailure(Call<CommonResultModel> call, Throwable t) {
                // Network or parsing errors end up here; the log entry is dropped.
                Timber.e(t, "access log was not sent");
            }
        });
    }
}
