/*
 * Runs the mall module against a local CloudServer. setUp points the network layer at the server,
 * agrees to the user terms and starts the launcher agent. The test registers a user, saves a mall
 * entrance through the cloud API and fires login events through the scheme service. Cloud answers
 * arrive asynchronously, so call and waitFor pump the main looper until an answer comes or about
 * 10 s pass. tearDown sends a sign-out before stopping the server, so the service's mall state
 * doesn't carry into other tests.
 */
package com.calverex.smart.thingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.thingmall.api.ThingMallService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The mall service (ThingMallService in the service table): a sign-in (the module table's
 * MallModuleApp on global_user_event) asks the cloud for the user's mall entrance, so the service
 * then tells that the user has a mall and gives its links; a sign-out forgets them.
 */
@RunWith(RobolectricTestRunner.class)
public class MallServiceTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The property is taken from the running server's url(), so the server must be started
        // first.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // The session is cleared so the register call runs without one left by an earlier test.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        MicroContext.<SchemeService>getService(SchemeService.class.getName()).sendEvent("global_user_event", login(false));
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void aSignInGetsTheUsersMallAndASignOutForgetsIt() throws Exception {
        // The register answer's sid becomes the session for the entrance save and for the mall
        // lookup that the sign-in triggers.
        FenriRaNetWork.setSession(call("thing.m.user.email.register", "email", "shop@example.com", "passwd", "secret").getString("sid"));
        call("thing.m.mall.entrance.save", "enabled", true, "homeUrl", "https://mall.example.com/home",
                "userCenterUrl", "https://mall.example.com/me");
        ThingMallService mall = MicroContext.getService(ThingMallService.class.getName());
        assertNotNull(mall);
        SchemeService scheme = MicroContext.getService(SchemeService.class.getName());

        scheme.sendEvent("global_user_event", login(true));
        // The mall lookup finishes after sendEvent returns, so the test waits on isSupportMall
        // before it reads the links.
        waitFor(mall::isSupportMall);
        assertTrue(mall.isUserCenterShowMall());
        assertEquals("https://mall.example.com/home", mall.getMallHomeUrl());
        assertEquals("https://mall.example.com/me", mall.getMallUserCenterUrl());

        scheme.sendEvent("global_user_event", login(false));
        // Sign-out is checked straight after sendEvent, with no wait.
        assertFalse(mall.isSupportMall());
        assertNull(mall.getMallUserCenterUrl());
    }

    private static Bundle login(boolean login) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("login", login);
        return bundle;
    }

    private static JSONObject call(String api, Object... values) throws InterruptedException {
        final Object[] answer = new Object[1];
        ApiParams params = new ApiParams(api, "1.0", "1");
        // Only register calls go without a session. Every other API here needs the session set
        // from register's sid.
        params.setSessionRequire(!api.contains("register"));
        // The values alternate key then value, so ("email", "a", "passwd", "b") posts two fields.
        // An odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        new Business().asyncRequest(params, Object.class, new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Object data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Object data, String apiName) {
                // On failure the error code is stored, so answer[0] becomes non-null either way
                // and the wait ends. A null error code would leave it waiting the full time.
                answer[0] = bizResponse.getErrorCode();
            }
        });
        waitFor(() -> answer[0] != null);
        // Anything other than a JSONObject, such as an error code string, yields an empty object.
        // getString("sid") on that empty object gives null.
        return answer[0] instanceof JSONObject ? (JSONObject) answer[0] : new JSONObject();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds of draining the main looper and sleeping 20 ms, about 10 s. On
        // timeout it returns quietly and leaves the caller's assertion to fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
