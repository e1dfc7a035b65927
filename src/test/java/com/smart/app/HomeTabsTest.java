package com.smart.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.appshell.activity.AppShellPage;
import com.calverex.smart.hometab.AppShellPageHelper;
import com.calverex.smart.hometab.R;
import com.calverex.smart.intelligence_bridge.SmartFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen's tab page, built from tab_config.json into the home screen's layout as
 * FamilyHomeActivity builds it (AppShellPageHelper): the smart tab's getter gives its page, which
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Test
    public void theHomeScreenShowsTheSmartTabFromTheTabConfig() {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.startWithoutApplicationClass(app);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setContentView(R.layout.activity_family_home);

        AppShellPage page = AppShellPageHelper.createAppShellPageWithConfig(activity, "tab_config.json", R.id.fl);
        shadowOf(Looper.getMainLooper()).idle();

        boolean shown = false;
        for (Fragment fragment : page.getFragments()) {
            shown |= fragment instanceof SmartFragment && fragment.getView() != null;
        }
        assertTrue(shown);
        assertNotNull(activity.findViewById(com.calverex.smart.intelligence_bridge.R.id.dpc_container));
    }
}
