/*
 * The test runs the camera SDK and a camera data point manager against a local cloud server.
 * startCloud starts the server, points the network layer at it, clears the session and puts home
 * 81 in the shared home data, and stopCloud undoes each of those steps. The test first registers a
 * user to get a session, adds cam1 on the server and checks which devices the SDK counts as
 * cameras. It then reads data points by code, publishes one and checks that the new value shows
 * both locally and on the server. call and await turn the asynchronous network answers into plain
 * return values by pumping the main looper.
 */
package com.calverex.smart.camera.devicecontrol;

import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;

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
 * The camera SDK's component (found through its registry line) knows a camera of the current home
 * and hands the panels a data point helper: values are read by code from the device, a publish
 * goes through the device to the cloud, and a code the camera lacks fails with "-1".
 */
@RunWith(RobolectricTestRunner.class)
public class MqttIPCCameraDeviceManagerTest {
    /**
     * Home 81 holds cam1, whose schema maps dp 103 to the code "basic_flip" and reports it as
     * false, and lamp1, which has category "dj" instead of "sp" and no schema.
     */
    private static final String DETAIL = "{\"homeId\":81,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam1\",\"name\":\"Door camera\",\"productId\":\"p1\",\"isOnline\":true,"
            + "\"dps\":{\"103\":false},\"productBean\":{\"category\":\"sp\"},"
            + "\"schemaMap\":{\"103\":{\"id\":\"103\",\"code\":\"basic_flip\",\"type\":\"obj\"}}},"
            + "{\"devId\":\"lamp1\",\"name\":\"Lamp\",\"productId\":\"p2\",\"productBean\":{\"category\":\"dj\"}}]}";

    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // the app holds every cloud call back until the privacy terms are agreed
        UserAgreeScenarioType.startUserAgree();
        // The system property sends the network layer's requests to the local server's url.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Clearing the session at start and in stopCloud keeps one test's session from carrying
        // into the next.
        FenriRaNetWork.setSession(null);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
    }

    @After
    public void stopCloud() {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(81);
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * The loop runs at most 500 rounds of idling the main looper and sleeping 20 ms, about 10
     * seconds, and it stops early once an answer arrives; looper idling is what delivers callbacks
     * that are posted to the main thread.
     */
    private static void await(List<?> answers) throws InterruptedException {
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertFalse("no answer", answers.isEmpty());
    }

    /**
     * Only api names containing "register" skip the session requirement, so the register call must
     * come first and its sid must be set before any other call.
     */
    private static JSONObject call(String api, String key, Object value) throws InterruptedException {
        final List<Object> answer = new ArrayList<>();
        ApiParams params = new ApiParams(api, "1.0", "1");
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
                // On failure the error code is stored in place of a JSON object, so the assertion
                // below fails with that code as its message.
                answer.add(bizResponse.getErrorCode());
            }
        });
        await(answer);
        assertTrue(String.valueOf(answer.get(0)), answer.get(0) instanceof JSONObject);
        return (JSONObject) answer.get(0);
    }

    @Test
    public void aCameraOfTheHomeIsReadAndCommandedByDataPointCode() throws Exception {
        FenriRaNetWork.setSession(call("thing.m.user.email.register", "email", "ann@example.com").getString("sid"));
        call("thing.m.device.add", "devId", "cam1");

        assertNotNull(ThingIPCSdk.getCameraInstance());
        assertTrue(ThingIPCSdk.getCameraInstance().isIPCDevice("cam1"));
        assertFalse(ThingIPCSdk.getCameraInstance().isIPCDevice("lamp1"));

        // The manager is built for cam1 and has to be registered before the isInitialized check
        // and the data point queries.
        IThingMqttCameraDeviceManager manager = new MqttIPCCameraDeviceManager("cam1", this, 0, null);
        manager.register();
        assertTrue(manager.isInitialized());
        assertTrue(manager.querySupportByDPCode("basic_flip"));
        // The code is looked up in cam1's schema: "basic_flip" resolves to dp 103, and its
        // reported value is false.
        assertEquals(Boolean.FALSE, manager.queryValueByDPCode("basic_flip", Boolean.class));
        // A code that cam1's schema lacks yields null and not a default value.
        assertNull(manager.queryValueByDPCode("record_switch", Boolean.class));

        final List<String> results = new ArrayList<>();
        manager.E3("nvr_pwd_reset", true, new IPublishDpsCallback() {
            @Override
            public void b(String errorCode, String errorMsg) {
                results.add(errorCode);
            }
        });
        // The list is read without await, so the error callback must run before the call returns.
        assertEquals("-1", results.remove(0));

        manager.publishDps("basic_flip", true, new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onFailure(String code, String error) {
                results.add(code);
            }
        });
        // The publish makes a round trip to the server, so the test waits for the callback.
        await(results);
        assertEquals("ok", results.get(0));
        assertEquals(Boolean.TRUE, manager.queryValueByDPCode("basic_flip", Boolean.class));
        // The server's copy of cam1 now holds true under dp 103, so the publish reached the cloud
        // and not only the local value.
        assertEquals(true, call("thing.m.device.get", "devId", "cam1").getJSONObject("dps").get("103"));
        manager.unregister();
    }
}
