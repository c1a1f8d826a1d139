/*
 * Schedules, cancels and triggers background sync for the account from GenericAccountService
 * against the provider authority. updateSyncInterval marks the account syncable and registers a
 * periodic sync. Its period is the number of seconds from now to the next 11:00 or 18:00, shifted
 * by a random amount under an hour. stopSyncService undoes both steps. callApiByUri hands a URI to
 * SyncApiDispatcher, and postManualInputData reads every stored manual-input row and starts
 * ManualInputSyncIntentService once for each row that parses.
 */
package com.bralator.android.sync;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bralator.android.accounts.GenericAccountService;
import com.bralator.android.model.entry.ManualInputParams;
import com.bralator.android.provider.MfContract;
import com.bralator.android.provider.MfDatabase;
import com.bralator.android.service.ManualInputSyncIntentService;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 同期に関するヘルパーメソッドを定義したクラス。
 */
public class SyncHelper {

    /**
     * 同期時刻をランダムにズラすための範囲（分・秒）。
     */
    private static final int SYNC_TIME_OFFSET_RANGE = 60;

    /**
     * 同期を開始。
     * 既存のアカウントが登録、同期設定されていた場合もあるため登録済みの場合には
     * 上書き更新を行う。
     */
    public static void updateSyncInterval() {
        final Account account = GenericAccountService.GetAccount();
        /* 自動同期可能 */
        ContentResolver.setIsSyncable(account, MfContract.CONTENT_AUTHORITY, 1);
        final long secondInterval = calcSyncInterval();
        // Android updates the period of an existing periodic sync with the same account, authority
        // and extras rather than adding a second one, so calling this again overwrites the earlier
        // schedule.
        ContentResolver.addPeriodicSync(account, MfContract.CONTENT_AUTHORITY, Bundle.EMPTY, secondInterval);
    }

    /**
     * 現時点から次回の同期時刻（11時または18時）までの時間間隔を秒で取得
     */
    private static long calcSyncInterval() {
        final Calendar assumeCal = Calendar.getInstance();
        final int currentHour = assumeCal.get(Calendar.HOUR_OF_DAY);
        /* 現在時刻のミリ秒 */
        final long currentMills = assumeCal.getTimeInMillis();
        /* 次回同期の時 */
        int assumeHour = 11;
        // Hours 0–9 target 11:00 today, hours 10–16 target 18:00 today, and hours 17–23 target
        // 11:00 tomorrow. Every branch assigns the hour. For example, before jitter, 09:30 is 5400
        // s from its target, 10:15 is 27900 s and 20:00 is 54000 s.
        if (currentHour < 10) {
            assumeHour = 11;
        } else if (10 <= currentHour && currentHour < 17) {
            assumeHour = 18;
        } else if (17 <= currentHour) {
            // Adding the day before setting the hour lets Calendar roll over month and year ends.
            assumeCal.add(Calendar.DATE, 1);
            assumeHour = 11;
        }
        assumeCal.set(Calendar.HOUR_OF_DAY, assumeHour);
        assumeCal.set(Calendar.MINUTE, 0);
        assumeCal.set(Calendar.SECOND, 0);
        /* 分と秒をそれぞれ -SYNC_TIME_OFFSET_RANGE ～ SYNC_TIME_OFFSET_RANGE の範囲でズラす */
        assumeCal.add(Calendar.MINUTE, getSyncTimeOffset());
        assumeCal.add(Calendar.SECOND, getSyncTimeOffset());

        /* 次回同期時刻のミリ秒 */
        final long assumeMills = assumeCal.getTimeInMillis();
        /* 同期間隔 */
        return TimeUnit.MILLISECONDS.toSeconds(assumeMills) - TimeUnit.MILLISECONDS.toSeconds(currentMills);

    }

    /**
     * -SYNC_TIME_OFFSET_RANGE ～ SYNC_TIME_OFFSET_RANGE の範囲（両端を含まない）でズラすための値を取得
     * 例. 55 or -59
     */
    private static int getSyncTimeOffset() {
        // Math.random() is in [0, 1), so the cast gives 0..59. For example, 0.92 gives 55, and a
        // second draw of 0.5 or less makes it -55.
        int offset = (int) (Math.random() * SYNC_TIME_OFFSET_RANGE);
        if (Math.random() <= 0.5) {
            offset = -offset;
        }
        return offset;
    }

    /**
     * すべてのバックグラウンド同期を停止。
     */
    public static void stopSyncService() {
        Account account = GenericAccountService.GetAccount();
        // Marking the account not syncable stops further syncs. The periodic entry is removed with
        // empty extras, which matches the Bundle.EMPTY it was added with.
        ContentResolver.setIsSyncable(account, MfContract.CONTENT_AUTHORITY, 0);
        ContentResolver.removePeriodicSync(account, MfContract.CONTENT_AUTHORITY, new Bundle());
    }

    /**
     * 引数で渡されたURIに対応するAPIをCall
     * @param uri 取得するデータのURI
     */
    public static void callApiByUri(Context context, Uri uri) {
        // The application context is passed on because the dispatch lambdas capture it and hand it
        // to callbacks that may run after the caller is gone. An unregistered URI throws
        // IllegalArgumentException.
        SyncApiDispatcher.dispatchByUri(context.getApplicationContext(), uri);
    }

    /**
     * 手入力で入力した取引をPOST
     */
    public static void postManualInputData(Context context) {

        final Cursor cursor = context.getContentResolver().query(MfContract.ManualInput.CONTENT_URI, null, null, null, null);
        // && binds tighter than ||, so moveToFirst is evaluated only when the count is 0. When
        // rows exist the cursor stays before the first row, and the loop's first moveToNext lands
        // on row 0 instead of skipping it.
        if (cursor == null || cursor.getCount() == 0 && !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }

        final Gson gson = new Gson();

        while(cursor.moveToNext()) {
            try {
                // Column names are looked up in lower case. A missing column throws
                // IllegalArgumentException and malformed JSON throws JsonSyntaxException, and the
                // catch skips only that row.
                final long id = cursor.getLong(cursor.getColumnIndexOrThrow(MfDatabase.MANUAL_INPUT._ID.name.toLowerCase()));
                final ManualInputParams payload = gson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow(MfDatabase.MANUAL_INPUT.VALUE.name.toLowerCase(Locale.getDefault()))), ManualInputParams.class);
                ManualInputSyncIntentService.builder(context)
                        .putManualInputParamsId(id)
                        .putManualInputParams(payload)
                        .start();
            } catch (IllegalArgumentException | JsonSyntaxException e) {
                // 不正な行は読み飛ばす
            }
        }
        // The cursor is closed once the loop has passed every row.
        cursor.close();
    }

}
