package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * A camera event's router (UrlRouterUtils.gotoCameraMessageRouter): an event older than two
 * minutes asks the camera SDK's cloud camera whether the camera's cloud storage is on. The cloud
 * camera is the stand-in of a camera that can't be reached, so the ask fails and the event opens
 * the camera's own (SD card) playback.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraMessageRouterTest {
    private static final String DETAIL = "{\"homeId\":89,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam4\",\"name\":\"Porch camera\",\"productId\":\"p4\",\"isOnline\":true,"
            + "\"productBean\":{\"category\":\"sp\"}}]}";

    private CloudServer cloud;
    private final List<UrlBuilder> unanswered = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        // no screen of this program answers the playback route yet: it reaches the router's listener
        MicroContext.<SchemeService>getService(SchemeService.class.getName())
                .setRouteEventListener((code, request) -> unanswered.add(request));
    }

    @After
    public void tearDown() {
        MicroContext.<SchemeService>getService(SchemeService.class.getName()).setRouteEventListener(null);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(89);
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
    }

    @Test
    public void anOldEventOfACameraWhoseCloudCantBeReachedOpensThePlayback() throws Exception {
        int time = (int) (System.currentTimeMillis() / 1000) - 3600;
        UrlRouterUtils.gotoCameraMessageRouter(RuntimeEnvironment.getApplication(), "cam4", time, false);
        for (int i = 0; i < 100 && unanswered.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, unanswered.size());
        UrlBuilder request = unanswered.get(0);
        assertEquals("camera_playback_panel", request.target);
        assertEquals("cam4", request.params.getString("extra_camera_uuid"));
        assertEquals(time, request.params.getInt("extra_playback_start_time"));
        assertTrue(request.params.getBoolean("destroyCamera"));
    }
}
