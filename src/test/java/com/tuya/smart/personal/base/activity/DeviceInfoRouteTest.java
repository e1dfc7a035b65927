/*
 * Routes "goto_deviceinfo" from a bare activity, checks that the router started
 * DeviceInfoActivity, builds that activity from the captured intent, and reads its info text view.
 * Only the labels are asserted, because the test does not fix the network type or version values.
 */
package com.tuya.smart.personal.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The personal centre's device info route opens the screen that shows the network and app version. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoRouteTest {

    @Test
    public void theDeviceInfoRouteShowsTheAppVersion() {
        // Before routing, the launcher agent is given the Robolectric application and
        // AppMethodBeat's static status is set to -1 by reflection, as in openDarkMode.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        UrlRouter.execute(UrlRouter.makeBuilder(from, "goto_deviceinfo"));
        // Robolectric records the started intent rather than launching it, so the screen is built
        // by hand from that intent.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(DeviceInfoActivity.class.getName(), started.getComponent().getClassName());

        DeviceInfoActivity screen = Robolectric.buildActivity(DeviceInfoActivity.class, started).setup().get();
        TextView info = screen.findViewById(com.syteno.stencil.R.id.tv_deviceinfo);
        String text = info.getText().toString();
        // The text itself is the failure message, so a mismatch shows what the screen printed.
        assertTrue(text, text.startsWith("network type: "));
        assertTrue(text, text.contains("appversion: "));
    }
}
