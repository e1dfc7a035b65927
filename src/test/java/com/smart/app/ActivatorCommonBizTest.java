/*
 * Tests the activator's common biz service against a CloudServer whose url() becomes the network
 * layer's service host. startCloud runs before each test: it points FenriRaNetWork at that server,
 * clears the session, initializes the launcher and starts the user-agree scenario. stopCloud
 * undoes this and removes the saved user. Each asynchronous answer lands in a two-slot array, with
 * a success result in slot 0 and error text in slot 1, and await pumps the main looper until one
 * slot is filled. The first test registers and saves an account before it creates a home, so the
 * token and room calls run under that account's session.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.activator_skt_api.AbsActivatorCommonBiz;
import com.calverex.smart.activator_skt_api.ThingSktActivator;
import com.calverex.smart.activator_skt_api.bean.ThingActivatorSubRelationBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.bean.SigMeshBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import cloud.CloudServer;

/**
 * The activator's common biz service (AbsActivatorCommonBiz, registered in thing_services.properties) as the
 * activator switchboard ThingSktActivator finds it: a product's pairing token for a home comes from the cloud,
 * the home's rooms are its sub relations, and a SIG mesh query with no mesh known and none that can be made
 * reaches the caller as an error.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorCommonBizTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // From here on, requests go to this server; stopCloud resets the host to null so no later
        // test reaches a stopped server.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Starting without a session keeps a sid left by an earlier test out of the requests.
        FenriRaNetWork.setSession(null);
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() {
        // Removing the saved user keeps the first test's account out of the next test.
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void theSwitchboardsCommonBizGivesAProductsTokenAndTheHomesRooms() throws Exception {
        JSONObject account = register("commonbiz@example.com");
        User user = new User();
        user.setSid(account.getString("sid"));
        user.setUid(account.getString("uid"));
        // The sid goes both on the saved user and into the network session, so the home and
        // activator calls below run as this account.
        ThingUserManager.getInstance().saveUser(user);
        FenriRaNetWork.setSession(account.getString("sid"));
        // home[0] receives the HomeBean and home[1] the error text; the assert below prints
        // home[1] when creation failed.
        Object[] home = new Object[2];
        // Home "Attic" gets exactly one room, Kitchen, which is the single relation
        // getSubRelations must return below.
        ThingHomeSdk.getHomeManagerInstance().createHome("Attic", 0, 0, "", Collections.singletonList("Kitchen"),
                new IThingHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        home[0] = bean;
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        home[1] = "createHome failed: " + errorCode + " " + errorMsg;
                    }
                });
        await(home);
        assertNotNull(String.valueOf(home[1]), home[0]);
        long homeId = ((HomeBean) home[0]).getHomeId();

        AbsActivatorCommonBiz commonBiz = ThingSktActivator.INSTANCE.getCommonBiz();
        Object[] token = new Object[2];
        // Asks for a pairing token for product id p1 in this home; the test requires only that the
        // result is a non-empty String.
        commonBiz.startActivationForPid(homeId, "p1", listen(token));
        await(token);
        assertTrue("startActivationForPid failed: " + token[1], token[0] instanceof String && !((String) token[0]).isEmpty());

        // getSubRelations returns its list directly, with no callback, so the rooms are read
        // synchronously: one relation, named Kitchen.
        List<ThingActivatorSubRelationBean> rooms = commonBiz.getSubRelations(homeId);
        assertEquals("getSubRelations of home " + homeId, 1, rooms.size());
        assertEquals("Kitchen", rooms.get(0).getName());
    }

    @Test
    public void aSigMeshQueryWithNoMeshThatCanBeMadeIsAnError() throws Exception {
        Object[] mesh = new Object[2];
        // Mesh id 0 with no account or home set up; the explicit type argument binds listen to
        // SigMeshBean. The error text is built as code, space, message, so startsWith checks the
        // code.
        ThingSktActivator.INSTANCE.getCommonBiz().querySigMesh(0, ActivatorCommonBizTest.<SigMeshBean>listen(mesh));
        await(mesh);
        assertTrue("querySigMesh answered " + mesh[0] + " / " + mesh[1],
                String.valueOf(mesh[1]).startsWith("SIG_MESH_CREATE_UNSUPPORTED"));
    }

    /**
     * Each callback only writes into its array and never clears a slot, so one array serves one
     * call.
     */
    private static <T> IResultResponse<T> listen(Object[] answer) {
        return new IResultResponse<T>() {
            @Override
            public void onSuccess(T result) {
                answer[0] = result;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                answer[1] = errorCode + " " + errorMessage;
            }
        };
    }

    /**
     * Polls for at most 500 rounds of 20 ms, about 10 seconds. Each round runs pending main-looper
     * work in case the callback is posted to the main thread, and the method fails with "no
     * answer" if neither slot was filled.
     */
    private static void await(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer[0] == null && answer[1] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("no answer", answer[0] != null || answer[1] != null);
    }

    /**
     * Registers an email account with password "secret" through thing.m.user.email.register, sent
     * without a session, and returns the JSON answer whose sid and uid the first test reads.
     */
    private static JSONObject register(String email) throws InterruptedException {
        ApiParams params = new ApiParams("thing.m.user.email.register", "1.0");
        params.setSessionRequire(false);
        params.putPostData("email", email);
        params.putPostData("passwd", "secret");
        Object[] answer = new Object[2];
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer[1] = "register failed: " + bizResponse.getErrorCode();
            }
        });
        await(answer);
        assertNotNull(String.valueOf(answer[1]), answer[0]);
        return (JSONObject) answer[0];
    }
}
