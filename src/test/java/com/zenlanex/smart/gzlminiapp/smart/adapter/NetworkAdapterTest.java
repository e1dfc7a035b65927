/*
 * Runs the mini-app network adapter against a local cloud server. Before each test the network
 * layer is pointed at the server with no session and the user agreement is started. After each
 * test the server stops and the static host and agreement flags are reset. The test registers an
 * account, signs in with it, then tries a wrong password. Each call goes through a helper that
 * waits for the listener's answer by pumping the main looper.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import cloud.CloudServer;

/** The mini-app's network adapter posts a call's values to the cloud and hands back its answer. */
@RunWith(RobolectricTestRunner.class)
public class NetworkAdapterTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        // the user has agreed to the privacy terms: the app lets cloud calls through
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() throws Exception {
        cloud.stop();
        // The host URL is static on FenriRaNetWork, so it is cleared to keep later tests from
        // calling the stopped server.
        FenriRaNetWork.setServiceHostUrl(null);
        // the agreement is the app's static state: later tests start from a fresh install's
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", false);
    }

    @Test
    public void aSignUpsValuesReachTheCloudAndOnlyTheRightPasswordSignsIn() throws Exception {
        Map<String, Object> account = new HashMap<>();
        account.put("countryCode", "1");
        account.put("email", "mini@example.com");
        account.put("passwd", "secret");
        BusinessResponseWrapper signUp = request("thing.m.user.email.register", account);
        // The error message serves as the assertion message, so a failed sign-up shows the
        // server's reason.
        assertTrue(signUp.getErrorMsg(), signUp.isSuccess());

        BusinessResponseWrapper signIn = request("thing.m.user.email.password.login", account);
        assertTrue(signIn.isSuccess());
        // A successful sign-in result carries the session id under "sid".
        assertNotNull(((JSONObject) signIn.getResult()).getString("sid"));

        // Same map with only the password changed, so the email and country code still match the
        // registered account.
        account.put("passwd", "wrong");
        BusinessResponseWrapper refused = request("thing.m.user.email.password.login", account);
        assertFalse(refused.isSuccess());
        assertEquals("USER_PASSWD_WRONG", refused.getErrorCode());
    }

    private BusinessResponseWrapper request(String api, Map<String, Object> params) throws Exception {
        // A one-element array, so the anonymous listener can set the answer from inside its
        // callback.
        final BusinessResponseWrapper[] answer = new BusinessResponseWrapper[1];
        new NetworkAdapter().requestApi(api, "1.0", params, JSONObject.class, new OnResponseListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponseWrapper bizResponse, JSONObject bizResult, String apiName) {
                answer[0] = bizResponse;
            }

            @Override
            public void onFailure(BusinessResponseWrapper bizResponse, JSONObject bizResult, String apiName) {
                answer[0] = bizResponse;
            }
        });
        // The answer is delivered through the main looper after the network work, so each round
        // idles the looper and sleeps 20 ms. After at most 500 rounds, about 10 seconds, the null
        // check below fails.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(answer[0]);
        return answer[0];
    }
}
