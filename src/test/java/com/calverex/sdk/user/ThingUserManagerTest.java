/*
 * Registers a user on a local cloud server, hands the returned user to the user plug-in's
 * instance, and logs out through the cloud. It checks the session and the listener events at each
 * step. startCloud agrees to the terms before pointing the network at the server, then initialises
 * the launcher; stopCloud clears the host URL again. Asynchronous answers are collected in lists
 * that await polls while pumping the main looper.
 */
package com.calverex.sdk.user;

import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/** The user plugin's user instance keeps the signed-in user, hands its session on and logs out at the cloud. */
@RunWith(RobolectricTestRunner.class)
public class ThingUserManagerTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // the app holds every cloud call back until the privacy terms are agreed
        UserAgreeScenarioType.startUserAgree();
        // The server's real address, including the port it chose when started.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopCloud() {
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
    }

    /**
     * Polls up to 500 rounds of looper idling plus a 20 ms sleep, about ten seconds, and fails
     * with "no answer" if the list is still empty.
     */
    private static void await(List<?> answers) throws InterruptedException {
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertFalse("no answer", answers.isEmpty());
    }

    @Test
    public void aSignedInUserIsKeptUntilLogout() throws Exception {
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "ann@example.com");
        register.putPostData("passwd", "secret");
        List<JSONObject> registered = new ArrayList<>();
        new Business().asyncRequest(register, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                registered.add(data);
            }

            // A failed registration adds nothing, so await fails with "no answer" rather than the
            // test going on without a user.
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
            }
        });
        await(registered);
        // The registration data is converted into a User; its sid is expected to become the
        // network session once the user is logged in.
        User signedIn = registered.get(0).toJavaObject(User.class);

        IThingUserPlugin plugin = PluginManager.service(IThingUserPlugin.class);
        List<String> heard = new ArrayList<>();
        // Both listeners are registered before loginSuccess, so the login and the later logout are
        // each heard once, in that order.
        plugin.registerLoginSuccessListener(() -> heard.add("login"));
        plugin.registerLogoutListener(() -> heard.add("logout"));
        IThingUser users = plugin.getUserInstance();
        // loginSuccess keeps the user and installs its sid as the network session, which the next
        // three assertions check.
        users.loginSuccess(signedIn);
        assertTrue(users.isLogin());
        assertEquals("ann@example.com", users.getUser().getUsername());
        assertEquals(signedIn.getSid(), FenriRaNetWork.getSession());

        List<String> loggedOut = new ArrayList<>();
        // Logout goes through the cloud. onError stores the code, so the later "ok" assertion
        // shows which code came back.
        users.logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                loggedOut.add("ok");
            }

            @Override
            public void onError(String code, String error) {
                loggedOut.add(code);
            }
        });
        await(loggedOut);
        assertEquals("ok", loggedOut.get(0));
        assertFalse(users.isLogin());
        // A successful logout clears the network session as well as the login state.
        assertNull(FenriRaNetWork.getSession());
        assertEquals(List.of("login", "logout"), heard);
    }
}
