/*
 * Runs a mini app's publishDps through the device control plug-in against a local cloud server,
 * then checks that the cloud holds the published value. Setup starts the server, points the
 * network layer at its URL through a system property and initialises the launcher; teardown stops
 * the server, clears the property and drops the session. The test registers an account and takes
 * its session, binds a device to it, publishes, and reads the device back from the cloud. Plug-in
 * answers and direct cloud calls are both awaited by pumping the main looper.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DpsPublish;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;
import com.smart.app.SignInTest;

/**
 * The device control plug-in (TUNIDeviceControlManager, registered in the plug-in registry): a mini
 * app's publishDps reaches the device through the device layer and the cloud, which keeps the value.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlPluginApiTest {

    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        SignInTest.endCalls();
        // Port 0 asks for a free port, so the URL is read back from the server rather than fixed.
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        // Sets the network layer's static application context to the Robolectric application
        // before the launcher is initialised.
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void tearDown() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        // Clears the static session so the next test does not start with this test's account.
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void publishDpsFromAMiniAppReachesTheDevice() throws Exception {
        // Registration runs without a session; its sid becomes the session for every later call
        // that requires one.
        FenriRaNetWork.setSession(call("thing.m.user.email.register", "email", "dana@example.com", false).getString("sid"));
        // The bind runs with the new session, so the device belongs to the same account the final
        // device read uses.
        call("thing.m.device.user.bind", "devId", "lamp9", true);
        TUNIContext miniApp = new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb);
        miniApp.setId("panel");
        manager.onCreate(miniApp);

        DpsPublish publish = new DpsPublish();
        publish.deviceId = "lamp9";
        // Data point "2" is set to 70; the cast to Object makes the map type Map<String, Object>.
        publish.dps = Collections.singletonMap("2", (Object) 70);
        manager.callAsync(miniApp, "TUNIDeviceControlManager", "publishDps", publish, successes::add, failures::add);
        waitFor(() -> !successes.isEmpty() || !failures.isEmpty());

        assertEquals(0, failures.size());
        assertEquals(Boolean.TRUE, successes.get(0).data);
        // Reads the device straight from the cloud, so the check shows the value arrived there and
        // not only in local state.
        assertEquals(70, call("thing.m.device.get", "devId", "lamp9", true).getJSONObject("dps").getIntValue("2"));
    }

    /**
     * Pumps the main looper in 20 ms steps for at most 500 rounds, then fails with "no answer" if
     * the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /**
     * Makes one cloud call through Business with a single post field, and a passwd field is added
     * to every call. On failure the error code is stored so the wait ends, and the instanceof
     * assert then fails with that code as its message.
     */
    private static JSONObject call(String api, String key, Object value, boolean session) throws InterruptedException {
        // A one-element array lets the anonymous listener write the answer that the outer method
        // waits on.
        final Object[] answer = new Object[1];
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(session);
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
        waitFor(() -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof JSONObject);
        return (JSONObject) answer[0];
    }
}
