/*
 * Runs the application's start steps against a local cloud server. It checks that createApiConfig
 * without its flag picks the online environment, and that initializeSdk records the application
 * and the router scheme. It then checks that a registration is refused with message "401" until
 * startUserAgree, after which the same address registers. setUp removes any stored user and resets
 * the agreement flags by reflection, so each run starts as a fresh install.
 */
package com.calverex.smart.initializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sample.BuildConfig;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.app.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * The application's start, as SmartApplication.onCreate runs it: the environment is picked, then
 * the SDK and the router are wired with the build's keys. On a fresh install nobody is signed in,
 * so the start holds every cloud call back until the user agrees to the privacy terms.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The network layer's host points at the local server; stopCloud sets it back to null
        // after stopping the server.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ThingUserManager.getInstance().removeUser();
        // the agreement is the process's state: an earlier test in this JVM may have given it
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", false);
    }

    @After
    public void stopCloud() {
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
    }

    /** Registers an account at the cloud and answers the result, or the failure's message. */
    private static Object register(String email) throws InterruptedException {
        // Sent without a session. answers gets the JSONObject on success or the failure's error
        // message on failure, so a caller compares either a message string or the account data.
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", email);
        register.putPostData("passwd", "secret");
        List<Object> answers = new ArrayList<>();
        new Business().asyncRequest(register, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answers.add(data);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answers.add(bizResponse.getErrorMsg());
            }
        });
        // Up to 500 rounds of main-looper idle plus 20 ms, about ten seconds, before the assertion
        // reports no answer.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertFalse("no answer", answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void aFreshStartWiresTheSdkAndWaitsForThePrivacyTerms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With false as its flag, the config's environment must come out ONLINE.
        ApiConfig apiConfig = AppInitializer.createApiConfig(false, app);
        assertEquals(ApiConfig.EnvConfig.ONLINE, apiConfig.getEnvConfig());

        // The application passed here must come back from ThingSdk.getApplication, and the scheme
        // "fenriRa" from UrlRouter.getScheme.
        AppInitializer.initializeSdk(app, BuildConfig.THING_SMART_APPKEY, BuildConfig.THING_SMART_SECRET,
                apiConfig, "fenriRa", BuildConfig.THING_SMART_TTID, false);
        assertSame(app, ThingSdk.getApplication());
        assertEquals("fenriRa", UrlRouter.getScheme());

        // Same address both times: before the agreement the answer is the message "401". After
        // startUserAgree it is a JSONObject whose username is the address.
        assertEquals("401", register("ann@example.com"));
        UserAgreeScenarioType.startUserAgree();
        Object answer = register("ann@example.com");
        assertEquals("ann@example.com", ((JSONObject) answer).getString("username"));
    }
}
