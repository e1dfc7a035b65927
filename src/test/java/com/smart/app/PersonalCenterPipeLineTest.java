/*
 * Drives the personal centre's sign-in step against a local cloud server. The test registers an
 * account through the async Business API and saves it as the current user and session. It then
 * creates a home and makes that home current. Next it publishes the home's usercenter components
 * on the server, starts the login scenario, and waits until the components are kept under the
 * PersonalConfig key. The kept value must be one entry of type usercenter whose components equal
 * the published array.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The personal centre's sign-in step (PersonalCenterPipeLine, in the login scenario of
 * thing_pipelines.properties): it fetches the current home's user-centre components that the cloud
 * publishes and keeps them (PersonalConfig), where the tab's config parser reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterPipeLineTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // The session starts empty because the first call in the test, the registration, runs
        // without one (setSessionRequire(false)).
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Polls the condition for up to 500 rounds of idling the main looper and sleeping 20 ms, about
     * 10 seconds in all. Callbacks posted to the main thread run only when the looper is idled, so
     * without the idle such a condition could not turn true. The test fails with "not done in
     * time" if the condition is still false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("not done in time", done.getAsBoolean());
    }

    @Test
    public void theSignInStepKeepsTheCurrentHomesPublishedUserCentreComponents() throws Exception {
        // One-slot arrays let the anonymous callbacks hand back a result. The slot gets either the
        // response data or the error code, so a non-null value means the call finished either way.
        final Object[] user = new Object[1];
        ApiParams params = new ApiParams("thing.m.user.email.register", "1.0", "1");
        params.setSessionRequire(false);
        params.putPostData("email", "centre@example.com");
        params.putPostData("passwd", "secret");
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                user[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                user[0] = bizResponse.getErrorCode();
            }
        });
        await(() -> user[0] != null);
        // If registration failed, the slot holds an error code instead of a JSONObject and this
        // cast throws, which stops the test at the failing step.
        JSONObject account = (JSONObject) user[0];
        User signedIn = new User();
        signedIn.setSid(account.getString("sid"));
        signedIn.setUid(account.getString("uid"));
        // The user is saved and its sid set as the session before the home is created, so the home
        // is created under this account.
        ThingUserManager.getInstance().saveUser(signedIn);
        FenriRaNetWork.setSession(account.getString("sid"));
        final Object[] home = new Object[1];
        ThingHomeSdk.getHomeManagerInstance().createHome("Loft", 0, 0, "", Collections.emptyList(),
                new IThingHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        home[0] = bean;
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        home[0] = errorCode;
                    }
                });
        await(() -> home[0] != null);
        // As with the account, a failed creation leaves an error code in the slot and the HomeBean
        // cast throws.
        long homeId = ((HomeBean) home[0]).getHomeId();
        AbsRelationService relation = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        // The home is made current before the components are published and the scenario starts,
        // because the check below expects the current home's components.
        relation.setCurrentHome(homeId, "Loft");
        JSONArray published = JSON.parseArray("[{\"name\":\"common\",\"items\":[{\"cellType\":\"mall\",\"title\":\"Shop\"}]}]");
        cloud.publishComponents(homeId, "usercenter", published);

        // The login scenario is started by its class name, which runs the steps registered for
        // that scenario.
        PipeLineManager.startScenario("com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType");

        // The components are written asynchronously, so the test waits until the PersonalConfig
        // key holds a value before parsing it.
        await(() -> ThingSecurityPreferenceGlobalUtil.getString("PersonalConfig") != null);
        JSONArray kept = JSON.parseArray(ThingSecurityPreferenceGlobalUtil.getString("PersonalConfig"));
        assertEquals(1, kept.size());
        assertEquals("usercenter", kept.getJSONObject(0).getString("type"));
        // The kept components must equal the published array exactly, here one group named common
        // holding one mall cell titled Shop.
        assertEquals(published, kept.getJSONObject(0).getJSONArray("components"));
    }
}
