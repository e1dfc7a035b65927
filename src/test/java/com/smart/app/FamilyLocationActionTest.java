/*
 * Checks that routing the familyAction URL with an update_family_location bundle changes a home's
 * stored place in a CloudServer started for each test. The call helper sends any cloud API with
 * alternating key and value post data, and waits for its JSONObject answer. The test uses it to
 * register and save a user and to create a home. After routing, it polls the home's record until
 * the address shows up, then checks latitude, longitude and name.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Bundle;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import cloud.CloudServer;

/**
 * The route `familyAction` with the action `update_family_location`, as the map page sends it for a
 * home's location (GeneralMapActivity): the family module app saves the home's place in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyLocationActionTest {
    /**
     * One server per test method, started in startCloud and stopped in stopCloud.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() {
        // The saved user is removed before the server stops, so the account registered here
        // doesn't remain current after its cloud is gone.
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Arguments come in pairs of key and value, so call("thing.m.location.get", "gid", homeId)
     * posts gid=homeId; an odd count throws ArrayIndexOutOfBoundsException on the last key. It
     * waits the same way as the other helpers, about ten seconds at most.
     */
    private static JSONObject call(String api, Object... values) throws InterruptedException {
        final Object[] answer = new Object[1];
        ApiParams params = new ApiParams(api, "1.0", "1");
        // Register is the only API called before a user exists, so only API names containing
        // "register" skip the session requirement.
        params.setSessionRequire(!api.contains("register"));
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                // The error code is stored so the wait ends; the JSONObject cast on return then
                // throws ClassCastException instead of the test timing out.
                answer[0] = bizResponse.getErrorCode();
            }
        });
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(answer[0]);
        return (JSONObject) answer[0];
    }

    @Test
    public void theMapsFamilyActionSavesTheHomesPlaceInTheCloud() throws Exception {
        JSONObject user = call("thing.m.user.email.register", "email", "lee@example.com", "passwd", "secret");
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        ThingUserManager.getInstance().saveUser(signedIn);
        // The home is created with a single room, Hall, passed as a JSON array string, and its id
        // is read from the homeId key of the answer.
        long homeId = call("thing.m.location.add", "name", "Harbour", "rooms", "[\"Hall\"]").getLongValue("homeId");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The bundle carries the action name, the home's id and name, and the place as lat, lng
        // and address.
        Bundle bundle = new Bundle();
        bundle.putString("action", "update_family_location");
        bundle.putLong("homeId", homeId);
        bundle.putString("familyName", "Harbour");
        bundle.putDouble("lat", 51.5);
        bundle.putDouble("lng", -0.12);
        bundle.putString("address", "1 Quay Street");
        // Routing gives no completion signal, so the effect is checked by polling the cloud below.
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "familyAction", bundle));

        JSONObject home = null;
        // Up to 100 rounds: each runs the main looper, sleeps 20 ms and fetches the home again,
        // stopping as soon as geoName equals the address that was sent.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            home = call("thing.m.location.get", "gid", homeId);
            if ("1 Quay Street".equals(home.getString("geoName"))) {
                break;
            }
        }
        assertEquals("1 Quay Street", home.getString("geoName"));
        assertEquals(51.5, home.getDoubleValue("lat"), 1e-9);
        // The lng sent through the route comes back from the cloud under lon. The 1e-9 tolerance
        // allows for nothing beyond rounding.
        assertEquals(-0.12, home.getDoubleValue("lon"), 1e-9);
        assertEquals("Harbour", home.getString("name"));
    }
}
