/*
 * Checks the older camera SDK against a fixed home 84 that holds camera "cam1", and against a
 * local CloudServer reached through FenriRaNetWork. setUp loads that home's detail into the home
 * SDK and registers the test on the SDK's event bus, so onEvent collects each CameraNotifyModel
 * the camera posts. Each test registers a user, adds cam1 to the cloud, starts the launcher and
 * has SyteNoCameraFactory make the camera from the device bean. One test sets sleep and then sets
 * mirror, which the camera lacks; the other connects. Both read the resulting events in order and
 * check what the cloud then holds. tearDown unregisters, destroys the camera through the factory
 * and clears the home, the server, the host and the session.
 */
package com.tuya.smart.camera.camerasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.sdk.ThingSdk;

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
 * The older camera SDK: the factory makes the camera of a home's device, whose settings are the
 * device's data points: a setting goes through the device to the cloud's stand-in and the
 * device's report is told as the setting's success with the new value; a setting the camera
 * lacks fails at once.
 */
@RunWith(RobolectricTestRunner.class)
public class SyteNoCameraFactoryTest {
    /**
     * Home 84 with a single device: data point 105 is false and has a bool schema with code
     * basic_private, and it has no other data point. The test expects sleep to be supported and
     * off, and mirror to be unsupported.
     */
    private static final String DETAIL = "{\"homeId\":84,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam1\",\"name\":\"Hall camera\",\"productId\":\"p1\",\"isOnline\":true,"
            + "\"dps\":{\"105\":false},\"productBean\":{\"category\":\"sp\"},"
            + "\"schemaMap\":{\"105\":{\"id\":\"105\",\"code\":\"basic_private\",\"type\":\"obj\",\"schemaType\":\"bool\"}}}]}";

    /**
     * Events in arrival order; the tests remove each event they check, so index 0 is always the
     * next unread one.
     */
    private final List<CameraNotifyModel> events = new ArrayList<>();
    private CloudServer cloud;
    /** The signed-in session, which the test's own calls carry themselves (a late answer can sign the app out). */
    private static String sid;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // No session at first, so the register in each test is sent without one.
        FenriRaNetWork.setSession(null);
        // the user has agreed to the privacy terms: the app lets cloud calls through
        UserAgreeScenarioType.startUserAgree();
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        // Registered here and unregistered first in tearDown, so no event reaches an instance from
        // another test.
        ThingSdk.getEventBus().register(this);
    }

    @After
    public void tearDown() {
        ThingSdk.getEventBus().unregister(this);
        SyteNoCameraFactory.onDestroySyteNoCamera();
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(84);
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
        // sid is static, so it is reset or the next test's calls would carry this test's session.
        sid = null;
    }

    public void onEvent(CameraNotifyModel model) {
        events.add(model);
    }

    /**
     * Polls up to 500 times, 20 ms apart, and asserts "no answer" if fewer than size items
     * arrived.
     */
    private static void await(List<?> answers, int size) throws InterruptedException {
        for (int i = 0; i < 500 && answers.size() < size; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("no answer", answers.size() >= size);
    }

    /**
     * Sends one key and value plus passwd "secret" with the static sid set on the request itself.
     * Only register goes without a session requirement. A failure adds the error code, which then
     * becomes the message of the failed assertion.
     */
    private static JSONObject call(String api, String key, Object value) throws InterruptedException {
        final List<Object> answer = new ArrayList<>();
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSession(sid);
        params.setSessionRequire(!api.contains("register"));
        params.putPostData(key, value);
        params.putPostData("passwd", "secret");
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer.add(data);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer.add(bizResponse.getErrorCode());
            }
        });
        await(answer, 1);
        assertTrue(String.valueOf(answer.get(0)), answer.get(0) instanceof JSONObject);
        return (JSONObject) answer.get(0);
    }

    @Test
    public void aCamerasSettingIsSetThroughTheCloud() throws Exception {
        // Registering sets sid and the global session to the same value in one step.
        FenriRaNetWork.setSession(sid = call("thing.m.user.email.register", "email", "bo@example.com").getString("sid"));
        call("thing.m.device.add", "devId", "cam1");
        // The launcher starts only after the session and the cloud device exist.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());

        // The bean comes from home 84's detail that setUp loaded.
        ISyteNoCamera camera = SyteNoCameraFactory.generateSyteNoCamera(ThingHomeSdk.getDataInstance().getDeviceBean("cam1"));
        assertTrue(camera.isSupportSleep());
        assertFalse(camera.isSleepOpen());
        assertFalse(camera.isSupportMirror());

        // The setting answers through the event bus, so the test waits for the first event.
        camera.enableSleep(true);
        await(events, 1);
        CameraNotifyModel sleep = events.remove(0);
        assertEquals(CameraNotifyModel.ACTION.SLEEP, sleep.getAction());
        // Status 1 and value TRUE are the success report of the setting.
        assertEquals(1, sleep.getStatus());
        assertEquals(Boolean.TRUE, sleep.getObj());
        assertTrue(camera.isSleepOpen());
        // The cloud's device record now has data point 105 set to true.
        assertEquals(true, call("thing.m.device.get", "devId", "cam1").getJSONObject("dps").get("105"));

        // A data point the camera lacks fails at once.
        camera.enableMirror(true);
        // The event is read without waiting: it is already in the list when enableMirror returns.
        assertEquals(CameraNotifyModel.ACTION.FRAME_DIRECTION, events.get(0).getAction());
        assertEquals(2, events.remove(0).getStatus());
    }

    @Test
    public void aCamerasConnectAsksTheCloudForItsP2PConfigAndTimesOut() throws Exception {
        FenriRaNetWork.setSession(sid = call("thing.m.user.email.register", "email", "cy@example.com").getString("sid"));
        call("thing.m.device.add", "devId", "cam1");
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());

        ISyteNoCamera camera = SyteNoCameraFactory.generateSyteNoCamera(ThingHomeSdk.getDataInstance().getDeviceBean("cam1"));
        // Connecting posts a CONNECT event asynchronously; it fails with status 2.
        camera.connect();
        await(events, 1);
        CameraNotifyModel connect = events.remove(0);
        assertEquals(CameraNotifyModel.ACTION.CONNECT, connect.getAction());
        assertEquals(2, connect.getStatus());
        // the P2P stand-in reached no device: the connect timed out
        assertEquals("6", connect.getErrorCode());
        // The cloud holds a config for cam1 whose p2pId is "cam1".
        assertEquals("cam1", call("tuya.m.ipc.config.get", "devId", "cam1").getString("p2pId"));
    }
}
