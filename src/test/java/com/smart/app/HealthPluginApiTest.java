/*
 * Drives the health plug-in through the API manager against a local cloud server, so every call
 * crosses the network layer and comes back through the plug-in. Each test signs a new account in,
 * opens the manager for a mini-app context, and sends plug-in calls whose first answer, success or
 * failure, is collected and checked. Setup has an order: the server starts and its URL is
 * published before the network layer and launcher initialise, and the session is set only once
 * registration has returned its sid. Teardown removes the user, stops the server and clears the
 * URL property and session, so the next test starts signed out.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunihealthmanager.bean.HealthDataIsLocalParams;
import com.calverex.smart.plugin.tunihealthmanager.bean.HealthDataIsLocalRequest;
import com.calverex.smart.plugin.tunihealthmanager.bean.HealthDataLocalParams;
import com.calverex.smart.plugin.tunihealthmanager.bean.HealthDataLocalRequest;
import com.calverex.smart.plugin.tunihealthmanager.bean.HealthDataLocalVersion;
import com.calverex.smart.plugin.tunihealthmanager.bean.HealthDataPostDataParams;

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
 * The health plug-in, found through the API registry, answers a mini app's calls through the health
 * data service that the services table names (HealthDataServiceImpl, on the health data engine).
 */
@RunWith(RobolectricTestRunner.class)
public class HealthPluginApiTest {
    /**
     * A server started in setUp and stopped in tearDown; its address is read back through
     * cloud.url() rather than fixed in the test.
     */
    private CloudServer cloud;
    /**
     * JUnit makes a new instance for each test, so each test also gets a new manager.
     */
    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private TUNIContext miniApp;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Published before the launcher initialises, so every request made from here on goes to
        // this test's server.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Cleared so the register call below runs with no session at all.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "runner@example.com", "passwd", "secret");
        // The sid from registration becomes the session used by every later plug-in call.
        FenriRaNetWork.setSession(account.getString("sid"));
        miniApp = new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb);
        miniApp.setId("healthapp");
        // The manager must see the context in onCreate before callAsync is given that same
        // context.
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
     * Success and failure callbacks both add to one list, so the method returns whichever answer
     * arrives first; waitFor blocks until there is at least one.
     */
    private ThingPluginResult<Object> call(String method, Object params) throws InterruptedException {
        List<ThingPluginResult<Object>> answers = new ArrayList<>();
        manager.callAsync(miniApp, "TUNIHealthManager", method, params, answers::add, answers::add);
        SignInTest.waitFor(() -> !answers.isEmpty());
        return answers.get(0);
    }

    /**
     * Wraps a cloud API name and its values in the params of requestLocalDataApi; the request map
     * may be null, as the get calls below pass it.
     */
    private ThingPluginResult<Object> api(String apiName, Map<String, Object> request) throws InterruptedException {
        HealthDataLocalParams params = new HealthDataLocalParams();
        params.apiName = apiName;
        params.request = request;
        return call("requestLocalDataApi", params);
    }

    /** A health API call goes to the cloud with its values, and the answer comes back as text. */
    @Test
    public void aHealthApiCallIsAnsweredByTheCloud() throws Exception {
        Map<String, Object> unit = new HashMap<>();
        unit.put("devId", "scale1");
        unit.put("unitName", "weight");
        unit.put("unitValue", "kg");
        // A set followed by a get: the get sends no values and still finds "kg", so the value the
        // set stored in the cloud is what the get returns.
        assertEquals(0, api("thing.ai.health.scale.unit.set", unit).errorCode);

        ThingPluginResult<Object> read = api("thing.ai.health.scale.unit.get", null);
        assertEquals(0, read.errorCode);
        // The answer's data carries the cloud's reply as a JSON string in result, which is parsed
        // here.
        JSONObject kept = JSON.parseObject(((HealthDataLocalRequest) read.data).result);
        assertEquals("kg", kept.getString("unitValue"));

        // An API name outside the health set is expected to fail with the plug-in's INTERNAL_ERROR
        // code rather than reach the cloud.
        ThingPluginResult<Object> other = api("thing.m.miniapp.note.get", null);
        assertEquals(TUNIPluginError.INTERNAL_ERROR.getCode(), other.errorCode);
    }

    /** The local data version, and a device whose local data channel is opened keeps its data on the phone. */
    @Test
    public void aDeviceWithAnOpenLocalDataChannelKeepsItsDataOnThePhone() throws Exception {
        assertEquals(Integer.valueOf(3), ((HealthDataLocalVersion) call("getLocalDataVersion", null).data).version);

        HealthDataIsLocalParams device = new HealthDataIsLocalParams();
        // nanoTime makes the id new for each run, so no channel opened in an earlier run can
        // already mark it local.
        device.devId = "band-" + System.nanoTime();
        assertFalse(((HealthDataIsLocalRequest) call("isLocalDataDevice", device).data).isLocal);

        HealthDataPostDataParams channel = new HealthDataPostDataParams();
        channel.devId = device.devId;
        channel.productId = "bandpid";
        // Opening the channel for the same devId turns isLocal from false to true for that device.
        assertEquals(0, call("postLocalDataChannel", channel).errorCode);
        assertTrue(((HealthDataIsLocalRequest) call("isLocalDataDevice", device).data).isLocal);
    }
}
