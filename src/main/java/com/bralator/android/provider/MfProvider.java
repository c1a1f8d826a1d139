/*
 * Serves cached web API responses, app settings, manual-input rows and news from one local
 * database through Android's content-provider interface. Every call first maps its URI through a
 * single static UriMatcher to an integer code, and the code picks the table and the row filter.
 * Most codes fall to the API cache table, where the row is keyed by the full URI string. Inserts
 * of transaction pages compare the new payload with the cached one and, when it differs, drop the
 * cached pages from the same offset onward before storing the new page. Writes other than news and
 * settings notify observers of the URI.
 */
package com.bralator.android.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.bralator.android.util.SelectionBuilder;

import java.util.Locale;

public class MfProvider extends ContentProvider {
    private MfDatabase mOpenHelper;
    /**
     * Columns read back from the API cache when isRemoteDataUpdated compares a new payload with
     * the stored one.
     */
    private final String[] mApiProjection = {
            MfDatabase.API_CACHES.URL.name(),
            MfDatabase.API_CACHES.DATA.name(),
            MfDatabase.API_CACHES.UPDATED_AT.name()
    };

    /**
     * Codes returned by the matcher; one code can stand for several URI shapes, such as TIMELINE
     * with and without its trailing text segment.
     */
    public static final int API = 100;
    public static final int ALL_API_CACHES = 200;
    public static final int CATEGORY = 300;
    public static final int HOME = 1000;
    public static final int TIMELINE = 1100;
    public static final int ASSET = 1200;
    public static final int ASSET_HISTORY = 2000;
    public static final int ASSET_HISTORY_DETAIL = 2001;
    public static final int ASSET_RANGE_HISTORY = 2100;
    public static final int ASSET_SUMMARY = 2200;
    public static final int LIABILITIES_SUMMARY = 2400;
    public static final int LIABILITIES_DETAIL = 2500;
    public static final int LIABILITY_HISTORY = 2450;
    public static final int ASSET_DETAIL = 2300;
    public static final int BANK_LIST = 2600;
    public static final int CARD_WITHDRAWAL = 2700;
    public static final int TRANSACTIONS = 4000;
    public static final int NEW_TRANSACTIONS = 4001;
    public static final int SEARCH_TRANSACTIONS = 4002;
    public static final int CATEGORIZED_TRANSACTIONS = 4003;
    public static final int CF_MONTHLY_SUMMARY_TRANSACTIONS_BY_MIDDLE_CATEGORY = 4004;
    public static final int ACCOUNT_TRANSACTIONS = 4006;
    public static final int APP_SETTINGS_2 = 999000;
    public static final int CF_SUMMARY_BY_LARGE_CATEGORY_BY_ANNUAL = 4009;
    public static final int MONTHLY_SUMMARY_TRANSACTIONS = 4100;
    public static final int CF_MONTHLY_SUMMARY_TRANSACTIONS_BY_MIDDLE_CATEGORY_BY_ANNUAL = 4101;
    public static final int COUNT_PERIOD = 3000;
    public static final int ANNUAL_SUM_BY_CATEGORY = 5000;
    public static final int MANUAL_INPUT_2 = 800000;
    public static final int MANUAL_TRANS_SRC_ACCOUNTS = 8000;
    public static final int ASSOCIATED_SERVICE = 6000;
    public static final int ASSOCIATED_SERVICE_SUMMARIES = 6002;
    public static final int BUDGET_PROGRESS = 11000;
    public static final int BUDGET_PROGRESS_DETAIL = 11001;
    public static final int PHONE_ANALYSIS = 6100;
    public static final int PHONE_ANALYSIS_DETAIL = 6101;
    public static final int SUMMARY_BY_TERM = 7000;
    public static final int ANALYSIS_MOBILE = 10000;
    public static final int ANALYSIS_MOBILE_DETAIL = 10001;
    public static final int TIEUP_PRESENT = 210000;
    public static final int TRANSACTION_NEW = 800001;
    public static final int NEWS = 800002;

    public static final int SUB_ACCOUNT_GROUPS = 9000;
    public static final int CONSTANT_STEP = 1000;

    /**
     * Built once at class load and shared by every instance, so all providers and callers of
     * getUriMatcher see the same mapping.
     */
    private static final UriMatcher sUriMatcher = buildUriMatcher();

    public static UriMatcher getUriMatcher() {
        return sUriMatcher;
    }

    /**
     * UriMatcherを構成する．
     *
     * @return 構成したUriMatcher
     */
    private static UriMatcher buildUriMatcher() {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = MfContract.CONTENT_AUTHORITY;

        matcher.addURI(authority, "/", API);

        matcher.addURI(authority, MfContract.AllApiCaches.NAME, ALL_API_CACHES);

        matcher.addURI(authority, MfContract.Home.NAME, HOME);

        // In these patterns "#" matches one numeric segment and "*" matches any one segment, so
        // "/#/#/#" needs three numbers.
        matcher.addURI(authority, MfContract.TimelineCategory.NAME
                + "/#/#/#/*", TIMELINE);

        matcher.addURI(authority, MfContract.TimelineCategory.NAME
                + "/#/#/#", TIMELINE);


        matcher.addURI(authority, MfContract.CfSummaryByLargeCategoriesByAnnual.NAME
                + "/*", CF_SUMMARY_BY_LARGE_CATEGORY_BY_ANNUAL);
        matcher.addURI(authority, MfContract.CfMonthlySummaryByLargeCategories.NAME
                + "/*/*/*", MONTHLY_SUMMARY_TRANSACTIONS);



        matcher.addURI(authority, MfContract.CfMonthlySummaryByMiddleCategory.NAME
                + "/*/*/*/*", CF_MONTHLY_SUMMARY_TRANSACTIONS_BY_MIDDLE_CATEGORY);

        matcher.addURI(authority, MfContract.CfMonthlySummaryByMiddleCategoryByAnnual.NAME
                + "/*/*/*", CF_MONTHLY_SUMMARY_TRANSACTIONS_BY_MIDDLE_CATEGORY_BY_ANNUAL);

        // TRANSACTIONS takes either the bare name or the name plus three segments; both map to the
        // same code, so the handlers cannot tell them apart.
        matcher.addURI(authority, MfContract.Transactions.NAME,
                TRANSACTIONS);
        matcher.addURI(authority, MfContract.Transactions.NAME + "/*/*/*",
                TRANSACTIONS);

        matcher.addURI(authority, MfContract.NewTransactions.NAME + "/*/*",
                NEW_TRANSACTIONS);

        matcher.addURI(authority, MfContract.SearchTransactions.NAME + "/*",
                SEARCH_TRANSACTIONS);
        matcher.addURI(authority, MfContract.CategorizedTransactions.NAME
                + "/*/*/*/*/*", CATEGORIZED_TRANSACTIONS);
        matcher.addURI(authority, MfContract.CategorizedTransactions.NAME
                + "/*/*/*/*", CATEGORIZED_TRANSACTIONS);

        matcher.addURI(authority, MfContract.Asset.NAME, ASSET);

        matcher.addURI(authority, MfContract.AssetDetail.NAME + "/*/#/#",
                ASSET_DETAIL);
        matcher.addURI(authority, MfContract.AssetHistory.NAME + "/*",
                ASSET_HISTORY);

        matcher.addURI(authority, MfContract.AnnualSumByCategory.NAME + "/*",
                ANNUAL_SUM_BY_CATEGORY);

        matcher.addURI(authority, MfContract.AssetRangeHistory.NAME + "/*",
                ASSET_RANGE_HISTORY);

        matcher.addURI(authority, MfContract.AssetSummary.NAME, ASSET_SUMMARY);


        matcher.addURI(authority, MfContract.AppSettings.NAME + "/*", APP_SETTINGS_2);

        // ============== 手入力 ====================

        matcher.addURI(authority, MfContract.ManualInput.NAME, MANUAL_INPUT_2);
        // The bare path and the path with one extra segment share MANUAL_INPUT_2;
        // buildExpandedSelection adds an id filter only when the contract finds an id in the URI.
        matcher.addURI(authority, MfContract.ManualInput.NAME + "/*", MANUAL_INPUT_2);


        // ============== サービス ====================

        matcher.addURI(authority, MfContract.Service.NAME, ASSOCIATED_SERVICE);
        matcher.addURI(authority, MfContract.ServiceSummaries.NAME, ASSOCIATED_SERVICE_SUMMARIES);

        matcher.addURI(authority, MfContract.BudgetProgress.NAME + "/*", BUDGET_PROGRESS);
        matcher.addURI(authority, MfContract.BudgetProgressDetail.NAME + "/*", BUDGET_PROGRESS_DETAIL);


        matcher.addURI(authority, MfContract.PhoneAnalysis.NAME + "/*/*/*", PHONE_ANALYSIS);
        matcher.addURI(authority, MfContract.PhoneDetailAnalysis.NAME + "/*/*/*/*", PHONE_ANALYSIS_DETAIL);
        matcher.addURI(authority, MfContract.SummaryByTerm.NAME + "/*", SUMMARY_BY_TERM);

        matcher.addURI(authority, MfContract.Category.NAME, CATEGORY);


        matcher.addURI(authority, MfContract.TieUpPresent.NAME + "/#/#", TIEUP_PRESENT);

        matcher.addURI(authority, MfContract.TransactionNew.NAME, TRANSACTION_NEW);

        matcher.addURI(authority, MfContract.AnalysisMobile.NAME + "/*/*", ANALYSIS_MOBILE);
        matcher.addURI(authority, MfContract.AnalysisMobileDetail.NAME + "/*/*/*/*", ANALYSIS_MOBILE_DETAIL);

        matcher.addURI(authority, MfContract.News.NAME, NEWS);

        return matcher;
    }

    @Override
    public boolean onCreate() {
        // Only the helper is built here, and the database is requested on each call, so a failed
        // open surfaces in the first query or write, not in onCreate.
        mOpenHelper = new MfDatabase(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Only the codes listed here have a MIME type; any other matched code, or an unmatched
        // URI, throws.
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case TRANSACTIONS:
                return MfContract.Transactions.CONTENT_DIR_TYPE;
            case CATEGORIZED_TRANSACTIONS:
                return MfContract.CategorizedTransactions.CONTENT_DIR_TYPE;
            case SEARCH_TRANSACTIONS:
                return MfContract.SearchTransactions.CONTENT_DIR_TYPE;
            case NEW_TRANSACTIONS:
                return MfContract.NewTransactions.CONTENT_DIR_TYPE;
            case CF_MONTHLY_SUMMARY_TRANSACTIONS_BY_MIDDLE_CATEGORY:
                return MfContract.CfMonthlySummaryByMiddleCategory.CONTENT_DIR_TYPE;
            case CF_MONTHLY_SUMMARY_TRANSACTIONS_BY_MIDDLE_CATEGORY_BY_ANNUAL:
                return MfContract.CfMonthlySummaryByMiddleCategoryByAnnual.CONTENT_DIR_TYPE;
            case MONTHLY_SUMMARY_TRANSACTIONS:
                return MfContract.CfMonthlySummaryByLargeCategories.CONTENT_DIR_TYPE;
            case CF_SUMMARY_BY_LARGE_CATEGORY_BY_ANNUAL:
                return MfContract.CfSummaryByLargeCategoriesByAnnual.CONTENT_DIR_TYPE;
            case HOME:
                return MfContract.Home.CONTENT_DIR_TYPE;
            case ASSET:
                return MfContract.Asset.CONTENT_DIR_TYPE;
            case ASSET_HISTORY:
                return MfContract.AssetHistory.CONTENT_DIR_TYPE;
            case ASSET_DETAIL:
                return MfContract.AssetDetail.CONTENT_ITEM_TYPE;
            case TRANSACTION_NEW:
                return MfContract.TransactionNew.CONTENT_DIR_TYPE;
            case ANALYSIS_MOBILE_DETAIL:
                return MfContract.AnalysisMobileDetail.CONTENT_ITEM_TYPE;
            case ANALYSIS_MOBILE:
                return MfContract.AnalysisMobile.CONTENT_DIR_TYPE;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs,
                        String sortOrder) {
        // The caller's selection reaches the database only for an unmatched URI, manual input and
        // news; other matched codes filter on the URI alone.
        final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        final int match = sUriMatcher.match(uri);

        Cursor cursor;

        // UriMatcher.NO_MATCH is -1, so an unknown URI still reads the API cache row whose URL
        // equals the URI, narrowed further by the caller's selection.
        if (match < 0) {
            cursor = buildExpandedSelection(uri, match)
                    .where(selection, selectionArgs).query(db, projection,
                            sortOrder);
        } else {
            switch (match) {
                case MANUAL_INPUT_2:
                case NEWS:
                    cursor = buildSimpleSelection(uri)
                            .where(selection, selectionArgs).query(db,
                                    projection, sortOrder);
                    cursor.setNotificationUri(getContext().getContentResolver(),
                            uri);
                    break;
                case APP_SETTINGS_2:
                    // Settings cursors get no notification URI, so they do not re-query when a
                    // change is notified.
                    cursor = buildExpandedSelection(uri, match).query(db, projection,
                            sortOrder);
                    break;
                default:
                    cursor = buildExpandedSelection(uri, match).query(db,
                            projection, sortOrder);
                    cursor.setNotificationUri(getContext().getContentResolver(),
                            uri);
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Every branch uses replace, so a row with the same unique key is overwritten instead of
        // rejected.
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case NEWS:
                // The table name is the lowercased simple class name, so class NEWS gives table
                // "news"; news inserts return the URI unchanged and notify nobody.
                db.replace(MfDatabase.NEWS.class.getSimpleName().toLowerCase(Locale.getDefault()), null,
                        values);
                return uri;

            case MANUAL_INPUT_2:
                // replace returns the new row id, or -1 on failure, and that id is appended to the
                // URI that is notified and returned.
                final long id = db.replace(MfDatabase.MANUAL_INPUT.class.getSimpleName().toLowerCase(Locale.getDefault()), null,
                        values);
                uri = ContentUris.withAppendedId(uri, id);
                notifyChange(uri, false);
                break;

            case APP_SETTINGS_2:
                db.replace(MfDatabase.APP_SETTINGS.class.getSimpleName().toLowerCase(Locale.getDefault()), null,
                        values);
                break;
            case NEW_TRANSACTIONS:
            case TRANSACTIONS:
            case CATEGORIZED_TRANSACTIONS:
                // No break after this block: transaction codes fall through to default, so the new
                // page is always stored and notified, with older pages cleared first only when the
                // payload changed.
                if (isRemoteDataUpdated(uri, values)) {
                    clearCache(uri, match);
                }
            default:
                db.replace(MfDatabase.API_CACHES.class.getSimpleName().toLowerCase(), null, values);
                notifyChange(uri, false);
        }
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection,
                      String[] selectionArgs) {
        // No branch here notifies observers, unlike insert and update.
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int match = sUriMatcher.match(uri);
        int numDeleted = 0;
        switch (match) {
            case ALL_API_CACHES:
                // Empties the whole API cache table and returns the number of rows removed.
                numDeleted = clearAllApiCaches(db);
                break;
            case MANUAL_INPUT_2:
                numDeleted = buildExpandedSelection(uri, MANUAL_INPUT_2).delete(db);
                break;
            case API:
                numDeleted = buildExpandedSelection(uri, API).delete(db);
                break;
            case APP_SETTINGS_2:
                numDeleted = buildExpandedSelection(uri, APP_SETTINGS_2).delete(db);
                break;

            case NEWS:
                // Only news honours the caller's selection on delete; every other code ignores it
                // and deletes by the URI-derived key.
                numDeleted = buildSimpleSelection(uri).where(selection, selectionArgs).delete(db);
                break;

            default:
                // The default removes the single cached row whose URL equals this URI; clearCache
                // relies on this to drop each stale page.
                numDeleted = buildExpandedSelection(uri, match).delete(db);
                break;
        }
        return numDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int match = sUriMatcher.match(uri);
        final int result;
        switch (match) {
            case APP_SETTINGS_2:
            // API, settings and every other code without its own case are keyed by the URI itself.
            // Manual input and news use the caller's selection.
            case API:
            default:
                result = buildExpandedSelection(uri, match).update(db, values);
                break;
            case MANUAL_INPUT_2:
            case NEWS:
                result = buildSimpleSelection(uri).where(selection, selectionArgs)
                        .update(db, values);
        }
        // Observers are told of every update, even when no row matched.
        notifyChange(uri, false);
        return result;
    }

    /**
     * Deletes the cached pages of one transaction list from the incoming page's offset onward.
     * Example: with pages cached at offsets 0, 20 and 40 and a new page at offset 20, the pages at
     * 20 and 40 are deleted and the one at 0 stays.
     */
    private void clearCache(final Uri uri, final int match) {
        int offset = getOffsetFromUri(uri, match);
        Cursor cursor;
        String likeString;
        // Prefix match: a cached URL matches when it starts with likeString.
        String where = MfDatabase.API_CACHES.URL.name + " LIKE ? || '%'";
        // Codes other than the three transaction lists have no prefix to search and leave the
        // cache untouched.
        switch (match) {
            case TRANSACTIONS:
                likeString = MfContract.Transactions.getLikeString(uri);
                break;
            case CATEGORIZED_TRANSACTIONS:
                likeString = MfContract.CategorizedTransactions.getLikeString(uri);
                break;
            case NEW_TRANSACTIONS:
                likeString = MfContract.NewTransactions.getLikeString();
                break;
            default:
                return;
        }
        cursor = mOpenHelper.getReadableDatabase()
                .query(MfDatabase.API_CACHES.class.getSimpleName().toLowerCase(Locale.getDefault()),
                        new String[]{MfDatabase.API_CACHES.URL.name}, where, new String[]{likeString}, null, null,
                        null);
        if (cursor != null) {
            Uri tmpUri;
            int tmpOffset;
            while (cursor.moveToNext()) {
                // Only the URL column is selected, so the index is 0; Math.max keeps a missing
                // column's -1 from reaching getString.
                tmpUri = Uri.parse(cursor.getString(Math.max(0, cursor.getColumnIndex(MfDatabase.API_CACHES.URL.name))));
                tmpOffset = getOffsetFromUri(tmpUri, match);
                if (tmpOffset >= offset) {
                    // Goes back through this provider's delete, which matches the stored URL again
                    // and removes the cache row keyed by it.
                    delete(tmpUri, null, null);
                }
            }
            cursor.close();
        }
    }

    /**
     * Reads the page offset that the contract class for this code keeps in the URI; codes without
     * one count as offset 0.
     */
    private int getOffsetFromUri(Uri uri, int match) {
        int offset;
        switch (match) {
            case CATEGORIZED_TRANSACTIONS:
                offset = MfContract.CategorizedTransactions.getOffset(uri);
                break;
            case TRANSACTIONS:
                offset = MfContract.Transactions.getOffset(uri);
                break;
            case NEW_TRANSACTIONS:
                offset = MfContract.NewTransactions.getOffset(uri);
                break;
            default:
                offset = 0;
        }
        return offset;
    }

    /**
     * Returns true when the cached payload for this URI is empty or its end differs from the new
     * payload's end, and false when nothing is cached yet.
     */
    private boolean isRemoteDataUpdated(final Uri uri, final ContentValues values) {
        String newDataString = values.getAsString(MfDatabase.API_CACHES.DATA.name());
        // Goes through this provider's query, so a transaction URI reads the API cache row whose
        // URL equals it.
        Cursor cursor = query(uri, mApiProjection, null, null, null);
        String oldDataString;
        if (cursor.moveToNext()) {
            oldDataString = cursor.getString(Math.max(0, cursor.getColumnIndex(MfDatabase.API_CACHES.DATA.name)));
            cursor.close();
        } else {
            cursor.close();
            // With no cached row there is nothing stale to clear, and the insert that follows just
            // adds the page.
            return false;
        }
        if (TextUtils.isEmpty(oldDataString)) {
            return true;
        }
        // 末尾15文字を比較して更新有無を判定する
        return newDataString.substring(newDataString.length() - 15)
                .compareTo(oldDataString.substring(oldDataString.length() - 15)) != 0;
    }

    /**
     * The helper is closed before the file is removed and a new one is made afterwards, so later
     * calls open a fresh database, not the deleted one.
     */
    private void deleteDatabase() {
        mOpenHelper.close();
        MfDatabase.deleteDatabase(getContext());
        mOpenHelper = new MfDatabase(getContext());
    }

    /**
     * 全てのAPIリクエストからのデータを削除する
     */
    private int clearAllApiCaches(SQLiteDatabase database) {
        // A null where clause deletes every row, and the count removed is returned.
        return database.delete(MfDatabase.API_CACHES.class.getSimpleName().toLowerCase(),
                null, null);
    }

    /*
     * テーブル名の解釈が難しいQueryに使う
     */
    private SelectionBuilder buildSimpleSelection(final Uri uri) {
        // Sets only the table with no row filter; it returns null for any code not listed, so
        // callers use it only for manual input and news.
        final SelectionBuilder builder = new SelectionBuilder();
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case MANUAL_INPUT_2:
                return builder.table(MfDatabase.MANUAL_INPUT.class.getSimpleName().toLowerCase());
            case NEWS:
                return builder.table(MfDatabase.NEWS.class.getSimpleName().toLowerCase());
            case API:
                return builder.table(MfDatabase.API_CACHES.class.getSimpleName().toLowerCase());
            default:
                return null;
        }
    }

    /*
     * Uri IDがProjectionの一部あるいはwhere句の一部の時に使う．
     */
    private SelectionBuilder buildExpandedSelection(final Uri uri, final int match) {
        final SelectionBuilder builder = new SelectionBuilder();
        switch (match) {
            default:
                // API, unmatched URIs and every code without its own case select the API cache row
                // whose URL equals the full URI string.
                return builder.table(MfDatabase.API_CACHES.class.getSimpleName().toLowerCase())
                        .where(MfDatabase.API_CACHES.URL.name + "=?", uri.toString());
            case APP_SETTINGS_2: {
                // Settings rows are keyed by the setting key the contract reads from the URI.
                return builder.table(MfDatabase.APP_SETTINGS.class.getSimpleName().toLowerCase())
                        .where(MfDatabase.APP_SETTINGS.SETTING_KEY.name + "=?", MfContract.AppSettings.getKey(uri));
            }
            case MANUAL_INPUT_2: {
                builder.table(MfDatabase.MANUAL_INPUT.class.getSimpleName().toLowerCase());
                // Without an id in the URI no filter is added, so a read, update or delete covers
                // the whole manual-input table.
                if (MfContract.ManualInput.hasId(uri)) {
                    builder.where(MfDatabase.MANUAL_INPUT._ID.name + "=?",
                            MfContract.ManualInput.getId(uri));
                }
                return builder;
            }
        }
    }

    private void notifyChange(final Uri uri, boolean isSync) {
        // No observer is excluded, and the last argument is the sync-to-network flag, which every
        // caller in this class sets false.
        getContext().getContentResolver()
                .notifyChange(uri, null, isSync);
    }
}
