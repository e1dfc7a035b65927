/*
 * These tests drive the sweeper plug-in against a local CloudServer. setUp starts the server and
 * points the network layer at it. It then registers an account, saves a user carrying the returned
 * sid and uid, resolves the plug-in through PluginManager and takes its sweeper. Each test first
 * stores data in the cloud with call, then invokes one asynchronous sweeper method and blocks in
 * waitFor until a callback fills a one-slot array. The static sid links setUp to call, and
 * tearDown undoes each global setting that setUp made.
 */
package com.tuya.sdk.sweeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.ITuyaSweeper;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaSweeperPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The sweeper plug-in, as the components table (thing_components.properties) hands it out: its
 * sweeper fetches a device's cloud store config and then gives its files' addresses, and asks the
 * cloud for the sweeper's current map and route.
 */
@RunWith(RobolectricTestRunner.class)
public class SweeperPluginTest {
    /**
     * Session id from the register call; it is static so the static call helper can attach it, and
     * tearDown nulls it so a later test never sends an old session.
     */
    private static String sid;
    private CloudServer cloud;
    private ITuyaSweeper sweeper;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        // This runs while sid is still null, which works only because call marks any api whose
        // name contains "register" as not needing a session.
        JSONObject account = call("thing.m.user.email.register", "email", "sweeper@example.com", "passwd", "secret");
        sid = account.getString("sid");
        User user = new User();
        user.setSid(sid);
        user.setUid(account.getString("uid"));
        ThingUserManager.getInstance().saveUser(user);
        ITuyaSweeperPlugin plugin = PluginManager.service(ITuyaSweeperPlugin.class);
        // The resolved object goes into the message, so a failure shows which class, or null, the
        // components table produced instead of TuyaSweeperPlugin.
        assertTrue("the components table's sweeper plug-in: " + plugin, plugin instanceof TuyaSweeperPlugin);
        sweeper = plugin.getSweeperInstance();
    }

    @After
    public void tearDown() {
        // JUnit runs tearDown even when setUp failed before the sweeper was taken, so the null
        // check stops a second exception from hiding the first.
        if (sweeper != null) {
            sweeper.onDestroy();
        }
        cloud.stop();
        // The host URL and saved user are global, so clearing them keeps a later test from
        // reaching this stopped server or session.
        FenriRaNetWork.setServiceHostUrl(null);
        ThingUserManager.getInstance().removeUser();
        sid = null;
    }

    @Test
    public void theCloudConfigGivesTheAddressesOfTheSweepersFiles() throws Exception {
        call("thing.m.sweeper.cloud.config.save", "bucket", "maps", "endpoint", "https://files.example");
        // No config has been fetched yet, so no endpoint is known and even a named bucket gives no
        // address.
        assertNull("a file address before the config is fetched", sweeper.getCloudFileUrl("maps", "a.bin"));
        // A one-element array lets the anonymous callback hand its result to the test thread,
        // which polls it.
        String[] answer = new String[1];
        sweeper.updateCloudConfig("sw1", new ITuyaCloudConfigCallback() {
            @Override
            public void onConfigSuccess(String json) {
                answer[0] = json;
            }

            @Override
            public void onConfigError(String code, String error) {
                // Failure text goes into the same slot so that waitFor stops at once, and the
                // parse on the next lines then fails with the code and message visible.
                answer[0] = "thing.m.sweeper.cloud.config.get failed: " + code + " " + error;
            }
        });
        waitFor(() -> answer[0] != null);
        assertEquals("https://files.example", JSONObject.parseObject(answer[0]).getString("endpoint"));
        assertEquals("https://files.example/maps/layout/a.bin", sweeper.getCloudFileUrl("", "layout/a.bin"));
    }

    @Test
    public void theCurrentPathIsTheCloudsLatestMapAndRoute() throws Exception {
        call("thing.m.sweeper.current.path.save", "mapPath", "sw1/map.bin", "routePath", "sw1/route.bin");
        Object[] answer = new Object[1];
        sweeper.getSweeperCurrentPath("sw1", new ITuyaResultCallback<SweeperPathBean>() {
            @Override
            public void onSuccess(SweeperPathBean result) {
                answer[0] = result;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                answer[0] = "thing.m.sweeper.current.path.get failed: " + errorCode + " " + errorMessage;
            }
        });
        waitFor(() -> answer[0] != null);
        // On error the slot holds the failure text, which becomes the assertion message.
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof SweeperPathBean);
        assertEquals("sw1/map.bin", ((SweeperPathBean) answer[0]).getMapPath());
        assertEquals("sw1/route.bin", ((SweeperPathBean) answer[0]).getRoutePath());
    }

    /**
     * Polls at most 500 times, about 10 s of sleep in all, idling the main looper each round so
     * callbacks posted there run; on timeout it returns quietly and the caller's next check fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * values are alternating key/value pairs, so ("bucket", "maps", "endpoint", url) posts two
     * fields; an odd count throws on values[i + 1].
     */
    private static JSONObject call(String api, Object... values) throws InterruptedException {
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        params.setSession(sid);
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        new Business().asyncRequest(params, Object.class, new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse response, Object data, String apiName) {
                // Data that is not a JSONObject becomes an empty one, so a success stays distinct
                // from a failure, which stores a String.
                answer[0] = data instanceof JSONObject ? data : new JSONObject();
            }

            @Override
            public void onFailure(BusinessResponse response, Object data, String apiName) {
                answer[0] = apiName + " failed: " + response.getErrorCode() + " " + response.getErrorMsg();
            }
        });
        waitFor(() -> answer[0] != null);
        // The slot holds either failure text or null after a timeout, and either one becomes the
        // AssertionError's message.
        if (!(answer[0] instanceof JSONObject)) {
            throw new AssertionError(String.valueOf(answer[0]));
        }
        return (JSONObject) answer[0];
    }
}
