package com.tuya.smart.intelligence_bridge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.hometab.activity.FamilyHomeActivity;
import com.calverex.smart.intelligence.api.AbsIntelligenceStateService;
import com.calverex.smart.intelligence_bridge.SmartFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The intelligence state service as the smart tab reaches it: the smart tab's page registers itself
 * with the service the locator gives for AbsIntelligenceStateService, and the service's "container"
 * state tells whether that page is shown, until the page goes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IntelligenceStateServiceTest {
    private ActivityController<FamilyHomeActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ThingUserManager.getInstance().removeUser();
    }

    @Test
    public void theSmartTabsPageIsTheVisibleContainerOfTheStateService() {
        AbsIntelligenceStateService service = MicroContext.getService(AbsIntelligenceStateService.class.getName());
        assertNotNull("the locator gives a service for AbsIntelligenceStateService", service);

        User user = new User();
        user.setSid("sid-intelligence");
        user.setDataVersion(1);
        ThingUserManager.getInstance().saveUser(user);
        controller = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.newIntent(new Intent().putExtra("tab", "thing_smart_tab"));
        shadowOf(Looper.getMainLooper()).idle();
        SmartFragment smart = find(controller.get().getSupportFragmentManager());
        assertNotNull("the home page holds the smart tab's page", smart);
        assertTrue("queryStateFlag(container) while the smart tab's page is shown",
                service.queryStateFlag("container"));

        controller.pause();
        assertFalse("queryStateFlag(container) once the home page is paused", service.queryStateFlag("container"));
        controller.resume();
        assertTrue("queryStateFlag(container) when the home page is back", service.queryStateFlag("container"));

        controller.pause().stop().destroy();
        controller = null;
        assertFalse("queryStateFlag(container) after the smart tab's page went", service.queryStateFlag("container"));
    }

    private static SmartFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof SmartFragment) {
                return (SmartFragment) fragment;
            }
            SmartFragment child = find(fragment.getChildFragmentManager());
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
