/*
 * Drives the RN camera panel through its whole life. A panel-open listener is registered on the
 * camera panel service, the route rn_camera_panel is run from a plain activity, and the intent the
 * route starts is used to build the panel activity. While the panel is up, two lines go through
 * L.info and only the one with the IPC_RN_ prefix is expected in the device's debug log.
 * Destroying the panel must drop that log from the holder and report the leave after the enter.
 * The listener is unregistered in finally, so a failed assertion doesn't leave it on the shared
 * service.
 */
package com.calverex.smart.ipc.camera.rnpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Display;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.rnpanel.activity.TRCTSmartCameraPanelActivity;
import com.calverex.smart.ipc.panel.api.AbsCameraPanelService;
import com.calverex.smart.ipc.panel.api.OnCameraPanelOpenListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * The smart camera RN panel: route rn_camera_panel (the module table's RnPanelApp) tells the camera panel
 * service and opens the RN camera panel for the device; while it is open, the camera logs' RN lines are kept
 * in the device's debug log, and closing it leaves the device's panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RnCameraPanelTest.ActivityDisplayShadow.class)
public class RnCameraPanelTest {

    /** Robolectric's activity contexts have no display; the panel's fragment reads the rotation from it. */
    @Implements(className = "android.app.ContextImpl")
    public static class ActivityDisplayShadow extends ShadowContextImpl {
        @Implementation
        protected Display getDisplay() {
            return ShadowDisplay.getDefaultDisplay();
        }
    }

    @Before
    public void setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theRouteOpensTheCameraPanelWhichKeepsItsDebugLogUntilItCloses() {
        // The service is looked up with its class name as the key.
        AbsCameraPanelService service = MicroContext.getService(AbsCameraPanelService.class.getName());
        List<String> heard = new ArrayList<>();
        OnCameraPanelOpenListener listener = new OnCameraPanelOpenListener() {
            @Override
            public void onEnterPanel(String panelName, Bundle extras) {
                // Records the panel name and the devId taken from the extras the route was given.
                heard.add("enter " + panelName + " " + extras.getString("devId"));
            }

            @Override
            public void onLeavePanel(String devId, boolean isMediaPanel) {
                heard.add("leave " + devId);
            }
        };
        service.registerPanelOpenListener(listener);
        try {
            // A set-up activity serves as the route's starting context, so the started intent is
            // recorded on it and read back through shadowOf(home).
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            Bundle extras = new Bundle();
            extras.putString("devId", "rncam1");
            UrlRouter.execute(new UrlBuilder(home, "rn_camera_panel").putExtras(extras));
            // Idles the main looper so that whatever the route posts has run before the started
            // intent is read.
            shadowOf(Looper.getMainLooper()).idle();

            // getNextStartedActivity gives null if the route started nothing, which the
            // assertNotNull catches.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(TRCTSmartCameraPanelActivity.class.getName(), started.getComponent().getClassName());

            // The panel is built from the very intent the route made, so it receives the route's
            // devId extra.
            ActivityController<TRCTSmartCameraPanelActivity> controller =
                    Robolectric.buildActivity(TRCTSmartCameraPanelActivity.class, started).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // The holder is keyed by devId, and a log for rncam1 is expected only while that panel
            // is alive.
            CameraDebugLogManager log = CameraDebugLogManager.mCameraDebugLogManagerHolder.get("rncam1");
            assertNotNull(log);
            L.info("RnCameraPanelTest", "IPC_RN_ talk started");
            L.info("RnCameraPanelTest", "an other line");
            // Of the two lines just logged, only the one with the IPC_RN_ prefix is expected in
            // the filtered list.
            List<String> kept = log.getFilterLogList();
            assertNotNull(kept);
            assertEquals(1, kept.size());
            assertEquals("IPC_RN_ talk started", kept.get(0));

            // Taking the panel through pause, stop and destroy must remove the log and fire
            // onLeavePanel.
            controller.pause().stop().destroy();
            assertNull(CameraDebugLogManager.mCameraDebugLogManagerHolder.get("rncam1"));
            List<String> expected = new ArrayList<>();
            expected.add("enter rn_camera_panel rncam1");
            expected.add("leave rncam1");
            // The list comparison also checks the order: the enter comes before the leave.
            assertEquals(expected, heard);
        } finally {
            service.unregisterPanelOpenListener(listener);
        }
    }
}
