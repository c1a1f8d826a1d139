/*
 * Checks ForXFeedWebViewActivity, started with a news id extra. It must fetch /news/<id> from the
 * test API server, keep the progress view visible until the answer arrives, load the returned html
 * into the WebView and set the IS_READ flag of that news row to 1. When the page finishes, the
 * returned css must be injected through a loaded script URL. A failed request only hides the
 * progress: nothing is loaded and no news row is written.
 */
package com.bralator.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.bralator.android.TestApiServer;
import com.bralator.android.app.R;
import com.bralator.android.provider.MfContract;
import com.bralator.android.provider.MfDatabase;

import java.util.concurrent.CountDownLatch;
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
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ForXFeedWebViewActivityTest {
    @Rule
    public final TestApiServer api = new TestApiServer();

    /**
     * setup runs create, start and resume, so the news request is already sent when this returns.
     */
    private ForXFeedWebViewActivity start(String newsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForXFeedWebViewActivity.class)
                .putExtra(ForXFeedWebViewActivity.INTENT_KEY_NEWS_ID, newsId);
        return Robolectric.buildActivity(ForXFeedWebViewActivity.class, intent).setup().get();
    }

    /**
     * Returns IS_READ for the news row with this id, or null when no row exists.
     */
    private static Integer readFlag(int newsId) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(MfContract.News.CONTENT_URI,
                null, MfDatabase.NEWS.NEWS_ID.name + "=?", new String[]{String.valueOf(newsId)}, null)) {
            return cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndexOrThrow(MfDatabase.NEWS.IS_READ.name)) : null;
        }
    }

    @Test
    public void showsTheServedNewsItemAndMarksItRead() throws Exception {
        // The latch holds back the server's answer, so the test can see the progress view visible
        // while the request is pending. dispatch waits at most 10 s.
        CountDownLatch answer = new CountDownLatch(1);
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                answer.await(10, TimeUnit.SECONDS);
                // The html holds quotes, a percent sign and non-ASCII text. The css holds a
                // JSON-escaped newline and single quotes. Both must reach the WebView unchanged.
                return new MockResponse().setBody("{\"html\":\"<p style='width: 50%'>お知らせ #1</p>\","
                        + "\"css\":\"p { color: red; }\\np::before { content: '・'; }\"}");
            }
        });
        ForXFeedWebViewActivity activity = start("7");
        View progress = activity.findViewById(R.id.progress_view);
        // The request arrives before the answer is released, which proves it is sent while the
        // activity starts.
        assertEquals("/news/7", api.server.takeRequest(10, TimeUnit.SECONDS).getPath());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Releasing the latch lets the server answer.
        answer.countDown();

        TestApiServer.await(() -> progress.getVisibility() == View.GONE);
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView shadowWebView = shadowOf(webView);
        assertEquals("<p style='width: 50%'>お知らせ #1</p>", shadowWebView.getLastLoadDataWithBaseURL().data);
        assertEquals(Integer.valueOf(1), readFlag(7));
        // Fixed app fields come first, then one or more printable ASCII characters, then the "
        // BralaTorForX" suffix.
        assertTrue(webView.getSettings().getUserAgentString().matches(
                "BralatorAndroid/12\\.8\\.0/FORX_YMFG/2\\.19\\.1/221021222/UnitInfo/[\\x20-\\x7E]+ BralaTorForX"));
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon());

        // Robolectric's WebView does not render, so the client's page-finished callback is called
        // by hand. The css is expected as a JavaScript string literal assigned to node.innerHTML,
        // with the newline kept as the \n escape.
        shadowWebView.getWebViewClient().onPageFinished(webView, "about:blank");
        assertTrue(shadowWebView.getLastLoadedUrl().contains(
                "node.innerHTML = \"p { color: red; }\\np::before { content: '・'; }\";"));
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void failedRequestHidesTheProgress() throws Exception {
        // One queued 404 answers the single news request.
        api.server.enqueue(new MockResponse().setResponseCode(404));
        ForXFeedWebViewActivity activity = start("8");
        api.server.takeRequest(10, TimeUnit.SECONDS);
        View progress = activity.findViewById(R.id.progress_view);
        TestApiServer.await(() -> progress.getVisibility() == View.GONE);
        // A null here means loadDataWithBaseURL was never called.
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL());
        assertNull(readFlag(8));
    }
}
