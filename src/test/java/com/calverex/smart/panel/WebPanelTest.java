/*
 * Routes "panel_h5" with a device id and a panel address, checks that the router starts the web
 * panel activity, then builds that activity from the started intent and reads the URL its web view
 * last loaded.
 */
package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.panel_webview.activity.SmartDeviceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A device's web panel: route panel_h5 opens the page, which loads the panel's address. */
@RunWith(RobolectricTestRunner.class)
public class WebPanelTest {
    @Before
    public void setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theWebPanelLoadsItsAddress() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("devId", "gw1");
        // The "Uri" extra carries the address the page must load; the same string is compared at
        // the end.
        bundle.putString("Uri", "https://panel.example/gw1/index.html");
        UrlRouter.execute(UrlRouter.makeBuilder(app, "panel_h5", bundle));

        // The route is run with the application as its context, so the started intent is read from
        // the application's shadow rather than an activity's.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SmartDeviceActivity.class.getName(), started.getComponent().getClassName());

        // Building from the started intent hands the page the same extras the router received.
        SmartDeviceActivity page = Robolectric.buildActivity(SmartDeviceActivity.class, started).setup().get();
        assertEquals("https://panel.example/gw1/index.html", shadowOf(page.getWebView()).getLastLoadedUrl());
    }
}
