/*
 * Robolectric smoke tests. Three activities driven through setup() must produce their fragment or
 * web view. The shared bank group config must list fixed target service ids per index, in order.
 * The deep link registry must construct, and a walk-through binding must inflate.
 */
package com.bralator.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bralator.android.app.R;
import com.bralator.android.app.databinding.WalkThroughYmfgContent1Binding;
import com.bralator.android.common.ForXAppConfig;
import com.bralator.android.common.ForXAppConfigManager;
import com.bralator.android.common.ForXAppGroupConfig;
import com.bralator.android.deeplink.AppDeepLinkModuleRegistry;
import com.bralator.android.ui.activity.CorporateMenuActivity;
import com.bralator.android.ui.activity.ForXFeedWebViewActivity;
import com.bralator.android.ui.activity.OtherSettingActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void givenActivitiesStart() {
        // setup() runs create, start and resume; a fragment is then expected in root_container,
        // the container MfSimpleSinglePaneActivity fills.
        assertNotNull(Robolectric.buildActivity(OtherSettingActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.root_container));
        assertNotNull(Robolectric.buildActivity(CorporateMenuActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.root_container));
        assertNotNull(Robolectric.buildActivity(ForXFeedWebViewActivity.class).setup().get()
                .findViewById(R.id.webview));
    }

    private static List<Integer> targetServiceIds(ForXAppGroupConfig group) {
        List<Integer> ids = new ArrayList<>();
        // Ids keep the order getTargetServices gives, so the list assertions below also check
        // order.
        for (ForXAppConfig.TargetServiceModel service : group.getCurrentAppConfig().getTargetServices()) {
            ids.add(service.getServiceId());
        }
        return ids;
    }

    @Test
    public void bankGroupHoldsTheThreeBanksInOrder() {
        ForXAppGroupConfig group = ForXAppConfigManager.getAppGroup();
        // Repeated calls give the same object, so an index change here is seen by every user of
        // the group.
        assertSame(group, ForXAppConfigManager.getAppGroup());
        assertEquals(List.of(1986, 4078), targetServiceIds(group));
        try {
            group.setCurrentAppConfigIndex(1);
            assertEquals(List.of(1778, 4080), targetServiceIds(group));
            group.setCurrentAppConfigIndex(2);
            assertEquals(List.of(1987, 4079), targetServiceIds(group));
        } finally {
            // finally restores index 0 so later tests start from the first config even when an
            // assertion fails.
            group.setCurrentAppConfigIndex(0);
        }
    }

    @Test
    public void deepLinkRegistryBuildsFromItsMatchIndex() {
        // Passing only needs the constructor to return without throwing.
        assertNotNull(new AppDeepLinkModuleRegistry());
    }

    @Test
    public void walkThroughBindingRootIsTheLayoutsLinearLayout() {
        WalkThroughYmfgContent1Binding binding =
                WalkThroughYmfgContent1Binding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        // Comparing classes exactly rejects any LinearLayout subclass at the root.
        assertEquals(LinearLayout.class, binding.getRoot().getClass());
    }
}
