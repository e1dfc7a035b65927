package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.social.auth.manager.api.AbsSocialAuthManager;
import com.tuya.smart.social.auth.manager.api.ResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;

/**
 * Social de-authorisation: the service locator gives the social auth manager, whose status check
 * and de-authorisation of a platform go to the cloud; its stand-in links no third-party platform
 * and refuses both, and the refusal reaches the caller with the cloud's error.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialDeAuthorizeTest {
    private CloudServer cloud;

    @Before
    public void start() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() throws InterruptedException {
        SignInTest.endCalls();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /** What a callback got: the value, or the error code of a refusal. */
    private static final class Answer<T> implements ResultCallback<T> {
        T value;
        String error;

        @Override
        public void onSuccess(T t) {
            value = t;
            error = "";
        }

        @Override
        public void onFailure(String errCode, String errMsg) {
            error = String.valueOf(errCode);
        }
    }

    @Test
    public void theCloudRefusesThePlatformsStatusAndDeAuthorisation() throws Exception {
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "social@example.com");
        register.putPostData("passwd", "secret");
        final JSONObject[] signedUp = new JSONObject[1];
        new Business().asyncRequest(register, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                signedUp[0] = result;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                signedUp[0] = new JSONObject();
            }
        });
        SignInTest.waitFor(() -> signedUp[0] != null);
        User user = new User();
        user.setSid(signedUp[0].getString("sid"));
        ThingUserManager.getInstance().saveUser(user);
        FenriRaNetWork.setSession(user.getSid());

        AbsSocialAuthManager manager = MicroContext.getService(AbsSocialAuthManager.class.getName());
        Answer<Integer> status = new Answer<>();
        manager.getPlatformsAuthStatus("g", status);
        SignInTest.waitFor(() -> status.error != null);
        assertEquals("API_NOT_SUPPORTED", status.error);
        assertNull(status.value);

        Answer<Boolean> deAuthorized = new Answer<>();
        manager.deAuthorizePlatform("g", deAuthorized);
        SignInTest.waitFor(() -> deAuthorized.error != null);
        assertEquals("API_NOT_SUPPORTED", deAuthorized.error);
        assertNull(deAuthorized.value);
    }
}
