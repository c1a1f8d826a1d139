/*
 * Checks the eight rows of the preference list that OtherSettingActivity shows in root_container.
 * Most taps must POST a tap log to /user_access_logs with action "click" and a value naming the
 * row, then open a screen or URL. The user guide and FAQ rows open only after a confirm dialog and
 * send no request. The premium row is hidden for premium users, and the version row shows 2.19.1.
 * Each request is answered ok, and the premium flag is reset after each test.
 */
package com.bralator.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;

import com.bralator.android.TestApiServer;
import com.bralator.android.app.R;
import com.bralator.android.manager.UserStageManager;
import com.bralator.android.model.eventlog.EventLogBuilder;
import com.bralator.android.model.eventlog.EventParam;
import com.bralator.android.ui.PaymentActivity;
import com.bralator.android.ui.PreFeedbackActivity;
import com.bralator.android.ui.TermsAndPolicyActivity;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherSettingActivityTest {
    /**
     * Preference keys of all eight rows that must be present.
     */
    private static final String[] KEYS = {"preference_premium", "preference_user_guide", "preference_feedback",
            "preference_faq", "preference_app_review", "preference_version_info", "preference_policy",
            "preference_oss_licence"};

    @Rule
    public final TestApiServer api = new TestApiServer();
    private OtherSettingActivity activity;

    @Before
    public void acceptLogs() {
        // Every request gets an ok answer, so any number of log posts succeed.
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"result\":\"ok\"}");
            }
        });
    }

    /**
     * UserStageManager is a singleton that outlives the test, so a premium flag set by one test
     * would hide the premium row in the next.
     */
    @After
    public void unpaid() {
        UserStageManager.getInstance().setPremium(false);
    }

    /**
     * Keeps the activity in the field so the tap checks can read the intents it started.
     */
    private PreferenceFragmentCompat start() {
        activity = Robolectric.buildActivity(OtherSettingActivity.class).setup().get();
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.root_container);
    }

    private void tap(PreferenceFragmentCompat fragment, String key) {
        fragment.findPreference(key).performClick();
        // Idling the main looper runs the work that the click posted before the assertions read
        // its results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The value of the tap log that the API server received. */
    private String loggedTap() throws InterruptedException {
        // Logs are read in the order the server received them, so each call matches the tap just
        // before it.
        RecordedRequest request = api.server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("POST /user_access_logs HTTP/1.1", request.getRequestLine());
        JsonObject log = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("click", log.get("action").getAsString());
        // value names the tapped row, for example "feedback" for preference_feedback.
        return log.get("value").getAsString();
    }

    @Test
    public void everyRowIsShownAndTapsLogAndOpenTheirScreens() throws Exception {
        PreferenceFragmentCompat fragment = start();
        for (String key : KEYS) {
            assertNotNull(key, fragment.findPreference(key));
        }
        assertTrue(fragment.findPreference("preference_premium").isVisible());

        tap(fragment, "preference_feedback");
        assertEquals("feedback", loggedTap());
        assertEquals(PreFeedbackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tap(fragment, "preference_app_review");
        assertEquals("app_review", loggedTap());
        assertEquals("https://play.google.com/store/apps/details?id=com.bralator.android.app.ymfg",
                shadowOf(activity).getNextStartedActivity().getDataString());

        tap(fragment, "preference_policy");
        assertEquals("policy", loggedTap());
        assertEquals(TermsAndPolicyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tap(fragment, "preference_oss_licence");
        assertEquals("oss_licence", loggedTap());
        Intent licences = shadowOf(activity).getNextStartedActivity();
        assertEquals(OssLicensesMenuActivity.class.getName(), licences.getComponent().getClassName());
        // The licence screen gets the label string as its "title" extra.
        assertEquals(activity.getString(R.string.label_oss_licence), licences.getStringExtra("title"));

        tap(fragment, "preference_premium");
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        // The payment screen gets a PremiumDescription extra whose function is Other.
        assertEquals(EventParam.FunctionName.Other, ((EventLogBuilder.PremiumDescription)
                payment.getSerializableExtra(PaymentActivity.EXTRA_DESCRIPTION)).getFunction());
    }

    @Test
    public void premiumRowIsHiddenForAPremiumUser() {
        UserStageManager.getInstance().setPremium(true);
        assertFalse(start().findPreference("preference_premium").isVisible());
    }

    private void answerConfirm(int button) {
        // The latest dialog is the confirm dialog that the last tap opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void outsidePagesOpenOnlyAfterConfirming() {
        PreferenceFragmentCompat fragment = start();
        tap(fragment, "preference_user_guide");
        answerConfirm(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(fragment, "preference_user_guide");
        answerConfirm(DialogInterface.BUTTON_POSITIVE);
        // Confirming opens the user guide URL.
        assertEquals(activity.getString(R.string.url_user_guide), shadowOf(activity).getNextStartedActivity().getDataString());

        tap(fragment, "preference_faq");
        answerConfirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.url_faq), shadowOf(activity).getNextStartedActivity().getDataString());
        // No request is sent over these three taps and confirms, so these rows send no tap log.
        assertEquals(0, api.server.getRequestCount());
    }

    @Test
    public void versionRowShowsTheVersionAsSummaryAndToast() throws Exception {
        PreferenceFragmentCompat fragment = start();
        assertEquals("2.19.1", fragment.findPreference("preference_version_info").getSummary().toString());
        tap(fragment, "preference_version_info");
        assertEquals("version_info", loggedTap());
        // A tap shows the same version string in a toast.
        assertEquals("2.19.1", ShadowToast.getTextOfLatestToast());
    }
}
