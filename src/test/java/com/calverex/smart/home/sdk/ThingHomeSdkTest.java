/*
 * Runs the home SDK against a local cloud server: the home manager, a home instance, the data
 * instance and the activator. Setup starts the server, agrees to the privacy terms, points the
 * network layer at the server's URL and clears any session. Each test calls signIn first, which
 * registers a new user so the calls that follow carry a session. Callbacks put their outcome into
 * a one-slot array that awaitAll polls. Success stores a bean or token and failure stores a string
 * or the Integer 1, so the checks test the type and print the slot when they fail.
 */
package com.calverex.smart.home.sdk;

import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cloud.CloudServer;

/** A home made through the SDK's manager reaches the cloud and is read back as one home's detail. */
@RunWith(RobolectricTestRunner.class)
public class ThingHomeSdkTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // the app holds every cloud call back until the privacy terms are agreed
        UserAgreeScenarioType.startUserAgree();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Polls at most 500 rounds of draining the main looper and sleeping 20 ms. It fails with "no
     * answer" if nothing arrived and leaves the value in the slot for the caller.
     */
    private static void awaitAll(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer[0]);
    }

    /**
     * An error is stored as "code message", so an assertTrue that fails shows both through
     * String.valueOf.
     */
    private static IThingHomeResultCallback into(final Object[] answer) {
        return new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                answer[0] = bean;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                answer[0] = errorCode + " " + errorMsg;
            }
        };
    }

    /**
     * Registers with the session requirement off and installs the answered sid as the session. A
     * failure stores the Integer 1, so the instanceof String check fails at once and does not wait
     * out the poll.
     */
    private static void signIn() throws Exception {
        final Object[] sid = new Object[1];
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "ann@example.com");
        register.putPostData("passwd", "secret");
        new Business().asyncRequest(register, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject user, String apiName) {
                sid[0] = user.getString("sid");
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject user, String apiName) {
                sid[0] = 1;
            }
        });
        awaitAll(sid);
        assertTrue(sid[0] instanceof String);
        FenriRaNetWork.setSession((String) sid[0]);
    }

    @Test
    public void aCreatedHomeIsKeptByTheCloudAndReadBack() throws Exception {
        signIn();

        Object[] created = new Object[1];
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 2.35, 48.85, "Paris", null, into(created));
        awaitAll(created);
        assertTrue(String.valueOf(created[0]), created[0] instanceof HomeBean);
        // The created bean carries the id the cloud gave the home. The detail is then read back
        // under that id and must have the same name and id.
        long homeId = ((HomeBean) created[0]).getHomeId();

        Object[] detail = new Object[1];
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(into(detail));
        awaitAll(detail);
        assertTrue(String.valueOf(detail[0]), detail[0] instanceof HomeBean);
        assertEquals("Flat", ((HomeBean) detail[0]).getName());
        assertEquals(homeId, ((HomeBean) detail[0]).getHomeId());
        // the data instance holds the home (a home list that another component asks for meanwhile puts a new bean for it)
        HomeBean kept = ThingHomeSdk.getDataInstance().getHomeBean(homeId);
        assertNotNull(kept);
        assertEquals("Flat", kept.getName());
    }

    /** The pairing interface, found through the activator plug-in's registry line, gets a home's token from the cloud. */
    @Test
    public void aPairingTokenComesFromTheCloud() throws Exception {
        signIn();
        final Object[] token = new Object[1];
        // The activator instance is reached through ThingHomeSdk. Its result arrives in the same
        // one-slot way: the token string on success, or 1 on failure.
        ThingHomeSdk.getActivatorInstance().getActivatorToken(7L, new IThingActivatorGetToken() {
            @Override
            public void onSuccess(String value) {
                token[0] = value;
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                token[0] = 1;
            }
        });
        awaitAll(token);
        // The token must be a non-empty String, which rules out both the failure marker and an
        // empty answer.
        assertTrue(String.valueOf(token[0]), token[0] instanceof String && !((String) token[0]).isEmpty());
    }
}
