/*
 * Opens the gateway lightning search through the router, with gwId gw-9 in the bundle, and follows
 * the page's clicks using Robolectric controllers and no server. The route's intent carries the id
 * as gateway_id, and the help page receives it under the same key. The page and the host are kept
 * in fields so that close can destroy them, page first.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.activator.panel.search.R;
import com.calverex.smart.activator.panel.search.lightning.activity.DeviceLightningConfigActivity;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.deviceconfig.sub.help.SubDeviceConfigHelpListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The gateway's lightning search, from its route through the module table (ThingPanelSearchApp): the search page opens
 * for the gateway and searches under it (no device answers the pairing stand-in), its action text opens the gateway's
 * sub-device help, and stop closes the page with nothing found.
 */
@RunWith(RobolectricTestRunner.class)
public class LightningSearchRouteTest {
    private ActivityController<Activity> host;
    private ActivityController<DeviceLightningConfigActivity> page;

    @After
    public void close() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        if (host != null) {
            host.pause().stop().destroy();
        }
    }

    @Test
    public void theRouteOpensTheSearchForTheGateway() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup();
        Bundle bundle = new Bundle();
        bundle.putString("gwId", "gw-9");
        // The bundle's gwId key must arrive in the opened intent as gateway_id.
        UrlRouter.execute(UrlRouter.makeBuilder(host.get(), "config_lightning_search_config", bundle));
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        assertNotNull("route config_lightning_search_config opened nothing", opened);
        assertEquals(DeviceLightningConfigActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("gw-9", opened.getStringExtra("gateway_id"));

        page = Robolectric.buildActivity(DeviceLightningConfigActivity.class, opened).setup();
        // Drains the main looper so the search's startup work runs before the isFinishing check.
        ShadowLooper.idleMainLooper();
        assertFalse("the lightning search closed at its start", page.get().isFinishing());

        // The help page started by this click must get the same gateway_id the search page was
        // opened with.
        page.get().findViewById(R.id.u).performClick();
        Intent help = shadowOf(page.get()).getNextStartedActivity();
        assertNotNull("the action text opened no help", help);
        assertEquals(SubDeviceConfigHelpListActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("gw-9", help.getStringExtra("gateway_id"));

        // After this click the page must finish and start no other page, since no device was
        // found.
        page.get().findViewById(R.id.b).performClick();
        assertTrue("stop left the lightning search open", page.get().isFinishing());
        assertEquals("stop with no device found opened a page", null, shadowOf(page.get()).getNextStartedActivity());
    }
}
