/*
 * Exercises MfProvider through the Robolectric application's ContentResolver. It covers the API
 * cache keyed by uri, the rule that drops later pages of a transaction listing, cursor closing
 * while that rule runs, the manual input queue, news rows replaced by id, per-key app settings,
 * getType and the home cache. The helpers build uris under BASE_CONTENT_URI and insert cache rows
 * with the three columns SimpleRestCachedCallback writes. They read back the first value or every
 * value of a column, so each test checks the provider only through resolver calls and the counts
 * they return.
 */
package com.bralator.android.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class MfProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /** The provider, keeping each cursor that its query hands out. */
    public static class CursorKeepingProvider extends MfProvider {
        public final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            // Added after super.query returns, so the test can later check isClosed on exactly the
            // cursors the provider handed out.
            cursors.add(cursor);
            return cursor;
        }
    }

    /**
     * Segments are appended in order, e.g. ("not_registered", "x") gives the base uri followed by
     * /not_registered/x.
     */
    private static Uri uri(String... segments) {
        Uri.Builder builder = MfContract.BASE_CONTENT_URI.buildUpon();
        for (String segment : segments) {
            builder.appendPath(segment);
        }
        return builder.build();
    }

    /**
     * UPDATED_AT is a fixed 1 so no assertion depends on the clock.
     */
    private void cache(Uri uri, String data) {
        ContentValues values = new ContentValues();
        values.put(MfDatabase.API_CACHES.URL.name(), uri.toString());
        values.put(MfDatabase.API_CACHES.DATA.name(), data);
        values.put(MfDatabase.API_CACHES.UPDATED_AT.name(), 1L);
        resolver.insert(uri, values);
    }

    /** The cached payload of the uri, or null. */
    private String cached(Uri uri) {
        // Only the first row is read, and try-with-resources closes the cursor even when
        // getColumnIndexOrThrow throws.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.moveToFirst()
                    ? cursor.getString(cursor.getColumnIndexOrThrow(MfDatabase.API_CACHES.DATA.name)) : null;
        }
    }

    /**
     * Collects the column from every matching row in cursor order, so assertions check both
     * content and order.
     */
    private List<String> column(Uri uri, String column, String selection, String... args) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri, null, selection, args, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
            }
        }
        return values;
    }

    @Test
    public void apiCacheIsStoredReadNotifiedAndDeletedByUri() {
        // A path the contract does not register is cached too, so the cache accepts any uri under
        // the base.
        Uri summary = uri(MfContract.AssetSummary.NAME);
        Uri unknown = uri("not_registered", "x");
        cache(summary, "{\"result\":\"summary\"}");
        cache(unknown, "{\"result\":\"unknown\"}");

        assertEquals("{\"result\":\"summary\"}", cached(summary));
        assertEquals("{\"result\":\"unknown\"}", cached(unknown));
        // summary only has to be among the notified uris; other notifications are allowed.
        List<Uri> notified = new ArrayList<>();
        for (ShadowContentResolver.NotifiedUri notifiedUri : shadowOf(resolver).getNotifiedUris()) {
            notified.add(notifiedUri.uri);
        }
        assertTrue(notified.contains(summary));

        // A second insert for the same uri replaces its row, so the listing shows one value, not
        // two.
        cache(summary, "{\"result\":\"replaced\"}");
        assertEquals(List.of("{\"result\":\"replaced\"}"), column(summary, MfDatabase.API_CACHES.DATA.name, null));
        ContentValues changed = new ContentValues();
        changed.put(MfDatabase.API_CACHES.DATA.name(), "{\"result\":\"updated\"}");
        assertEquals(1, resolver.update(summary, changed, null, null));
        assertEquals("{\"result\":\"updated\"}", cached(summary));
        assertEquals("{\"result\":\"unknown\"}", cached(unknown));
        // Delete by uri removes one row and leaves the unknown uri's row in place.
        assertEquals(1, resolver.delete(summary, null, null));
        assertEquals(null, cached(summary));
        assertEquals("{\"result\":\"unknown\"}", cached(unknown));

        // With summary cached again there are two rows, summary and unknown, so clearing all
        // caches reports 2.
        cache(summary, "{\"result\":\"summary\"}");
        assertEquals(2, resolver.delete(MfContract.AllApiCaches.CONTENT_URI, null, null));
        assertEquals(null, cached(unknown));
    }

    @Test
    public void changedPageDropsLaterPagesOfItsListingOnly() {
        // Each other listing also ends in offset 40 but differs earlier in its path: by an earlier
        // segment, by an extra segment or by listing name. Its survival shows that only the
        // changed page's own listing loses later pages.
        checkPaging(offset -> uri(MfContract.Transactions.NAME, "2026-12-01", "20", String.valueOf(offset)),
                uri(MfContract.Transactions.NAME, "2026-11-01", "20", "40"));
        checkPaging(offset -> uri(MfContract.CategorizedTransactions.NAME, "11", "2026-12-01", "20", String.valueOf(offset)),
                uri(MfContract.CategorizedTransactions.NAME, "11", "105", "2026-12-01", "20", "40"));
        checkPaging(offset -> uri(MfContract.NewTransactions.NAME, "20", String.valueOf(offset)),
                uri(MfContract.Transactions.NAME, "2026-12-01", "20", "40"));
    }

    @Test
    public void cacheCheckOfAPageClosesItsCursor() {
        // setupContentProvider registers this subclass for the authority, so the resolver calls
        // below reach it and its cursor list.
        CursorKeepingProvider provider = Robolectric.setupContentProvider(CursorKeepingProvider.class, MfContract.CONTENT_AUTHORITY);
        Uri page = uri(MfContract.Transactions.NAME, "2026-12-01", "20", "0");
        cache(page, "{\"transactions\":[],\"result\":\"first-page-0000\"}");
        cache(page, "{\"transactions\":[],\"result\":\"second-page-000\"}");
        // Two inserts of the page are expected to leave exactly two cursors, all closed once the
        // inserts have returned.
        assertEquals(2, provider.cursors.size());
        assertTrue(provider.cursors.stream().allMatch(Cursor::isClosed));
    }

    private void checkPaging(IntFunction<Uri> page, Uri otherListing) {
        // Every cache is cleared first, since the three calls from one test share the provider's
        // data.
        resolver.delete(MfContract.AllApiCaches.CONTENT_URI, null, null);
        // Offsets 0, 20 and 40 give three pages; each payload embeds its offset, e.g. offset 40
        // gives result page-00000040.
        for (int offset = 0; offset <= 40; offset += 20) {
            cache(page.apply(offset), "{\"transactions\":[" + offset + "],\"result\":\"page-000000" + offset + "\"}");
        }
        cache(otherListing, "{\"result\":\"other-listing-000\"}");

        // the same last 15 characters: nothing is cleared, the page is still replaced
        cache(page.apply(20), "{\"transactions\":[20, 21],\"result\":\"page-00000020\"}");
        assertEquals("{\"transactions\":[20, 21],\"result\":\"page-00000020\"}", cached(page.apply(20)));
        assertTrue(cached(page.apply(40)) != null);

        // The tail now reads page-changed-20 instead of page-00000020, so the page counts as
        // changed: page 40 is dropped, while page 0 and the other listing keep their data.
        cache(page.apply(20), "{\"transactions\":[20],\"result\":\"page-changed-20\"}");
        assertEquals("{\"transactions\":[0],\"result\":\"page-0000000\"}", cached(page.apply(0)));
        assertEquals("{\"transactions\":[20],\"result\":\"page-changed-20\"}", cached(page.apply(20)));
        assertEquals(null, cached(page.apply(40)));
        assertEquals("{\"result\":\"other-listing-000\"}", cached(otherListing));
    }

    @Test
    public void manualInputQueueInsertsListsAndDeletes() {
        ContentValues values = new ContentValues();
        values.put(MfDatabase.MANUAL_INPUT.VALUE.name, "{\"amount\":100}");
        // Insert answers the new row's uri, which the assertion below rebuilds from the directory
        // uri and getId.
        Uri first = resolver.insert(MfContract.ManualInput.CONTENT_URI, values);
        values.put(MfDatabase.MANUAL_INPUT.VALUE.name, "{\"amount\":200}");
        Uri second = resolver.insert(MfContract.ManualInput.CONTENT_URI, values);

        assertEquals(MfContract.ManualInput.CONTENT_URI.buildUpon().appendPath(MfContract.ManualInput.getId(second)).build(), second);
        // With no sort order given, rows are expected back in insert order.
        assertEquals(List.of("{\"amount\":100}", "{\"amount\":200}"),
                column(MfContract.ManualInput.CONTENT_URI, MfDatabase.MANUAL_INPUT.VALUE.name, null));

        assertEquals(1, resolver.delete(first, null, null));
        assertEquals(List.of("{\"amount\":200}"),
                column(MfContract.ManualInput.CONTENT_URI, MfDatabase.MANUAL_INPUT.VALUE.name, null));
        resolver.insert(MfContract.ManualInput.CONTENT_URI, values);
        // Deleting by the directory uri removes every queued row, here the remaining 200 entry and
        // the one just inserted, so 2.
        assertEquals(2, resolver.delete(MfContract.ManualInput.CONTENT_URI, null, null));
    }

    @Test
    public void newsRowsAreReplacedByIdAndFollowTheSelection() {
        for (int id = 1; id <= 3; id++) {
            ContentValues values = new ContentValues();
            values.put(MfDatabase.NEWS.NEWS_ID.name, id);
            values.put(MfDatabase.NEWS.IS_READ.name, false);
            resolver.insert(MfContract.News.CONTENT_URI, values);
        }
        ContentValues read = new ContentValues();
        read.put(MfDatabase.NEWS.NEWS_ID.name, 2);
        read.put(MfDatabase.NEWS.IS_READ.name, true);
        // Inserting news id 2 again replaces that row instead of adding a fourth, so only id 2 is
        // read afterwards.
        resolver.insert(MfContract.News.CONTENT_URI, read);

        // The Booleans are stored as 1 and 0 in SQLite, hence the string arguments "1" and "0".
        String isRead = MfDatabase.NEWS.IS_READ.name + "=?";
        assertEquals(List.of("2"), column(MfContract.News.CONTENT_URI, MfDatabase.NEWS.NEWS_ID.name, isRead, "1"));
        // The selection is honoured: ids 1 and 3 are unread and removed, leaving only 2.
        assertEquals(2, resolver.delete(MfContract.News.CONTENT_URI, isRead, new String[]{"0"}));
        assertEquals(List.of("2"), column(MfContract.News.CONTENT_URI, MfDatabase.NEWS.NEWS_ID.name, null));
    }

    @Test
    public void appSettingIsKeptAndChangedByItsKeyUri() {
        Uri theme = uri(MfContract.AppSettings.NAME, "theme");
        Uri other = uri(MfContract.AppSettings.NAME, "other");
        // Each row stores the key that getKey reads back from its own uri, e.g. theme for the
        // first.
        for (Uri key : List.of(theme, other)) {
            ContentValues values = new ContentValues();
            values.put(MfDatabase.APP_SETTINGS.SETTING_KEY.name, MfContract.AppSettings.getKey(key));
            values.put(MfDatabase.APP_SETTINGS.SETTING_VALUE.name, "value of " + key.getLastPathSegment());
            resolver.insert(key, values);
        }
        String value = MfDatabase.APP_SETTINGS.SETTING_VALUE.name;
        assertEquals(List.of("value of theme"), column(theme, value, null));

        ContentValues changed = new ContentValues();
        changed.put(value, "dark");
        // Updating by key uri changes one row; the other key keeps its value.
        assertEquals(1, resolver.update(theme, changed, null, null));
        assertEquals(List.of("dark"), column(theme, value, null));
        assertEquals(List.of("value of other"), column(other, value, null));

        assertEquals(1, resolver.delete(theme, null, null));
        assertEquals(List.of(), column(theme, value, null));
    }

    @Test
    public void getTypeAnswersListedCodesOnly() {
        // A transactions listing answers the directory type; a mobile detail uri with its four
        // segments answers the item type.
        assertEquals(MfContract.Transactions.CONTENT_DIR_TYPE,
                resolver.getType(uri(MfContract.Transactions.NAME, "2026-12-01", "20", "0")));
        assertEquals(MfContract.AnalysisMobileDetail.CONTENT_ITEM_TYPE,
                resolver.getType(uri(MfContract.AnalysisMobileDetail.NAME, "a", "p", "2026-01", "2026-06")));
        // A bare MfProvider is enough here; the manual input uri has no type and throws
        // UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class,
                () -> new MfProvider().getType(MfContract.ManualInput.CONTENT_URI));
    }

    @Test
    public void homeIsReadFromTheCache() {
        // The home uri takes the same cache insert and read path as the other API uris.
        cache(MfContract.Home.CONTENT_URI, "{\"result\":\"home\"}");
        assertEquals("{\"result\":\"home\"}", cached(MfContract.Home.CONTENT_URI));
    }
}
