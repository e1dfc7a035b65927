/*
 * Drives the settings screen's log-out button against a local CloudServer. Setup points the
 * network layer at the server with no session. The test registers an account to obtain a session
 * id, saves a user with it, opens the settings screen by route and clicks log-out. waitFor pumps
 * the main looper while it polls, and call turns Business.asyncRequest into a blocking call that
 * returns the data or the error code. Teardown destroys the screen, removes the user and clears
 * host and session, so no state is left for the next test.
 */
package com.tuya.smart.personal.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import cloud.CloudServer;
import unnamed.AppResources3;

/**
 * The settings screen's log-out button: the logout service signs the user out at the cloud's
 * stand-in, forgets the user and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingLogoutTest {
    private CloudServer cloud;
    private ActivityController<SettingActivity> screen;

    @Before
    public void startCloud() throws Exception {
        // an earlier test's calls, answered here with their stale session, would sign this test's user out
        com.smart.app.SignInTest.endCalls();
        cloud = new CloudServer(0);
        // Started before its url() is handed to the network layer, so every request of the test
        // goes to this server.
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Overwrites Matrix's AppMethodBeat static status through reflection before any settings
        // screen is built here.
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() {
        // Null when the test failed before the screen was built.
        if (screen != null) {
            screen.destroy();
        }
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Up to 1500 passes of 20 ms each, that is 30 s. Each pass runs pending main-looper work, so
     * callbacks posted there can fire, and sleeps so the network thread can progress. If the
     * condition is still false afterwards, the test fails with "no answer".
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // up to 30 s: in the whole suite the calls of earlier tests can still hold the network executor
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /**
     * The one-slot array is written from the listener. It holds the JSONObject on success or the
     * error code on failure, and callers tell the two apart with instanceof. A success with null
     * data leaves the slot null, so waitFor fails.
     */
    private static Object call(ApiParams params) throws InterruptedException {
        Object[] answer = new Object[1];
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) { answer[0] = data; }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) { answer[0] = bizResponse.getErrorCode(); }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void theLogOutButtonSignsTheUserOutAndClosesTheScreen() throws Exception {
        // Registration needs no session, because none exists yet. Its answer carries the sid that
        // the rest of the test signs in with.
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "leaving@example.com");
        register.putPostData("passwd", "secret");
        JSONObject account = (JSONObject) call(register);
        String sid = account.getString("sid");
        FenriRaNetWork.setSession(sid);
        User user = new User();
        user.setSid(sid);
        user.setEmail("leaving@example.com");
        ThingUserManager.getInstance().saveUser(user);
        // A successful info.get proves that the server accepts the session before log-out, so the
        // failing call at the end is due to the log-out.
        assertTrue(call(new ApiParams("thing.m.user.info.get", "1.0")) instanceof JSONObject);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "setting"));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        // Kept in the field so that teardown destroys the screen even when an assertion fails.
        screen = Robolectric.buildActivity(SettingActivity.class, started).setup();
        SettingActivity page = screen.get();
        assertNotNull(page.findViewById(AppResources3.id.btn_logout));
        // a call of an earlier test answered meanwhile with its stale session signs the user out
        // (needLogin): let such calls end, then the user is the signed-in one again
        com.smart.app.SignInTest.endCalls();
        FenriRaNetWork.setSession(sid);
        ThingUserManager.getInstance().saveUser(user);
        page.findViewById(AppResources3.id.btn_logout).performClick();

        // Log-out completes asynchronously. The screen finishing marks its end, and only then is
        // the signed-in state checked.
        waitFor(page::isFinishing);
        assertFalse(ThingUserManager.getInstance().isLogin());
        // the cloud has ended the session too
        FenriRaNetWork.setSession(sid);
        assertFalse(call(new ApiParams("thing.m.user.info.get", "1.0")) instanceof JSONObject);
    }
}
