/*
 * Two ways into the native camera panel for fish1. The first runs the cameraPanel route with an
 * ipcroute message and builds the activity from the intent the route starts; because the camera
 * can't be connected, it expects the panel to stay open with its error layer, text and retry
 * shown. The second builds the panel straight from an intent holding the camera uuid and taps the
 * playback button, expecting route camera_playback_panel to start the storage panel at start time
 * 0. Both rely on the home seeded in setUp and destroy their activity at the end.
 */
package com.calverex.smart.ipc.panel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.ipc.camera.panel.ui.storage.CameraStoragePanelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CameraViewIds;

/**
 * A camera message of the home ("cameraPanel", type ipcroute, just now) opens the live preview: a
 * native half-fisheye camera's panel (ipc_camera_panel_3). Its P2P link is a device that can't be
 * reached here, so the panel stays open and offers to retry the connection.
 */
@RunWith(RobolectricTestRunner.class)
public class IpcCameraPanelActivityTest {
    /**
     * The fisheye uiType and uiName fields are the device's settings under which this class's
     * tests expect the native half-fisheye panel.
     */
    private static final String DETAIL = "{\"homeId\":84,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"fish1\",\"name\":\"Hall camera\",\"uiType\":\"NA\",\"uiName\":\"singleHalfFisheyeCamera\","
            + "\"isOnline\":true,\"isShare\":false,\"productBean\":{\"category\":\"sp\"}}]}";

    @Before
    public void setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
    }

    @After
    public void tearDown() {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(84);
    }

    @Test
    public void aCameraMessageOpensThePanelWhichStaysOpenWhenTheCameraCannotBeReached() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("type", "ipcroute");
        bundle.putString("devId", "fish1");
        bundle.putString("time", String.valueOf(System.currentTimeMillis()));
        UrlRouter.execute(UrlRouter.makeBuilder(app, "cameraPanel", bundle));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        // The route hands the devId on as extra_camera_uuid, the same key the second test sets by
        // hand to open the panel.
        assertEquals(IpcCameraPanelActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("fish1", started.getStringExtra("extra_camera_uuid"));

        ActivityController<IpcCameraPanelActivity> controller =
                Robolectric.buildActivity(IpcCameraPanelActivity.class, started).setup();
        // Idled so the failed connect has updated the state view before it is checked.
        ShadowLooper.idleMainLooper();
        IpcCameraPanelActivity panel = controller.get();
        // isFinishing false shows that an unreachable camera doesn't close the panel.
        assertFalse(panel.isFinishing());
        // The state view's layers: wake-up, loading and error; the error layer shows with a retry.
        ViewGroup state = panel.findViewById(com.calverex.smart.ipc.fisheye.R.id.u);
        View errorLayer = state.getChildAt(2);
        assertEquals(View.VISIBLE, errorLayer.getVisibility());
        // The loading layer at index 1 is gone once the error layer shows.
        assertEquals(View.GONE, state.getChildAt(1).getVisibility());
        assertEquals("Connect failed", ((TextView) errorLayer.findViewById(CameraViewIds.tv_loading_err)).getText().toString());
        TextView retry = errorLayer.findViewById(CameraViewIds.tv_error);
        assertEquals("Retry", retry.getText().toString());
        // hasOnClickListeners checks that a retry handler is set, without tapping it.
        assertTrue(retry.hasOnClickListeners());
        controller.pause().stop().destroy();
    }

    @Test
    public void thePanelsPlaybackButtonOpensTheStoragePanelThroughItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        // No route here: the intent carries only the camera uuid.
        Intent intent = new Intent(app, IpcCameraPanelActivity.class);
        intent.putExtra("extra_camera_uuid", "fish1");
        ActivityController<IpcCameraPanelActivity> controller =
                Robolectric.buildActivity(IpcCameraPanelActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        IpcCameraPanelActivity panel = controller.get();
        // Clears anything the panel's setup started, so the next started activity read is the one
        // the tap causes.
        shadowOf(app).clearNextStartedActivities();
        // not recording, so the presenter lets the panel leave at once for the route camera_playback_panel
        panel.findViewById(com.calverex.smart.ipc.fisheye.R.id.p).performClick();
        ShadowLooper.idleMainLooper();

        // Read from the panel's own shadow, since the panel is what starts the storage screen.
        Intent started = shadowOf(panel).getNextStartedActivity();
        assertNotNull("route camera_playback_panel opened no screen", started);
        assertEquals(CameraStoragePanelActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("fish1", started.getStringExtra("extra_camera_uuid"));
        // The default -1 lets the assertion tell a missing extra apart from the 0 that is
        // expected.
        assertEquals(0, started.getIntExtra("extra_playback_start_time", -1));
        controller.pause().stop().destroy();
    }
}
