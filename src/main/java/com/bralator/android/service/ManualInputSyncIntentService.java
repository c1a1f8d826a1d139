/*
 * Posts one manually entered transaction to the API and then removes it from the local
 * manual_input queue. A caller fills an Intent through Builder with the queue row's id and the
 * params object, and start() hands that Intent to the IntentService. onHandleIntent runs on a
 * worker thread, so the blocking execute() can run there. The row is deleted only on a 2xx answer;
 * a refused post or an IOException is logged and the row stays.
 */
package com.bralator.android.service;

import android.app.IntentService;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;

import com.bralator.android.model.CommonResultModel;
import com.bralator.android.model.entry.ManualInputParams;
import com.bralator.android.provider.MfContract;
import com.bralator.android.rest.RestClient;

import java.io.IOException;

import retrofit2.Response;
import timber.log.Timber;

/**
 * 手入力した取引を1件APIへPOSTし、受け付けられたらmanual_inputの行を消す。
 */
public class ManualInputSyncIntentService extends IntentService {

    private static final String EXTRA_MANUAL_INPUT_PARAMS_ID = "manual_input_params_id";
    private static final String EXTRA_MANUAL_INPUT_PARAMS = "manual_input_params";

    public ManualInputSyncIntentService() {
        super("ManualInputSyncIntentService");
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing id extra reads as -1, and the delete below then targets the uri ending in -1.
        final long id = intent.getLongExtra(EXTRA_MANUAL_INPUT_PARAMS_ID, -1);
        final ManualInputParams params = (ManualInputParams) intent.getSerializableExtra(EXTRA_MANUAL_INPUT_PARAMS);
        try {
            final Response<CommonResultModel> response = RestClient.INSTANCE.getRestApiService().postManualInput(params).execute();
            if (response.isSuccessful()) {
                // The id is appended to the queue's content uri to address the one row that was
                // posted.
                getContentResolver().delete(ContentUris.withAppendedId(MfContract.ManualInput.CONTENT_URI, id), null, null);
            } else {
                Timber.w("manual input %d was refused: %d", id, response.code());
            }
        } catch (IOException e) {
            Timber.e(e, "manual input %d was not sent", id);
        }
    }

    /**
     * Builder keeps an Intent aimed at this service; the two put methods may be called in any
     * order before start.
     */
    public static class Builder {
        private final Context context;
        private final Intent intent;

        private Builder(Context context) {
            this.context = context;
            this.intent = new Intent(context, ManualInputSyncIntentService.class);
        }

        public Builder putManualInputParamsId(long id) {
            intent.putExtra(EXTRA_MANUAL_INPUT_PARAMS_ID, id);
            return this;
        }

        public Builder putManualInputParams(ManualInputParams params) {
            intent.putExtra(EXTRA_MANUAL_INPUT_PARAMS, params);
            return this;
        }

        public void start() {
            context.startService(intent);
        }
    }
}
