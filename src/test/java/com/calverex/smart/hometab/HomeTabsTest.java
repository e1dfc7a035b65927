package com.calverex.smart.hometab;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.sample.BuildConfig;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.appshell.activity.AppShellPage;
import com.calverex.smart.initializer.AppInitializer;
import com.calverex.smart.intelligence_bridge.SmartFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The home screen's tab page, built from tab_config.json into the home screen's layout as
 * FamilyHomeActivity builds it (AppShellPageHelper): the smart tab's getter gives its page, and the
 * page shows. Own sandbox, like the launch tests (it starts the SDK as they do).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabsTest {

    @Test
    public void theHomeScreenShowsItsTabsFromTheTabConfig() {
        Application app = RuntimeEnvironment.getApplication();
        if (app.getClass() == Application.class) {
            // no application class in the manifest yet: the steps of its onCreate (as StartApp)
            LauncherApplicationAgent.getInstance().init(app);
            AppInitializer.initializeSdk(app, BuildConfig.THING_SMART_APPKEY, BuildConfig.THING_SMART_SECRET,
                    AppInitializer.createApiConfig(false, app), "fenriRa", BuildConfig.THING_SMART_TTID, false);
        }
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        activity.setContentView(R.layout.activity_family_home);

        AppShellPage page = AppShellPageHelper.createAppShellPageWithConfig(activity, "tab_config.json", R.id.fl);
        shadowOf(Looper.getMainLooper()).idle();

        boolean smartTab = false;
        for (Fragment fragment : page.getFragments()) {
            smartTab |= fragment instanceof SmartFragment;
        }
        assertTrue(smartTab);
        assertNotNull(page.getCurrentFragment().getView());
        controller.pause().stop().destroy();
    }
}
