/*
 * Checks that the message SDK's do-not-disturb settings are stored by a local cloud server and
 * read back from it. Setup starts the server, gives its URL to the network layer through a system
 * property, registers a user and installs the returned session. The test then makes IThingMessage
 * calls one after another; each callback writes into a one-slot array that await polls. Each await
 * must collect its answer before the next call reuses the slot. Teardown stops the server and
 * clears the property and the session, so the next test starts from nothing.
 */
package com.calverex.smart.home.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMessage;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import cloud.CloudServer;

/** The message SDK's do-not-disturb settings are kept by the cloud. */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingsTest {
    private CloudServer cloud;

    @Before
    public void signUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The URL comes from the started server, so every request the network layer builds goes to
        // this local cloud.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // the user has agreed to the privacy terms: the app lets cloud calls through
        UserAgreeScenarioType.startUserAgree();
        // A one-slot array lets the anonymous listener hand its value back. It gets the sid string
        // on success, or the response's error code on failure.
        final Object[] answer = new Object[1];
        ApiParams params = new ApiParams("thing.m.user.email.register", "1.0", "1");
        params.putPostData("email", "dee@example.com");
        params.putPostData("passwd", "secret");
        // Registration is sent without a session. The sid it answers with becomes the session that
        // the SDK calls below present.
        params.setSessionRequire(false);
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject user, String apiName) {
                answer[0] = user.getString("sid");
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject user, String apiName) {
                answer[0] = bizResponse.getErrorCode();
            }
        });
        FenriRaNetWork.setSession((String) await(answer));
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Polls at most 500 rounds, each draining the main looper and then sleeping 20 ms, so it waits
     * about 10 seconds before failing with "no answer". It returns the first non-null value
     * stored, which may be a result or an error code.
     */
    private static Object await(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer[0]);
        return answer[0];
    }

    /**
     * Clears the slot before handing out the callback, so await cannot pick up the previous call's
     * answer. Errors land in the same slot as results, so each check compares against a value or
     * type.
     */
    private static <T> IThingDataCallback<T> into(final Object[] answer) {
        answer[0] = null;
        return new IThingDataCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answer[0] = result;
            }

            @Override
            public void onError(String code, String message) {
                answer[0] = code;
            }
        };
    }

    @Test
    public void doNotDisturbSettingsAreKept() throws Exception {
        IThingMessage message = ThingHomeSdk.getMessageInstance();
        Object[] answer = new Object[1];

        // A newly registered user starts with device do-not-disturb off. After it is set on,
        // reading it back gives TRUE.
        message.getDeviceDNDSetting(into(answer));
        assertEquals(Boolean.FALSE, await(answer));
        message.setDeviceDNDSetting(true, into(answer));
        await(answer);
        message.getDeviceDNDSetting(into(answer));
        assertEquals(Boolean.TRUE, await(answer));

        message.addOnceDNDWithStartTime("22:00", "07:00", "[\"lamp1\"]", "0111110", into(answer));
        // The add answers with the new period's id as a Long. Modify then addresses the period by
        // that id and replaces its times, device list and loops.
        long id = (Long) await(answer);
        message.modifyDNDWithTimerId(id, "23:00", "07:00", "", "1000001", into(answer));
        await(answer);
        // After the modify, the listing holds exactly one period. It has the new start time and
        // loops, and the empty device string reads back as all devices.
        message.getAllDNDList(into(answer));
        @SuppressWarnings("unchecked")
        ArrayList<DeviceAlarmNotDisturbVO> periods = (ArrayList<DeviceAlarmNotDisturbVO>) await(answer);
        assertEquals(1, periods.size());
        assertEquals(id, periods.get(0).getId());
        assertEquals("23:00", periods.get(0).getStartTime());
        assertEquals("1000001", periods.get(0).getLoops());
        assertTrue(periods.get(0).isAllDevIds());

        message.removeDNDWithTimerId(id, into(answer));
        await(answer);
        message.getAllDNDList(into(answer));
        assertTrue(((ArrayList<?>) await(answer)).isEmpty());
        // A second remove of the same id comes back through onError, so the slot holds the code
        // "RECORD_NOT_FOUND" instead of a result.
        message.removeDNDWithTimerId(id, into(answer));
        assertEquals("RECORD_NOT_FOUND", await(answer));
    }
}
