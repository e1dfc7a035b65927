/*
 * Starts the gateway scan page through its own start method from a plain host activity and builds
 * the recorded intent into the page. It then posts two pairing events on the SDK event bus. The
 * first carries another page's tag and must leave the page open; the second carries the page's own
 * tag and must close it. Both controllers are kept in fields, so the teardown can pause, stop and
 * destroy whichever were built, the page before the host.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.activator.ui.body.ui.activity.ScanGatewayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import unnamed.DeviceConfigEvent;

/**
 * The older activator's gateway scan page: it opens from its starter with its scan's ripple, closes when the pairing
 * flow closes its tag (activity_scan_gateway) and stays for another page's tag.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanGatewayPageTest {
    /**
     * Null until the test builds them; close skips a null one.
     */
    private ActivityController<Activity> host;
    private ActivityController<ScanGatewayActivity> page;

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
    public void thePageOpensAndClosesOnlyOnItsOwnTag() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup();
        // Under Robolectric, start only records the intent on the host, so the page is built from
        // it by hand below.
        ScanGatewayActivity.start(host.get());
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        assertNotNull("ScanGatewayActivity.start opened nothing", opened);
        assertEquals(ScanGatewayActivity.class.getName(), opened.getComponent().getClassName());

        page = Robolectric.buildActivity(ScanGatewayActivity.class, opened).setup();
        ScanGatewayActivity activity = page.get();
        assertNotNull("the scan's ripple", activity.rippleView);
        // Right after setup, before any event, isGatewayFound must report true.
        assertTrue("isGatewayFound while the page is in front", activity.isGatewayFound());

        // isFinishing is checked right after post with no looper idling, so the test needs the
        // event to reach the page during the post call.
        ThingSdk.getEventBus().post(new DeviceConfigEvent(Collections.singletonList("activity_other"), null));
        assertFalse("the page closed on another page's tag", activity.isFinishing());

        ThingSdk.getEventBus().post(new DeviceConfigEvent(Collections.singletonList("activity_scan_gateway"), null));
        assertTrue("the page stayed open on its own tag", activity.isFinishing());
    }
}
