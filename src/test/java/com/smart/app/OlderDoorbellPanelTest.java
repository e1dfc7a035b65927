/*
 * Rings a doorbell and answers the call. setUp initialises the app and loads home 96, which holds
 * one doorbell whose ui type is NA. The test launches the calling screen, clicks its answer button
 * and searches the started activities for the doorbell panel. It then launches that panel from the
 * same intent and checks its title view, control grid and presenter. Next, the grid's playback
 * button must start the playback panel. tearDown resets the static in-call flag and message id,
 * and removes the home.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.tuya.smart.camera.uiview.view.ToolBarTitleView;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCallingActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraPlayBackActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


import com.tuya.smart.camera.R;

import unnamed.CameraViewIds;

/**
 * The doorbell's call screen answers a call: with no panel of its own (a doorbell, ui type NA) it
 * sends the route doorbell_camera_panel, which the older doorbell panel's module app answers with
 * the doorbell panel: the live view of the doorbell (its name in the title) and its control grid.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderDoorbellPanelTest {
    /**
     * Home 96 with one online doorbell: ui type NA, ui name doorbell, and dp 134 (motion_switch)
     * set to true.
     */
    private static final String DETAIL = "{\"homeId\":96,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"bell96\",\"name\":\"Front door\",\"productId\":\"p96\",\"isOnline\":true,"
            + "\"uiType\":\"NA\",\"uiName\":\"doorbell\",\"productBean\":{\"category\":\"sp\"},"
            + "\"schemaMap\":{\"134\":{\"id\":\"134\",\"code\":\"motion_switch\",\"type\":\"obj\",\"schemaType\":\"bool\"}},"
            + "\"dps\":{\"134\":true}}]}";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
    }

    @After
    public void tearDown() {
        // The in-call flag and message id are static in ActivityUtils, so they are reset here;
        // otherwise a later test would start as if a call were still open.
        ActivityUtils.setDoorbellInCall(false);
        ActivityUtils.setDoorbellMessageId(null);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(96);
    }

    @Test
    public void answeringTheCallScreenOpensTheDoorbellPanel() {
        Intent ring = new Intent(app, DoorBellCallingActivity.class)
                .putExtra("devId", "bell96")
                .putExtra("msgid", "msg96")
                .putExtra("extra_camera_type", "doorbell");
        ActivityController<DoorBellCallingActivity> calling = Robolectric.buildActivity(DoorBellCallingActivity.class, ring).setup();
        ShadowLooper.idleMainLooper();
        // Each getNextStartedActivity pops one intent, so this empty loop drains the queue, and
        // only what the answer opens is left to inspect.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the ringing screen itself opened
        }
        calling.get().findViewById(R.id.img_speaker_active).performClick();
        // Runs the main looper 600 ms ahead, so tasks posted with a delay by the answer also run.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Skips any other started intents until it reaches the doorbell panel; if none is found,
        // opened ends up null and the next assert fails.
        while (opened != null && !DoorBellCameraActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the answer opens the doorbell panel", opened);
        assertEquals("bell96", opened.getStringExtra("extra_camera_uuid"));
        assertTrue(opened.getBooleanExtra("doorbell_wakeup", false));
        // Answering closes the call screen.
        assertTrue(calling.get().isFinishing());

        // Builds the panel from the very intent the answer produced, so the device id and wakeup
        // extras reach it.
        ActivityController<DoorBellCameraActivity> panel = Robolectric.buildActivity(DoorBellCameraActivity.class, opened).setup();
        try {
            ShadowLooper.idleMainLooper();
            DoorBellCameraActivity page = panel.get();
            assertFalse("a camera of the home: the panel stays", page.isFinishing());
            ToolBarTitleView title = page.findViewById(CameraViewIds.tb_title_view);
            assertNotNull(title);
            View grid = page.findViewById(CameraViewIds.contorller_panel);
            assertEquals(View.VISIBLE, grid.getVisibility());
            assertEquals("bell96", page.presenter.getDevId());
            assertEquals("Front door", page.presenter.getDeviceName());

            // the grid's playback button opens the doorbell's playback panel (route doorbell_camera_playback_panel)
            while (shadowOf(app).getNextStartedActivity() != null) {
                // what the panel itself opened
            }
            // The control grid names its buttons by their drawable resource id as a string, so
            // this string stands for the playback button.
            page.controlBoardLayout.presenter.onFuncClick(
                    String.valueOf(com.tuya.smart.camera.R.drawable.camera_icon_playback_selector));
            ShadowLooper.idleMainLooper();
            Intent playback = shadowOf(app).getNextStartedActivity();
            while (playback != null && !DoorBellCameraPlayBackActivity.class.getName().equals(playback.getComponent().getClassName())) {
                playback = shadowOf(app).getNextStartedActivity();
            }
            assertNotNull("the playback button opens the playback panel", playback);
            assertEquals("bell96", playback.getStringExtra("extra_camera_uuid"));
        } finally {
            // Runs even when an assert above fails, so the panel is finished and destroyed before
            // the next test.
            panel.get().finish();
            panel.pause().stop().destroy();
        }
    }
}
