package com.bralator.android.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Locale;
import java.util.StringJoiner;
import java.util.function.Function;

/**
 * アプリのローカルキャッシュDB。
 * テーブル名は各enumのクラス名を小文字にしたもの、カラム名は各定数の{@code name}。
 */
public class MfDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "mf.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * APIレスポンスのキャッシュ。URLごとに1行。
     */
    public enum API_CACHES {
        URL("url", "TEXT NOT NULL UNIQUE"),
        DATA("data", "TEXT"),
        UPDATED_AT("updated_at", "INTEGER");

        public final String name;
        private final String type;

        API_CACHES(String name, String type) {
            this.name = name;
            this.type = type;
        }
    }

    /**
     * アプリ設定。キーごとに1行。
     */
    public enum APP_SETTINGS {
        SETTING_KEY("setting_key", "TEXT NOT NULL UNIQUE"),
        SETTING_VALUE("setting_value", "TEXT");

        public final String name;
        private final String type;

        APP_SETTINGS(String name, String type) {
            this.name = name;
            this.type = type;
        }
    }

    /**
     * 送信待ちの手入力取引。VALUEはJSON。
     */
    public enum MANUAL_INPUT {
        _ID("_id", "INTEGER PRIMARY KEY AUTOINCREMENT"),
        VALUE("value", "TEXT");

        public final String name;
        private final String type;

        MANUAL_INPUT(String name, String type) {
            this.name = name;
            this.type = type;
        }
    }

    /**
     * お知らせ。お知らせIDごとに1行、既読フラグを持つ。
     */
    public enum NEWS {
        NEWS_ID("news_id", "INTEGER PRIMARY KEY"),
        IS_READ("is_read", "INTEGER NOT NULL DEFAULT 0");

        public final String name;
        private final String type;

        NEWS(String name, String type) {
            this.name = name;
            this.type = type;
        }
    }

    public MfDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTable(API_CACHES.class, c -> c.name + " " + c.type));
        db.execSQL(createTable(APP_SETTINGS.class, c -> c.name + " " + c.type));
        db.execSQL(createTable(MANUAL_INPUT.class, c -> c.name + " " + c.type));
        db.execSQL(createTable(NEWS.class, c -> c.name + " " + c.type));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 初版のみ
    }

    private static <E extends Enum<E>> String createTable(Class<E> table, Function<E, String> definition) {
        final StringJoiner columns = new StringJoiner(", ");
        for (E column : table.getEnumConstants()) {
            columns.add(definition.apply(column));
        }
        return "CREATE TABLE " + table.getSimpleName().toLowerCase(Locale.getDefault()) + " (" + columns + ")";
    }

    /**
     * DBファイルごと削除する。
     */
    public static void deleteDatabase(Context context) {
        context.deleteDatabase(DATABASE_NAME);
    }
}
