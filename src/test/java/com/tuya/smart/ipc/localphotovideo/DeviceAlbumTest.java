package com.tuya.smart.ipc.localphotovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.tuya.smart.ipc.localphotovideo.activity.LocalAlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.ResId;
import unnamed.ResString;

/**
 * The device album (a driving recorder's album on its storage card), opened as the camera panel's router opens it:
 * the route ipc_driving_recorder_album reaches DeviceAlbumApp through the module table, which opens the album page for
 * the camera. An online camera is connected to list its album (the P2P stand-in fails the connect, so the page tells
 * so and offers a retry); an offline one is told at once.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAlbumTest {
    private static final String DETAIL = "{\"homeId\":3434,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"car3434\",\"name\":\"Car recorder\",\"productId\":\"p3434\",\"isOnline\":true,\"isShare\":false,"
            + "\"dps\":{},\"skills\":{\"p2pType\":4},\"productBean\":{\"category\":\"sp\"}},"
            + "{\"devId\":\"off3434\",\"name\":\"Van recorder\",\"productId\":\"p3434\",\"isOnline\":false,\"isShare\":false,"
            + "\"dps\":{},\"skills\":{\"p2pType\":4},\"productBean\":{\"category\":\"sp\"}}]}";

    private Application app;
    private ActivityController<LocalAlbumActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what earlier tests opened
        }
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.get().finish();
            controller.pause().stop().destroy();
        }
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(3434);
    }

    private LocalAlbumActivity open(String devId) {
        UrlRouterUtils.gotoDrivingRecorderAlbumActivity(app, devId, "ipc_album", CameraUIThemeUtils.getCurrentThemeId());
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("ipc_driving_recorder_album opens a page", started);
        assertEquals(LocalAlbumActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(devId, started.getStringExtra("extra_camera_uuid"));
        controller = Robolectric.buildActivity(LocalAlbumActivity.class, started).setup();
        return controller.get();
    }

    @Test
    public void theAlbumOfAnOnlineCameraIsAskedOverItsConnectionWhichFailsWithARetry() {
        LocalAlbumActivity page = open("car3434");
        TextView status = page.findViewById(ResId.camera_local_photo_status_tv);
        String failed = page.getString(ResString.ipc_errmsg_stream_connectfail);
        long end = System.currentTimeMillis() + 8000;
        while (!failed.contentEquals(status.getText()) && System.currentTimeMillis() < end) {
            // the connect answers through the presenter's handler
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertEquals("the album after the camera's connect (failed at the P2P stand-in)", failed, String.valueOf(status.getText()));
        assertEquals("no album is listed", View.GONE, page.findViewById(ResId.album_list).getVisibility());
        assertNotNull("the retry dialog", ShadowDialog.getLatestDialog());
    }

    @Test
    public void anOfflineCameraIsToldWithoutConnecting() {
        LocalAlbumActivity page = open("off3434");
        ShadowLooper.idleMainLooper();
        TextView status = page.findViewById(ResId.camera_local_photo_status_tv);
        assertEquals(page.getString(ResString.equipment_offline), String.valueOf(status.getText()));
        assertEquals(View.VISIBLE, status.getVisibility());
    }
}
