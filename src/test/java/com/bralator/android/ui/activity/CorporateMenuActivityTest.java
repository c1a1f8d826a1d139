/*
 * For each of the three bank configurations chosen through ForXAppConfigManager's app group,
 * checks that CorporateMenuActivity shows only that bank's menu fragment in root_container and
 * that bank's title in the action bar. For the second bank, taps on the app link and the homepage
 * link must start ACTION_VIEW intents for the configured URLs.
 */
package com.bralator.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.bralator.android.app.R;
import com.bralator.android.common.ForXAppConfigManager;
import com.bralator.android.ui.fragment.KitakyusyuCorporateMenuFragment;
import com.bralator.android.ui.fragment.MomijiCorporateMenuFragment;
import com.bralator.android.ui.fragment.YamaguchiCorporateMenuFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CorporateMenuActivityTest {

    /**
     * The config index is held in the shared app group and outlives the test. Without this reset,
     * later tests would still see index 2.
     */
    @After
    public void backToTheFirstBank() {
        ForXAppConfigManager.getAppGroup().setCurrentAppConfigIndex(0);
    }

    @Test
    public void showsTheCurrentBanksMenuAndItsLinksOpenTheirPages() {
        // Both arrays are indexed by config index: 0 is Yamaguchi, 1 is Momiji, 2 is Kitakyusyu.
        Class<?>[] panes = {YamaguchiCorporateMenuFragment.class, MomijiCorporateMenuFragment.class,
                KitakyusyuCorporateMenuFragment.class};
        int[] titles = {R.string.corporate_menu_title_yamaguchi, R.string.corporate_menu_title_momiji,
                R.string.corporate_menu_title_kitakyusyu};
        for (int bank = 0; bank < 3; bank++) {
            // The index is set before the activity is built, because the fragment is picked while
            // the activity starts.
            ForXAppConfigManager.getAppGroup().setCurrentAppConfigIndex(bank);
            CorporateMenuActivity activity = Robolectric.buildActivity(CorporateMenuActivity.class).setup().get();
            Fragment pane = activity.getSupportFragmentManager().findFragmentById(R.id.root_container);
            assertEquals(panes[bank], pane.getClass());
            // Exactly one fragment, so the menu of an earlier bank is not shown at the same time.
            assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
            assertEquals(activity.getString(titles[bank]), activity.getSupportActionBar().getTitle().toString());

            // The links are checked only for index 1.
            if (bank == 1) {
                pane.requireView().findViewById(R.id.frameLinkApp).performClick();
                // getNextStartedActivity removes the intent it returns, so the next call returns
                // the homepage intent.
                Intent app = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, app.getAction());
                assertEquals(activity.getString(R.string.corporate_menu_url_app_momiji), app.getDataString());
                pane.requireView().findViewById(R.id.frameLinkHp).performClick();
                assertEquals(activity.getString(R.string.corporate_menu_url_hp_momiji),
                        shadowOf(activity).getNextStartedActivity().getDataString());
            }
        }
    }
}
