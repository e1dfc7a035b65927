/*
 * Runs the app-flip link activity against a local CloudServer, first signed out and then signed
 * in. startCloud starts the server, points the network layer's host and app context at it, and
 * initialises the launcher agent, and stopCloud stops the server and clears the host. The test
 * signs out any user left signed in and opens the activity to see it keep the caller's client id
 * and start sign-in. It then registers a user on the server, signs that user in, and delivers both
 * the sign-in intent and a fresh launch to check that each is refused with the same error.
 */
package com.calverex.smart.google_flip.view;

import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.sdk.api.IThingUser;
import com.calverex.stencil.utils.PreferencesGlobalUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cloud.CloudServer;

/**
 * The app-flip link screen: signed out it keeps the caller's client id and opens sign-in; signed
 * in it refuses a caller that is no signed Google app.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleFlipAuthTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // the app holds every cloud call back until the privacy terms are agreed
        UserAgreeScenarioType.startUserAgree();
        // The host comes from cloud.url(), so every request in this test goes to this server.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopCloud() {
        cloud.stop();
        // The host is static, so clearing it keeps a later test from sending calls to a server
        // that has stopped.
        FenriRaNetWork.setServiceHostUrl(null);
    }

    /**
     * The CLIENT_ID extra is the caller's id that the signed-out screen is expected to store.
     */
    private static Intent flip() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoogleFlipAuthActivity.class);
        intent.putExtra("CLIENT_ID", "flip-client");
        return intent;
    }

    /**
     * Waits for a callback to fill answer[0] by idling the main looper and sleeping 20 ms, up to
     * 500 rounds, which is roughly ten seconds plus idling time. Idling runs whatever was posted
     * to the main thread, so a result delivered there can arrive. The wait fails with "no answer"
     * if nothing comes.
     */
    private static void await(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer[0]);
    }

    @Test
    public void theLinkWaitsForSignInThenRefusesAnUnverifiedCaller() throws Exception {
        IThingUser users = PluginManager.service(IThingUserPlugin.class).getUserInstance();
        // A user left signed in would skip the signed-out case, so the test signs out first;
        // either callback fills out[0], so an error code also ends the wait.
        if (users.isLogin()) {
            final Object[] out = new Object[1];
            users.logout(new ILogoutCallback() {
                @Override
                public void onSuccess() {
                    out[0] = "ok";
                }

                @Override
                public void onError(String code, String error) {
                    out[0] = code;
                }
            });
            await(out);
        }

        // Signed out: the caller's client id is kept and sign-in opens.
        ActivityController<GoogleFlipAuthActivity> waitingScreen =
                Robolectric.buildActivity(GoogleFlipAuthActivity.class, flip()).setup();
        GoogleFlipAuthActivity waiting = waitingScreen.get();
        assertFalse(waiting.isFinishing());
        assertEquals("flip-client", PreferencesGlobalUtil.getString("google_flip_client_id"));
        assertTrue(PreferencesGlobalUtil.getBoolean("google_flip_is_from_google"));
        // Sign-in is started through the application context, so its intent is read from the
        // application's shadow rather than the activity's.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Signed in: a caller that is no signed Google app is refused.
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        // No session exists yet, so register must not require one; its success data is read as a
        // User below.
        register.setSessionRequire(false);
        register.putPostData("email", "flip@example.com");
        register.putPostData("passwd", "secret");
        final Object[] user = new Object[1];
        new Business().asyncRequest(register, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                user[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                // A failure stores the BusinessResponse instead of data, so the JSONObject cast
                // after the wait fails rather than the test hanging.
                user[0] = bizResponse;
            }
        });
        await(user);
        // The registered user is handed to loginSuccess, so the screens below run signed in.
        users.loginSuccess(((JSONObject) user[0]).toJavaObject(User.class));

        // Sign-in comes back through a new intent: now signed in, the caller is checked and refused.
        waitingScreen.newIntent(new Intent(flip()).putExtra("fromLogin", true));
        assertTrue(waiting.isFinishing());
        // The refusal is read from the ERROR_DESCRIPTION extra of the activity's result intent.
        assertEquals("CLIENT_VERIFICATION_FAILED",
                shadowOf(waiting).getResultIntent().getStringExtra("ERROR_DESCRIPTION"));

        // A fresh launch while signed in, with no fromLogin extra, must be refused during setup.
        GoogleFlipAuthActivity activity =
                Robolectric.buildActivity(GoogleFlipAuthActivity.class, flip()).setup().get();
        assertTrue(activity.isFinishing());
        // Result code -2 and ERROR_CODE 8 are the values this refusal is expected to carry; the
        // default of 0 makes a missing extra fail the check.
        assertEquals(-2, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("CLIENT_VERIFICATION_FAILED", result.getStringExtra("ERROR_DESCRIPTION"));
        assertEquals(8, result.getIntExtra("ERROR_CODE", 0));
    }
}
