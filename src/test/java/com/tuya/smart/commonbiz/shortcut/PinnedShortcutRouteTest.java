/*
 * Checks that a pinned device shortcut opened with no one signed in takes the user to sign-in.
 * With the launcher started and no session set, it routes pinned_shortcut from a host activity
 * with type 1, device id "lamp7" and home id "1000", and expects the next started activity to be
 * GuideActivity.
 */
package com.tuya.smart.commonbiz.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.login.base.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A pinned device shortcut comes back through route pinned_shortcut (PinShortcutApp in the module table):
 * with no one signed in it opens the sign-in start instead of the device.
 */
@RunWith(RobolectricTestRunner.class)
public class PinnedShortcutRouteTest {

    @Test
    public void aShortcutOpenedSignedOutGoesToSignIn() {
        // No sign-in takes place before this, so the route runs with no session.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // try/finally takes the host down even when an assertion fails.
        try {
            AppCompatActivity host = controller.get();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putString("shortcut_dev_id", "lamp7");
            // The home id goes into the bundle as a string, not a number.
            bundle.putString("shortcut_home_id", "1000");
            UrlRouter.execute(UrlRouter.makeBuilder(host, "pinned_shortcut", bundle));
            Intent started = shadowOf(host).getNextStartedActivity();
            // Checked first, so a route that starts nothing fails with this message rather than
            // with a NullPointerException on getComponent().
            assertNotNull("route pinned_shortcut (type 1, signed out) started no screen", started);
            assertEquals("route pinned_shortcut (type 1, signed out)", GuideActivity.class.getName(),
                    started.getComponent().getClassName());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
