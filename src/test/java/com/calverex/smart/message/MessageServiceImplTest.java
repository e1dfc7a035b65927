/*
 * Runs the message service and the push start-up step against a local CloudServer, whose url
 * becomes the network layer's host, with a freshly registered user's session set. Each test first
 * ends stray calls and sets that session again, because an answer to an earlier call could sign
 * the user out. Asynchronous answers are awaited by idling the main looper in 20 ms steps, at most
 * 500 times, until a preference or a callback value appears. Teardown stops the server and resets
 * the static agreement flags, so the next test starts unagreed.
 */
package com.calverex.smart.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.message.api.MessageService;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.PushType;
import com.tuya.smart.message.MessageManagerPipeline;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import cloud.CloudServer;

/**
 * The message service reads the user's push switch from the cloud once and answers from it; the
 * start-up step of the old push scheme turns family pushes off once.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceImplTest {
    /**
     * Made and started in startCloud for each test and stopped in stopCloud.
     */
    private CloudServer cloud;
    /**
     * Session id of the user registered in startCloud; signedInAgain puts it back on the network
     * layer.
     */
    private String sid;

    @Before
    public void startCloud() throws Exception {
        // an earlier test's calls, answered here with their stale session, would sign this test's user out
        com.smart.app.SignInTest.endCalls();
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // The session is cleared before sign-up, so the register call, which needs none, carries
        // no old sid.
        FenriRaNetWork.setSession(null);
        // The agreement is started before any request is made; stopCloud resets its static flags
        // by reflection.
        UserAgreeScenarioType.startUserAgree();
        sid = signUp();
        FenriRaNetWork.setSession(sid);
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopCloud() {
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        // The flags are static and outlive this test, so they are set back to false here.
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", false);
    }

    @Test
    public void messagesAreSupportedOnceThePushSwitchIsRead() throws Exception {
        signedInAgain();
        MessageService service = MicroContext.findServiceByInterface(MessageService.class.getName());
        // not read yet: it asks the cloud and says no for now
        assertFalse(service.isMessageSupported());
        // The loop ends as soon as "push_status_requesed" is true, which marks the cloud's answer
        // as read. Otherwise it gives up after 500 rounds, and the next assertion then fails.
        for (int i = 0; i < 500 && !PreferencesUtil.getBoolean("push_status_requesed", false); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // pushes the user never turned off are on
        assertTrue(service.isMessageSupported());
    }

    @Test
    public void theOldPushSchemeTurnsFamilyPushesOffOnce() throws Exception {
        signedInAgain();
        new MessageManagerPipeline().run();
        // The preference is read with a default of true, so a key that has not been written yet
        // keeps the loop waiting until the step stores false.
        for (int i = 0; i < 500 && PreferencesUtil.getBoolean("nodisturb_switch_family", true); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertFalse(PreferencesUtil.getBoolean("nodisturb_switch_family", true));
        // The pipeline's own calls may still be answered, so the session is set again before the
        // cloud is asked.
        signedInAgain();
        // Family pushes are now off while alarm pushes are still on, so the step changed only the
        // family type.
        assertEquals(Boolean.FALSE, pushStatus(PushType.PUSH_FAMILY));
        assertEquals(Boolean.TRUE, pushStatus(PushType.PUSH_ALARM));
    }

    /** A call of an earlier test answered with its stale session signs the user out (needLogin): such calls end, and the session is this test's again. */
    private void signedInAgain() throws InterruptedException {
        com.smart.app.SignInTest.endCalls();
        FenriRaNetWork.setSession(sid);
    }

    private static Boolean pushStatus(PushType type) throws Exception {
        // A one-element array lets the anonymous callback hand back its value; null means no
        // answer yet.
        final Boolean[] open = new Boolean[1];
        ThingHomeSdk.getPushInstance().getPushStatusByType(type, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                open[0] = result;
            }

            // Errors are ignored, so a failed call leaves null and the method returns null once
            // the wait runs out.
            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        for (int i = 0; i < 500 && open[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return open[0];
    }

    /**
     * Registers a new account through the register API and returns the sid from its answer; the
     * call is asynchronous and awaited by polling.
     */
    private String signUp() throws Exception {
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "ann@example.com");
        register.putPostData("passwd", "secret");
        final JSONObject[] user = new JSONObject[1];
        new Business().asyncRequest(register, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                user[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
            }
        });
        for (int i = 0; i < 500 && user[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A failure callback leaves user[0] null, so the test stops here instead of throwing on
        // getString.
        assertTrue(user[0] != null);
        return user[0].getString("sid");
    }
}
