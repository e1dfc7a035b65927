/*
 * Exercises the device plug-in against a local cloud server that is started fresh for each test.
 * Each test registers a user to get a session id, sets up cloud records through raw Business
 * calls, and then drives plug-in objects. Their asynchronous callbacks write into one-element
 * arrays, and await polls those arrays while pumping the main looper. Setup order matters: the
 * server must be running and its URL published before the network layer and launcher are
 * initialised, and the user-agree step lets requests go out. Teardown clears the URL and the
 * session, so the next test starts signed out.
 */
package com.calverex.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cloud.CloudServer;

/** A device found through the device plugin is commanded through the cloud, which keeps its data points. */
@RunWith(RobolectricTestRunner.class)
public class ThingDevicePluginTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        // Port 0 lets the server choose a free port; the real address is read back with url() on
        // the next lines.
        cloud = new CloudServer(0);
        cloud.start();
        // The cloud address travels as a system property, which is why stopCloud clears it again.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // the user has agreed to the privacy terms: the app lets cloud calls through
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        // Dropping the session keeps one test's sid from signing the next test's calls.
        FenriRaNetWork.setSession(null);
    }

    /**
     * Polls up to 500 rounds, each running queued main-looper tasks and then sleeping 20 ms, so
     * about ten seconds in all. Callbacks posted to the main thread only run during these idles.
     * The test fails with "no answer" if slot 0 is still null when the rounds run out.
     */
    private static void await(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer[0]);
    }

    /**
     * Sends one cloud API call with a single named field plus a fixed password field and waits for
     * the reply. The session flag chooses whether the call needs the current sid. On failure the
     * slot holds the error code instead of data, so the instanceof assertion fails and prints that
     * code.
     */
    private static JSONObject call(String api, String key, Object value, boolean session) throws InterruptedException {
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
        await(answer);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof JSONObject);
        return (JSONObject) answer[0];
    }

    /**
     * Publishes a data-point JSON string. The result is Boolean.TRUE on success, or the error code
     * string on failure, so one assertEquals can check either outcome.
     */
    private static Object publish(IThingDevice device, String dps) throws InterruptedException {
        final Object[] answer = new Object[1];
        device.publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                answer[0] = code;
            }

            @Override
            public void onSuccess() {
                answer[0] = Boolean.TRUE;
            }
        });
        await(answer);
        return answer[0];
    }

    @Test
    public void commandsReachTheDeviceThroughTheCloud() throws Exception {
        // Registration returns the new sid in its data; making it the session lets the later
        // session-bound calls act as this user.
        FenriRaNetWork.setSession(call("thing.m.user.email.register", "email", "ann@example.com", false).getString("sid"));
        // Binding lamp1 to the user in the cloud is what lets the later publishes and the
        // device.get call find it.
        call("thing.m.device.user.bind", "devId", "lamp1", true);

        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        IThingDevice lamp = plugin.newDeviceInstance("lamp1");
        final String[] update = new String[1];
        lamp.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                update[0] = devId + " " + dpStr;
            }

            @Override
            public void onRemoved(String devId) {
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
            }
        });

        // The second publish changes only data point 2. The listener keeps only the latest update,
        // so it must read lamp1 with the second payload. The cloud merges both publishes, so dp 1
        // stays true from the first and dp 2 is 70 from the second.
        assertEquals(Boolean.TRUE, publish(lamp, "{\"1\":true,\"2\":40}"));
        assertEquals(Boolean.TRUE, publish(lamp, "{\"2\":70}"));
        assertEquals("lamp1 {\"2\":70}", update[0]);
        JSONObject dps = call("thing.m.device.get", "devId", "lamp1", true).getJSONObject("dps");
        assertEquals(Boolean.TRUE, dps.getBoolean("1"));
        assertEquals(70, dps.getIntValue("2"));

        // This id was never bound, so the publish fails and the error code itself becomes the
        // result.
        assertEquals("RECORD_NOT_FOUND", publish(plugin.newDeviceInstance("nothing"), "{\"1\":true}"));
    }

    /**
     * Runs a scene through the gateway model, using the same TRUE-or-error-code answer convention
     * as publish.
     */
    private static Object runScene(DevModel gateway, String sceneId) throws InterruptedException {
        final Object[] answer = new Object[1];
        gateway.localSceneExecuteNew(sceneId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                answer[0] = code;
            }

            @Override
            public void onSuccess() {
                answer[0] = Boolean.TRUE;
            }
        });
        await(answer);
        return answer[0];
    }

    @Test
    public void aGatewayRunsTheScenesThatTheCloudHolds() throws Exception {
        FenriRaNetWork.setSession(call("thing.m.user.email.register", "email", "bob@example.com", false).getString("sid"));
        // Only scene1 is added for this user, so asking the gateway for scene2 must come back not
        // found.
        call("thing.m.linkage.rule.add", "id", "scene1", true);

        DevModel gateway = PluginManager.service(IThingDevicePlugin.class).getDevModel(RuntimeEnvironment.getApplication(), "gw1");
        assertEquals(Boolean.TRUE, runScene(gateway, "scene1"));
        assertEquals("RECORD_NOT_FOUND", runScene(gateway, "scene2"));
    }

    @Test
    public void theDeviceListReadsDevicesFromTheCloud() throws Exception {
        FenriRaNetWork.setSession(call("thing.m.user.email.register", "email", "cy@example.com", false).getString("sid"));
        call("thing.m.device.user.bind", "devId", "plug1", true);
        IThingDeviceListManager list = PluginManager.service(IThingDevicePlugin.class).getFenriRaDeviceInstance();

        final Object[] answer = new Object[1];
        IThingDataCallback<DeviceBean> callback = new IThingDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean device) {
                answer[0] = device;
            }

            @Override
            public void onError(String code, String message) {
                answer[0] = code;
            }
        };
        // queryDev fetches the device from the cloud. The same bean object must then be served
        // from getDev, which assertSame checks by identity.
        list.queryDev("plug1", callback);
        await(answer);
        assertEquals("plug1", ((DeviceBean) answer[0]).getDevId());
        assertSame(answer[0], list.getDev("plug1"));

        // The slot is reset so that await waits for the second callback instead of seeing the
        // first answer at once.
        answer[0] = null;
        list.queryDev("nothing", callback);
        await(answer);
        assertEquals("RECORD_NOT_FOUND", answer[0]);
        // A failed query leaves nothing cached under that id.
        assertNull(list.getDev("nothing"));

        // the user signs out: what the list held is gone
        list.onDestroy();
        // After onDestroy the list no longer holds the device it had cached.
        assertNull(list.getDev("plug1"));
    }
}
