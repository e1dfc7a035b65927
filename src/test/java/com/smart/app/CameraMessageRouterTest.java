/*
 * Checks that routing a camera event from an hour ago opens the camera's storage playback panel.
 * setUp points the app's network layer at a local CloudServer, agrees to the user terms,
 * initializes the launcher and stores home 89 with one camera. tearDown removes the home, stops
 * the server and clears the host. The test calls the router, polls the main looper until an
 * activity has been started, and then checks the started page and its extras.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.ipc.camera.panel.ui.storage.CameraStoragePanelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cloud.CloudServer;

/**
 * A camera event's router (UrlRouterUtils.gotoCameraMessageRouter): an event older than two
 * minutes asks the camera SDK's cloud camera whether the camera's cloud storage is on. The cloud
 * camera is the stand-in of a camera that can't be reached, so the ask fails and the event opens
 * the camera's own (SD card) playback: route camera_playback_panel, the storage panel.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraMessageRouterTest {
    /**
     * Home 89 holds one online camera, cam4, of category "sp". The router looks this device up by
     * its id.
     */
    private static final String DETAIL = "{\"homeId\":89,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam4\",\"name\":\"Porch camera\",\"productId\":\"p4\",\"isOnline\":true,"
            + "\"productBean\":{\"category\":\"sp\"}}]}";

    /**
     * A new server is made for each test and stopped in tearDown, so no state carries over between
     * tests.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // The server must be running before its url() is handed to the network layer on the next
        // lines; otherwise the host would point at nothing.
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // User agreement and launcher init come before the home is stored, so the SDK's data
        // manager exists when putHomeDetail is called.
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        // Drops activities that setUp may have started, so the first started activity the test
        // reads comes from the router.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(89);
        cloud.stop();
        // A null host undoes the setUp override, so later tests in the same JVM do not reach a
        // stopped server.
        FenriRaNetWork.setServiceHostUrl(null);
    }

    @Test
    public void anOldEventOfACameraWhoseCloudCantBeReachedOpensThePlayback() throws Exception {
        // Seconds since the epoch, 3600 s (one hour) before now. That is well past the two-minute
        // limit, so the router takes the cloud-storage branch. The cast to int holds until 2038.
        int time = (int) (System.currentTimeMillis() / 1000) - 3600;
        Application app = RuntimeEnvironment.getApplication();
        UrlRouterUtils.gotoCameraMessageRouter(app, "cam4", time, false);
        Intent started = null;
        // At most 100 rounds of idling the main looper plus 20 ms of sleep, about two seconds in
        // all. The cloud check answers on another thread and posts back to the main looper.
        for (int i = 0; i < 100 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("gotoCameraMessageRouter(cam4): no screen opened", started);
        assertEquals(CameraStoragePanelActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("cam4", started.getStringExtra("extra_camera_uuid"));
        // The event time goes through unchanged as the playback start, in the same seconds unit it
        // was passed in.
        assertEquals(time, started.getIntExtra("extra_playback_start_time", 0));
        assertTrue(started.getBooleanExtra("destroyCamera", false));
    }
}
