/*
 * SQLite open helper for mf.db, holding four tables: API cache, app settings, pending manual input
 * and news read flags. The enums give column names that other code uses as ContentValues keys, and
 * onCreate's SQL must keep using the same names.
 */
package com.bralator.android.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Locale;

/**
 * アプリのローカルキャッシュDB。
 * テーブル名は各enumのクラス名を小文字にしたもの、カラム名は各定数の{@code name}（定数名の小文字）。
 */
public class MfDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "mf.db";
    /**
     * onCreate runs only when the file does not exist, so any schema change needs a higher version
     * plus matching steps in onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * APIレスポンスのキャッシュ。URLごとに1行。
     */
    public enum API_CACHES {
        URL, DATA, UPDATED_AT;

        /**
         * Locale.ROOT keeps the lowercase conversion locale-independent; under a Turkish locale,
         * IS_READ would otherwise become "ıs_read" and no longer match the column.
         */
        public final String name = name().toLowerCase(Locale.ROOT);
    }

    /**
     * アプリ設定。キーごとに1行。
     */
    public enum APP_SETTINGS {
        SETTING_KEY, SETTING_VALUE;

        public final String name = name().toLowerCase(Locale.ROOT);
    }

    /**
     * 送信待ちの手入力取引。VALUEはJSON。
     */
    public enum MANUAL_INPUT {
        _ID, VALUE;

        public final String name = name().toLowerCase(Locale.ROOT);
    }

    /**
     * お知らせ。お知らせIDごとに1行、既読フラグを持つ。
     */
    public enum NEWS {
        NEWS_ID, IS_READ;

        public final String name = name().toLowerCase(Locale.ROOT);
    }

    public MfDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is UNIQUE, so a second plain insert of the same URL fails unless the caller replaces
        // or updates the row.
        db.execSQL("CREATE TABLE api_caches (url TEXT NOT NULL UNIQUE, data TEXT, updated_at INTEGER)");
        db.execSQL("CREATE TABLE app_settings (setting_key TEXT NOT NULL UNIQUE, setting_value TEXT)");
        // AUTOINCREMENT never reuses an id, so the ids read through MfContract.ManualInput stay
        // unique even after deletes.
        db.execSQL("CREATE TABLE manual_input (_id INTEGER PRIMARY KEY AUTOINCREMENT, value TEXT)");
        // news_id is the row key, so each news item has at most one row; is_read defaults to 0
        // when not given.
        db.execSQL("CREATE TABLE news (news_id INTEGER PRIMARY KEY, is_read INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 初版のみ
    }

    /**
     * DBファイルごと削除する。
     */
    public static void deleteDatabase(Context context) {
        // Deletes the file and its journal; the next open on a new helper runs onCreate again.
        context.deleteDatabase(DATABASE_NAME);
    }
}
