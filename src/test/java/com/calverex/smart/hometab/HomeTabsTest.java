package com.calverex.smart.hometab;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.appshell.activity.AppShellPage;
import com.calverex.smart.hometab.activity.FamilyHomeActivity;
import com.calverex.smart.intelligence_bridge.SmartFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The home screen's tab page, built from tab_config.json into the home screen (FamilyHomeActivity,
 * a Hilt entry point of the app's component) as FamilyHomeActivity builds it (AppShellPageHelper):
 * the smart tab's getter gives its page beside the scene tab's, and the selected page shows. Own
 * sandbox, like the launch tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabsTest {

    @After
    public void signOut() {
        ThingUserManager.getInstance().removeUser();
    }

    @Test
    public void theHomeScreenShowsItsTabsFromTheTabConfig() {
        // the home screen is a signed-in user's: signed out, it hands on to the sign-in
        User user = new User();
        user.setSid("sid-1");
        ThingUserManager.getInstance().saveUser(user);
        ActivityController<FamilyHomeActivity> controller = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        FamilyHomeActivity activity = controller.get();
        ((ViewGroup) activity.findViewById(R.id.fl)).removeAllViews();

        AppShellPage page = AppShellPageHelper.createAppShellPageWithConfig(activity, "tab_config.json", R.id.fl);
        shadowOf(Looper.getMainLooper()).idle();

        boolean smartTab = false;
        for (Fragment fragment : page.getFragments()) {
            smartTab |= fragment instanceof SmartFragment;
        }
        assertTrue(smartTab);
        assertTrue(page.getFragments().size() >= 2);
        assertNotNull(page.getCurrentFragment().getView());
        controller.pause().stop().destroy();
    }
}
