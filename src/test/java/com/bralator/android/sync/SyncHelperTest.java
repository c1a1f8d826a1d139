/*
 * Checks that each content URI given to SyncHelper.callApiByUri sends one GET to the test API
 * server and stores the answer in the API cache table, which is read back through the content
 * resolver. The echoPaths dispatcher answers each request with its own path, so matching the
 * cached "result" to the request path links each cache row to the call that wrote it. Other tests
 * check that unregistered URIs fail before any request, that queued manual inputs go through
 * ManualInputSyncIntentService with only accepted rows deleted, and that the periodic sync is
 * aimed at the next sync time and later removed.
 */
package com.bralator.android.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.PeriodicSync;
import android.database.Cursor;
import android.net.Uri;

import com.bralator.android.TestApiServer;
import com.bralator.android.accounts.GenericAccountService;
import com.bralator.android.model.CommonResultModel;
import com.bralator.android.provider.MfContract;
import com.bralator.android.provider.MfDatabase;
import com.bralator.android.provider.MfProviderTest;
import com.bralator.android.service.ManualInputSyncIntentService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class SyncHelperTest {
    /**
     * Used to build the content URIs under test and to look up the syncable state and periodic
     * syncs of the sync account.
     */
    private static final String AUTHORITY = MfContract.CONTENT_AUTHORITY;

    /**
     * JUnit makes a new test object for each method, so each test gets its own rule and its own
     * server.
     */
    @Rule
    public final TestApiServer api = new TestApiServer();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Every GET is answered with its own path as the result, and one transaction. */
    private void echoPaths() {
        // A dispatcher replaces the server's default response queue, so any number of requests get
        // an answer.
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The path includes the query string: a GET to /asset_history?range=month is
                // answered with {"result":"/asset_history?range=month","transactions":[{"id":1}]}.
                return new MockResponse().setBody("{\"result\":\"" + request.getPath() + "\",\"transactions\":[{\"id\":1}]}");
            }
        });
    }

    private static Uri uri(String path) {
        return Uri.parse("content://" + AUTHORITY + "/" + path);
    }

    /**
     * Returns the DATA column of the first cached row parsed as a JSON object, or null when the
     * query finds no row; try-with-resources closes the cursor in both cases.
     */
    private JsonObject cached(Uri uri) {
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            return cursor.moveToFirst() ? JsonParser.parseString(
                    cursor.getString(cursor.getColumnIndexOrThrow(MfDatabase.API_CACHES.DATA.name))).getAsJsonObject() : null;
        }
    }

    /**
     * takeRequest returns requests in the order they arrived, so each call must match the request
     * made just before it.
     */
    private void assertSyncedAndCached(Uri uri, String expectedPath) throws InterruptedException {
        RecordedRequest request = api.server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals(expectedPath, request.getPath());
        // The cache row is written after the response arrives and not on the test thread, so the
        // test polls until the row appears before reading it.
        TestApiServer.await(() -> cached(uri) != null);
        assertEquals(expectedPath, cached(uri).get("result").getAsString());
    }

    @Test
    public void eachRegisteredUriCallsItsApiAndCachesTheAnswer() throws Exception {
        echoPaths();
        // Each pair is a content URI path and the request path it must produce. Some names change:
        // liabilities_summary goes to /liabilities, service to /accounts and bank_list to /banks.
        // Segments become query parameters. For the monthly summary, a first number of 2 is sent
        // as year_offset=-2, while -1 stays -1.
        String[][] cases = {
                {"sub_account_groups", "/sub_account_groups"},
                {"manual_trans_src_accounts", "/manual_trans_src_accounts"},
                {"cf_monthly_summary_by_large_categories/2/3/2026-12-01",
                        "/cf_monthly_summary_by_large_categories?year_offset=-2&month_range=3&date=2026-12-01"},
                {"cf_monthly_summary_by_large_categories/-1/12/2026-12-01",
                        "/cf_monthly_summary_by_large_categories?year_offset=-1&month_range=12&date=2026-12-01"},
                {"asset_history/month", "/asset_history?range=month"},
                {"asset_summary", "/asset_summary"},
                {"liabilities_summary", "/liabilities"},
                {"liability_history/year", "/liability_history?range=year"},
                {"bank_list", "/banks"},
                {"card_withdrawal", "/card_withdrawal"},
                {"service", "/accounts"},
                {"service_summaries", "/account_summaries"},
                {"category", "/categories"},
                {"budget_progress/1", "/total_spending_summary?offset=1"},
                {"budget_progress_detail/2", "/spending_summaries?offset=2"},
                {"analysis_mobile/2026-01/2026-06", "/analysis/mobile?from=2026-01&to=2026-06"},
                {"analysis_mobile_detail/acc/plan/2026-01/2026-06",
                        "/analysis/mobile_detail?account_id_hash=acc&plan_label_hash=plan&from=2026-01&to=2026-06"},
        };
        // All cases share one server and run one after another. If a call sent an extra GET, every
        // later comparison would be off by one.
        for (String[] c : cases) {
            SyncHelper.callApiByUri(app, uri(c[0]));
            assertSyncedAndCached(uri(c[0]), c[1]);
        }
    }

    @Test
    public void transactionsPageSyncsIntoTheCache() throws Exception {
        echoPaths();
        // The segments are date, size and offset in that order, and they are sent as
        // size=20&offset=40&date=2026-12-01.
        Uri page = uri("transactions/2026-12-01/20/40");
        SyncHelper.callApiByUri(app, page);
        assertSyncedAndCached(page, "/transactions?size=20&offset=40&date=2026-12-01");
        // The one transaction that echoPaths returns must still be in the cached JSON.
        assertEquals(1, cached(page).getAsJsonArray("transactions").size());
    }

    @Test
    public void unregisteredUriThrowsBeforeAnyRequest() {
        // The home URI and a transactions URI with a single segment are both rejected.
        assertThrows(IllegalArgumentException.class, () -> SyncHelper.callApiByUri(app, MfContract.Home.CONTENT_URI));
        assertThrows(IllegalArgumentException.class, () -> SyncHelper.callApiByUri(app, uri("transactions/20")));
        // A count of zero shows that the URI is checked before any network call.
        assertEquals(0, api.server.getRequestCount());
    }

    /**
     * When dispatchByUri gets a callback from the caller, the answer is still cached, and by the
     * time the row appears that callback has not run.
     */
    @Test
    public void budgetCachesEvenWithAnotherCallback() throws Exception {
        echoPaths();
        // A one-element array lets the anonymous callback set a flag from inside a lambda-like
        // scope where locals must be effectively final.
        boolean[] called = {false};
        Callback<CommonResultModel> other = new Callback<CommonResultModel>() {
            @Override
            public void onResponse(Call<CommonResultModel> call, Response<CommonResultModel> response) {
                called[0] = true;
            }

            @Override
            public void onFailure(Call<CommonResultModel> call, Throwable t) {
                called[0] = true;
            }
        };
        Uri budget = uri("budget_progress/0");
        SyncApiDispatcher.dispatchByUri(app, budget, other);
        assertSyncedAndCached(budget, "/total_spending_summary?offset=0");
        assertFalse(called[0]);
    }

    /**
     * Reads the VALUE column of every queued manual input row, in cursor order.
     */
    private List<String> queuedValues() {
        List<String> values = new java.util.ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(MfContract.ManualInput.CONTENT_URI, null, null, null, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(cursor.getColumnIndexOrThrow(MfDatabase.MANUAL_INPUT.VALUE.name)));
            }
        }
        return values;
    }

    @Test
    public void queuedManualInputsArePostedAndAcceptedOnesDeleted() throws Exception {
        // Registers a provider that keeps each cursor it returns, so the test can check later that
        // each one was closed.
        MfProviderTest.CursorKeepingProvider provider =
                Robolectric.setupContentProvider(MfProviderTest.CursorKeepingProvider.class, AUTHORITY);
        SyncHelper.postManualInputData(app);
        // With an empty queue, no service is started.
        assertNull(shadowOf(app).getNextStartedService());
        String refused = "{\"amount\":100,\"content\":\"refused\"}";
        String accepted = "{\"amount\":200,\"content\":\"accepted\"}";
        // Three rows: one the server will refuse, one that is not JSON, and one the server will
        // accept.
        for (String value : new String[]{refused, "not json", accepted}) {
            ContentValues values = new ContentValues();
            values.put(MfDatabase.MANUAL_INPUT.VALUE.name, value);
            app.getContentResolver().insert(MfContract.ManualInput.CONTENT_URI, values);
        }

        // Three rows give only two intents, because the row that is not JSON starts no service.
        SyncHelper.postManualInputData(app);
        Intent first = shadowOf(app).getNextStartedService();
        Intent second = shadowOf(app).getNextStartedService();
        assertNull(shadowOf(app).getNextStartedService());
        // Exactly two cursors were handed out over both calls, and each one is closed.
        assertEquals(2, provider.cursors.size());
        assertTrue(provider.cursors.stream().allMatch(Cursor::isClosed));

        // No dispatcher is set in this test, so queued answers are used in order: the first POST
        // gets 500 and the second gets ok.
        api.server.enqueue(new MockResponse().setResponseCode(500));
        api.server.enqueue(new MockResponse().setBody("{\"result\":\"ok\"}"));
        // one service instance handles its intents in order, as IntentService does on a device
        ServiceController<ManualInputSyncIntentService> service =
                Robolectric.buildService(ManualInputSyncIntentService.class, first).create();
        // start ids 1 and 2 send the intents in order to the one created instance, so "refused" is
        // posted first.
        service.startCommand(0, 1);
        service.withIntent(second).startCommand(0, 2);

        RecordedRequest post = api.server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("POST /user_asset_acts HTTP/1.1", post.getRequestLine());
        assertTrue(post.getBody().readUtf8().contains("\"content\":\"refused\""));
        assertTrue(api.server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8().contains("\"content\":\"accepted\""));
        // Only the accepted row is deleted. The refused row and the row that is not JSON stay
        // queued, in their original order.
        TestApiServer.await(() -> queuedValues().size() == 2);
        assertEquals(List.of(refused, "not json"), queuedValues());
    }

    @Test
    public void periodicSyncAimsAtTheNextSyncTimeAndStops() {
        // now is read before scheduling, so the expected gap is measured from nearly the same
        // moment.
        Calendar now = Calendar.getInstance();
        SyncHelper.updateSyncInterval();
        // After two calls there is still one periodic sync, so a repeated call replaces the
        // schedule and does not add a second one.
        SyncHelper.updateSyncInterval();

        Account account = GenericAccountService.GetAccount();
        assertEquals(1, ContentResolver.getIsSyncable(account, AUTHORITY));
        List<PeriodicSync> syncs = ContentResolver.getPeriodicSyncs(account, AUTHORITY);
        assertEquals(1, syncs.size());

        // from 10:00 to 16:59 the target is 18:00, from 17:00 on 11:00 the next day
        Calendar target = (Calendar) now.clone();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        if (hour >= 17) {
            target.add(Calendar.DATE, 1);
        }
        // At 14:xx the target is 18:00 the same day. At 20:xx a day is added and then 11:00 is
        // set. At 08:xx the target is 11:00 the same day.
        target.set(Calendar.HOUR_OF_DAY, hour >= 10 && hour < 17 ? 18 : 11);
        target.set(Calendar.MINUTE, 0);
        target.set(Calendar.SECOND, 0);
        // Gap in seconds. For example, at 14:30:00 it is 3.5 h, which is 12600 s.
        long expected = (target.getTimeInMillis() - now.getTimeInMillis()) / 1000;
        long shift = syncs.get(0).period - expected;
        // The period may differ from the exact gap by up to one hour plus two seconds. Shown in
        // seconds if the check fails.
        assertTrue("shifted by " + shift + " s", Math.abs(shift) < 3600 + 2);

        // Stopping makes the account unsyncable (0) and removes its periodic sync.
        SyncHelper.stopSyncService();
        assertEquals(0, ContentResolver.getIsSyncable(account, AUTHORITY));
        assertTrue(ContentResolver.getPeriodicSyncs(account, AUTHORITY).isEmpty());
    }
}
