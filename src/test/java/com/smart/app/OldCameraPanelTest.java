/*
 * Opens the older camera panel under Robolectric for cameras of one stored home and checks its
 * video area, title and settings button. setUp initialises the launcher agent and stores home 5134
 * with an online camera cam5134 and an offline camera off5134. tearDown clears the doorbell call
 * flags, destroys the camera factory's camera and removes the home. open builds and sets up a
 * panel with the device id as extra_camera_uuid, and errorOf reads the error text from the loading
 * view inside the preview. Each test finishes and destroys its panel in a finally block, also when
 * an assertion fails.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.CameraSettingActivity;
import com.tuya.smart.camera.activity.CameraPanelActivity;
import com.tuya.smart.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.smart.camera.uiview.view.ToolBarTitleView;
import com.tuya.smart.camera.widget.loading.LoadingView1;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import androidx.appcompat.widget.Toolbar;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The older camera panel (com.tuya.smart.camera.activity.CameraPanelActivity) for a camera of the home: its
 * model (CameraOperateModel) connects through the older camera SDK's camera, whose P2P link can't reach the
 * device; the connect's failure comes back as the panel's MSG_CONNECT and the video area says that the stream
 * could not connect. The title names the camera, and its settings button opens the older settings page. An offline camera is not connected: the area says it is offline.
 */
@RunWith(RobolectricTestRunner.class)
public class OldCameraPanelTest {
    /**
     * Both cameras share product p5134, p2pType 2 and category sp, and differ only in id, name and
     * isOnline; data point 101 is a bool set true.
     */
    private static final String DETAIL = "{\"homeId\":5134,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam5134\",\"name\":\"Yard camera\",\"productId\":\"p5134\",\"isOnline\":true,"
            + "\"uiName\":\"commonCamera\",\"skills\":{\"p2pType\":2},\"productBean\":{\"category\":\"sp\"},"
            + "\"schemaMap\":{\"101\":{\"id\":\"101\",\"code\":\"basic_indicator\",\"type\":\"obj\",\"schemaType\":\"bool\"}},\"dps\":{\"101\":true}},"
            + "{\"devId\":\"off5134\",\"name\":\"Shed camera\",\"productId\":\"p5134\",\"isOnline\":false,"
            + "\"uiName\":\"commonCamera\",\"skills\":{\"p2pType\":2},\"productBean\":{\"category\":\"sp\"},"
            + "\"schemaMap\":{\"101\":{\"id\":\"101\",\"code\":\"basic_indicator\",\"type\":\"obj\",\"schemaType\":\"bool\"}},\"dps\":{\"101\":true}}]}";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
    }

    @After
    public void tearDown() {
        ActivityUtils.setDoorbellInCall(false);
        ActivityUtils.setDoorbellMessageId(null);
        SyteNoCameraFactory.onDestroySyteNoCamera();
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(5134);
    }

    /**
     * Scans only the preview's direct children and stops at the first LoadingView1, returning its
     * tv_error text. It returns null when there is no such child or that child has no tv_error.
     */
    private static String errorOf(CameraPanelActivity panel) {
        ViewGroup video = panel.findViewById(R.id.previewView);
        for (int i = 0; i < video.getChildCount(); i++) {
            if (video.getChildAt(i) instanceof LoadingView1) {
                TextView error = video.getChildAt(i).findViewById(R.id.tv_error);
                return error == null ? null : String.valueOf(error.getText());
            }
        }
        return null;
    }

    private ActivityController<CameraPanelActivity> open(String devId) {
        Intent intent = new Intent(app, CameraPanelActivity.class).putExtra("extra_camera_uuid", devId);
        // setup() takes the panel through create, start, postCreate, resume and visible before the
        // test reads it.
        return Robolectric.buildActivity(CameraPanelActivity.class, intent).setup();
    }

    @Test
    public void anOfflineCameraIsNotConnectedAndTheVideoAreaSaysItIsOffline() {
        ActivityController<CameraPanelActivity> shown = open("off5134");
        CameraPanelActivity panel = shown.get();
        try {
            // Advances the main looper's clock by one second, running everything posted for that
            // span, before the offline message is read.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals("the offline camera's video area", panel.getString(R.string.equipment_offline), errorOf(panel));
        } finally {
            panel.finish();
            // Finishing first, then pause, stop and destroy, runs the panel's teardown even when
            // the assertion failed.
            shown.pause().stop().destroy();
        }
    }

    @Test
    public void theSettingsButtonOpensTheOlderCameraSettingsPageForTheCamera() {
        ActivityController<CameraPanelActivity> shown = open("cam5134");
        CameraPanelActivity panel = shown.get();
        try {
            Toolbar bar = panel.findViewById(com.calverex.smart.uispecs.R.id.m1);
            MenuItem settings = bar.getMenu().getItem(0);
            // The toolbar menu's first item is taken as the settings button;
            // performIdentifierAction returns true only if some handler took the action.
            assertTrue("the settings button answers", bar.getMenu().performIdentifierAction(settings.getItemId(), 0));
            Intent opened = shadowOf(panel).getNextStartedActivity();
            assertEquals(CameraSettingActivity.class.getName(), opened.getComponent().getClassName());
            // The settings page gets the same camera id under the same extra key.
            assertEquals("cam5134", opened.getStringExtra("extra_camera_uuid"));
        } finally {
            panel.finish();
            shown.pause().stop().destroy();
        }
    }

    @Test
    public void theCamerasConnectFailsThroughTheUnreachableP2PAndTheVideoAreaSaysSo() {
        ActivityController<CameraPanelActivity> shown = open("cam5134");
        CameraPanelActivity panel = shown.get();
        try {
            assertFalse("a camera of the home: the panel stays", panel.isFinishing());
            // The title view's first child holds the camera's name from the home detail.
            assertEquals("Yard camera", String.valueOf(((TextView) ((ToolBarTitleView) panel.findViewById(R.id.tb_title_view))
                    .getChildAt(0)).getText()));
            String failed = panel.getString(R.string.ipc_errmsg_stream_connectfail);
            // Waits up to 8 seconds of wall-clock time. Each pass advances the main looper by 20
            // ms so events posted from the camera thread are delivered, and the loop ends as soon
            // as the error text matches.
            long end = System.currentTimeMillis() + 8000;
            while (!failed.equals(errorOf(panel)) && System.currentTimeMillis() < end) {
                // the connect runs on the camera's own thread and answers through the event bus
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            }
            assertEquals("the video area after the camera's connect (MSG_CONNECT, arg1 1)", failed, errorOf(panel));
            // The board must be shown while the video area reports the connect failure.
            assertTrue("the panel's board is joined", panel.findViewById(R.id.rl_panel).isShown());
        } finally {
            panel.finish();
            shown.pause().stop().destroy();
        }
    }
}
