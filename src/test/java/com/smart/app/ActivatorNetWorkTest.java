/*
 * Checks the activator's common network service, found by interface through MicroServiceManager,
 * against a CloudServer started before each test and stopped after it. The test registers, stores
 * a product guide through the cloud's set API, then asks the service for that guide and for a
 * guide tip the cloud cannot answer. The service's IResultResponse callbacks fill a two-slot
 * array, with the result in slot 0 and the error text in slot 1. Both await and call poll their
 * arrays while idling the main looper, so callbacks posted to it can run.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.activator.network.request.api.bean.ThingGuideInfoBean;
import com.calverex.smart.activator.network.request.api.bean.ThingPidGuideInfoBean;
import com.calverex.smart.activator_skt_api.AbsActivatorCommonNetWork;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import cloud.CloudServer;

/**
 * The activator's network service as the service locator gives it (AbsActivatorCommonNetWork):
 * a product's pairing guide comes from the cloud through the request service, and a query the
 * cloud can't answer reaches the caller as an error.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorNetWorkTest {
    /**
     * There is one server per test, made in startCloud and stopped in stopCloud.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The host is set through setServiceHostUrl, not through the system property, and set back
        // to null in stopCloud.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // cloud calls wait for the privacy terms: agreed here, as a user would
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() {
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void aProductsGuideComesFromTheCloudAndAnUnansweredQueryIsAnError() throws Exception {
        // The sid from registration is the session for every later call.
        FenriRaNetWork.setSession(call("thing.m.user.email.register", "{\"email\":\"guide@example.com\",\"passwd\":\"secret\"}").getString("sid"));
        // The guide stored here has one entry, whose title is read back from the product query
        // below.
        call("thing.m.product.guide.set", "{\"guideInfo\":[{\"title\":\"Hold reset for 5 s\"}]}");
        AbsActivatorCommonNetWork netWork = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsActivatorCommonNetWork.class.getName());

        Object[] guide = new Object[2];
        netWork.queryPidGuideInfo("p1", listen(guide));
        await(guide);
        // The entries come back as fastjson JSONObjects, hence the cast.
        List<Object> entries = ((ThingPidGuideInfoBean) guide[0]).getGuideInfo();
        assertEquals("Hold reset for 5 s", ((JSONObject) entries.get(0)).getString("title"));

        Object[] tip = new Object[2];
        // The cloud has no answer for this query, so onError must fire, with API_NOT_SUPPORTED in
        // its message or code.
        netWork.queryGuideInfo(1, new IResultResponse<ThingGuideInfoBean>() {
            @Override
            public void onSuccess(ThingGuideInfoBean result) {
                tip[0] = result;
            }

            @Override
            public void onError(String errorMessage, String errorCode) {
                tip[1] = errorMessage + " " + errorCode;
            }
        });
        await(tip);
        assertTrue(String.valueOf(tip[1]), String.valueOf(tip[1]).contains("API_NOT_SUPPORTED"));
    }

    private static <T> IResultResponse<T> listen(Object[] answer) {
        return new IResultResponse<T>() {
            @Override
            public void onSuccess(T result) {
                answer[0] = result;
            }

            @Override
            public void onError(String errorMessage, String errorCode) {
                answer[1] = errorMessage + " " + errorCode;
            }
        };
    }

    private static void await(Object[] answer) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 s, ending once either slot is filled.
        for (int i = 0; i < 500 && answer[0] == null && answer[1] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("no answer", answer[0] != null || answer[1] != null);
    }

    private static JSONObject call(String api, String post) throws InterruptedException {
        ApiParams params = new ApiParams(api, "1.0");
        // Only registration goes without a session; every other API requires one.
        params.setSessionRequire(!api.contains("register"));
        JSONObject values = JSONObject.parseObject(post);
        for (String key : values.keySet()) {
            params.putPostData(key, values.get(key));
        }
        Object[] answer = new Object[1];
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                // A null payload becomes an empty object, so the poll below still ends.
                answer[0] = data == null ? new JSONObject() : data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                // A failure also gives an empty object, so a caller sees missing fields, not a
                // hang.
                answer[0] = new JSONObject();
            }
        });
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(answer[0]);
        return (JSONObject) answer[0];
    }
}
