/*
 * Checks that the home SDK's room instance puts device d1 into room 7 and takes it out, as the
 * cloud records it. call sends raw business requests to a local cloud server, to register, add the
 * device and read the device back. place goes through ThingHomeSdk.newRoomInstance. Order matters:
 * registration sets the session, then the device is added so the room calls find d1. Setup and
 * teardown start and stop the server and clear the session and URL property around each test.
 */
package com.calverex.smart.home.sdk.internal;

import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cloud.CloudServer;

/** A device put into a room through the home SDK's room instance is placed there by the cloud, and taken out again. */
@RunWith(RobolectricTestRunner.class)
public class ThingRoomTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // the app holds every cloud call back until the privacy terms are agreed
        UserAgreeScenarioType.startUserAgree();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Polls at most 500 rounds of draining the main looper and sleeping 20 ms, then fails with "no
     * answer" if nothing arrived.
     */
    private static void await(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer[0]);
    }

    /**
     * Every api except register needs a session. Each request carries the given key and value and
     * a passwd field. A failure stores the error code, which the instanceof check prints.
     */
    private static JSONObject call(String api, String key, Object value) throws InterruptedException {
        final Object[] answer = new Object[1];
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        params.putPostData(key, value);
        params.putPostData("passwd", "secret");
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer[0] = bizResponse.getErrorCode();
            }
        });
        await(answer);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof JSONObject);
        return (JSONObject) answer[0];
    }

    /**
     * Adds or removes d1 in room 7. Success stores TRUE and an error stores its code, so a failed
     * assertEquals against TRUE shows the code.
     */
    private static Object place(boolean add) throws InterruptedException {
        final Object[] answer = new Object[1];
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                answer[0] = code;
            }

            @Override
            public void onSuccess() {
                answer[0] = Boolean.TRUE;
            }
        };
        if (add) {
            ThingHomeSdk.newRoomInstance(7).addDevice("d1", callback);
        } else {
            ThingHomeSdk.newRoomInstance(7).removeDevice("d1", callback);
        }
        await(answer);
        return answer[0];
    }

    @Test
    public void aDevicePutIntoARoomIsPlacedThereByTheCloud() throws Exception {
        FenriRaNetWork.setSession(call("thing.m.user.email.register", "email", "ann@example.com").getString("sid"));
        call("thing.m.device.add", "devId", "d1");

        assertEquals(Boolean.TRUE, place(true));
        // After the add, reading the device gives roomId 7. After the remove it gives 0, and
        // fastjson's getIntValue also gives 0 when the field is absent.
        assertEquals(7, call("thing.m.device.get", "devId", "d1").getIntValue("roomId"));

        assertEquals(Boolean.TRUE, place(false));
        assertEquals(0, call("thing.m.device.get", "devId", "d1").getIntValue("roomId"));
    }
}
