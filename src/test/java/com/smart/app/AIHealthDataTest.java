/*
 * Drives the health plugin as a mini app would, through an API manager bound to a context with id
 * healthapp. Setup first registers a fresh account against a local cloud and uses its session. Two
 * helpers wrap the asynchronous plugin calls. call waits for the first result given to either
 * callback. api wraps a request in the params bean, fails the test on a non-zero error code and
 * returns the data as a request bean. The test writes a profile, reads it back, imports a weight
 * and checks the weight in both the code's detail list and the home data.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.plugin.tunihealthmanager.bean.AIHealthDataParams;
import com.calverex.smart.plugin.tunihealthmanager.bean.AIHealthDataRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cloud.CloudServer;

/**
 * The health mini app's AI health data calls (TUNIHealthManager's aiHealthInit and
 * requestAiHealthDataApi) reach the registered HealthAIDataServiceImpl, which keeps the user's
 * profile and weights in the user's health database and answers the home page's data.
 */
@RunWith(RobolectricTestRunner.class)
public class AIHealthDataTest {
    private CloudServer cloud;
    /**
     * One manager per test instance; onCreate in setup binds it to the mini app context before any
     * call.
     */
    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private TUNIContext miniApp;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Cleared before registering, so the register call does not carry an earlier test's
        // session.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "health" + System.nanoTime() + "@example.com", "passwd", "secret");
        // The sid returned by registration is set as the network session for the plugin's cloud
        // calls.
        FenriRaNetWork.setSession(account.getString("sid"));
        miniApp = new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb);
        miniApp.setId("healthapp");
        manager.onCreate(miniApp);
    }

    @After
    public void stopCloud() {
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Success and failure both go into one list, so the caller must check errorCode; only the
     * first answer is returned, even if more arrive.
     */
    private ThingPluginResult<Object> call(String method, Object params) throws InterruptedException {
        List<ThingPluginResult<Object>> answers = new ArrayList<>();
        manager.callAsync(miniApp, "TUNIHealthManager", method, params, answers::add, answers::add);
        SignInTest.waitFor(() -> !answers.isEmpty());
        return answers.get(0);
    }

    private AIHealthDataRequest api(String apiName, Map<String, Object> request) throws InterruptedException {
        AIHealthDataParams params = new AIHealthDataParams();
        params.apiName = apiName;
        params.request = request;
        ThingPluginResult<Object> answer = call("requestAiHealthDataApi", params);
        // errorMsg is the assertion's message, so a failing call shows the plugin's own text.
        assertEquals(answer.errorMsg, 0, answer.errorCode);
        // The cast assumes that a successful answer carries an AIHealthDataRequest as its data.
        return (AIHealthDataRequest) answer.data;
    }

    @Test
    public void theProfileAndAWeightAreKeptAndShowOnTheHomeData() throws Exception {
        // Init is called first, with null params, and must answer error code 0.
        assertEquals(0, call("aiHealthInit", null).errorCode);

        Map<String, Object> profile = new HashMap<>();
        profile.put("userName", "Runner");
        // Height is sent as a string and is read back as the same string.
        profile.put("height", "175");
        profile.put("birthDate", "1990-05-01");
        assertTrue(api("m.health.applet.info.save", profile).success);
        JSONObject kept = JSON.parseObject(api("m.health.applet.info.get", new HashMap<>()).result);
        assertEquals("Runner", kept.getString("userName"));
        assertEquals("175", kept.getString("height"));
        assertEquals("1990-05-01", kept.getString("birthDate"));

        Map<String, Object> weight = new HashMap<>();
        // The weight goes in as the double 70.5 and is compared below as the text "70.5".
        weight.put("weight", 70.5);
        assertTrue(api("m.health.applet.weight.import", weight).success);

        Map<String, Object> detail = new HashMap<>();
        detail.put("code", "weight");
        JSONObject list = JSON.parseObject(api("m.health.applet.code.detail", detail).result);
        // The only imported weight is expected as the list's first entry.
        assertEquals("70.5", list.getJSONArray("list").getJSONObject(0).getString("value"));

        AIHealthDataRequest home = api("m.health.applet.home.data", new HashMap<>());
        assertTrue(home.success);
        assertEquals("70.5", JSON.parseObject(home.result).getJSONObject("weight").getString("value"));
    }
}
