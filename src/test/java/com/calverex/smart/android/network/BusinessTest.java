/*
 * Drives Business against a local CloudServer and checks what comes back on the main thread. Each
 * test sends ApiParams through one of Business's async methods. Answer receives the outcome, and
 * its await pumps the Robolectric main looper until something arrives. All tests share
 * FenriRaNetWork's static host URL, app context, session and sign-in listener. startCloud must run
 * before any call, because it sets the host URL and app context and clears the session. stopCloud
 * resets the host URL and the listener so the next test starts fresh.
 */
package com.calverex.smart.android.network;

import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import cloud.CloudServer;

/** Business's calls to the cloud stand-in: what is sent is kept and read back, and the session rules. */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest {
    private CloudServer cloud;
    private final Business business = new Business();

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // the app holds every cloud call back until the privacy terms are agreed
        UserAgreeScenarioType.startUserAgree();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Clearing the session makes each test start signed out. The refused call at the start of
        // the session test depends on this.
        FenriRaNetWork.setSession(null);
    }

    @After
    public void stopCloud() {
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        // The sign-in listener is static, so a listener left by one test would count the next
        // test's sign-in requests.
        FenriRaNetWork.setOnNeedLoginListener(null);
    }

    /** Waits for the answer that Business hands to the main thread. */
    static class Answer<T> implements Business.ResultListener<T> {
        /**
         * Either callback sets this field. await treats a non-null response as the end of the
         * call, so it also detects a failure.
         */
        BusinessResponse response;
        T data;
        /**
         * Stays false on failure, because only onSuccess sets it.
         */
        boolean success;

        @Override
        public void onSuccess(BusinessResponse bizResponse, T data, String apiName) {
            this.response = bizResponse;
            this.data = data;
            this.success = true;
        }

        @Override
        public void onFailure(BusinessResponse bizResponse, T data, String apiName) {
            // On failure the data field is left untouched, so callers read the error through
            // response.getErrorCode.
            this.response = bizResponse;
        }

        Answer<T> await() throws InterruptedException {
            // Tries up to 500 rounds with a 20 ms sleep each, about ten seconds in all. Each round
            // runs the main looper's queued tasks so that Business's posted callback can fire.
            for (int i = 0; i < 500 && response == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertNotNull("no answer", response);
            return this;
        }
    }

    /**
     * Registers an account with the session check turned off, since no session exists yet, and
     * returns the sid from the answer. Callers pass that sid to FenriRaNetWork.setSession so later
     * calls pass the session check.
     */
    private String signUp() throws Exception {
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "ann@example.com");
        register.putPostData("passwd", "secret");
        Answer<JSONObject> user = new Answer<>();
        business.asyncRequest(register, JSONObject.class, user);
        assertTrue(user.await().success);
        return user.data.getString("sid");
    }

    @Test
    public void whatTheAppSendsIsKeptAndParsedBack() throws Exception {
        FenriRaNetWork.setSession(signUp());

        ApiParams add = new ApiParams("thing.m.location.add", "2.0");
        add.putPostData("name", "Flat");
        add.putPostData("lon", 2.35);
        Answer<JSONObject> added = new Answer<>();
        business.asyncRequest(add, JSONObject.class, added);
        // The homeId the cloud assigned is read as a long so that it can be compared with the
        // listed entry below.
        long homeId = added.await().data.getLongValue("homeId");
        assertTrue(added.success);

        ApiParams list = new ApiParams("thing.m.location.list", "2.1");
        Answer<ArrayList<JSONObject>> homes = new Answer<>();
        // asyncArrayList takes the element class, and the answer arrives as an ArrayList of
        // JSONObject, one entry per stored home.
        business.asyncArrayList(list, JSONObject.class, homes);
        assertTrue(homes.await().success);
        assertEquals(1, homes.data.size());
        assertEquals("Flat", homes.data.get(0).getString("name"));
        assertEquals(homeId, homes.data.get(0).getLongValue("homeId"));

        // A cloud error comes back as a failure with the cloud's code and message.
        ApiParams remove = new ApiParams("thing.m.location.remove", "1.0");
        // Only one home exists, so homeId + 1 names a home that was never added. For example, 7
        // becomes 8.
        remove.putPostData("homeId", homeId + 1);
        Answer<Boolean> removed = new Answer<>();
        business.asyncRequestBoolean(remove, removed);
        assertEquals("RECORD_NOT_FOUND", removed.await().response.getErrorCode());
        assertEquals(false, removed.success);
    }

    @Test
    public void aLostOrInvalidSessionSendsTheUserToSignIn() throws Exception {
        // Without a session the call is refused before it is sent.
        Answer<JSONObject> noSession = new Answer<>();
        business.asyncRequest(new ApiParams("thing.m.location.list", "1.0"), noSession);
        assertEquals("USER_SESSION_LOSS", noSession.await().response.getErrorCode());

        // A session that the cloud doesn't know: Business asks the app to sign in again.
        final int[] signIns = {0};
        // A one-element array lets the lambda count calls, because a captured local must be
        // effectively final.
        FenriRaNetWork.setOnNeedLoginListener(context -> signIns[0]++);
        FenriRaNetWork.setSession("stale");
        Answer<JSONObject> stale = new Answer<>();
        business.asyncRequest(new ApiParams("thing.m.location.list", "1.0"), stale);
        // The code is Business's own BUSINESS_NEED_LOGIN, not the cloud's error code.
        assertEquals(Business.BUSINESS_NEED_LOGIN, stale.await().response.getErrorCode());
        // The looper is run once more before counting, because the sign-in listener may be queued
        // after the answer.
        ShadowLooper.idleMainLooper();
        assertEquals(1, signIns[0]);
    }
}
