/*
 * Checks the hosting switch end to end against a local cloud server. Setup points the network
 * layer at that server, agrees to the terms, starts the launcher and sets a current home. The test
 * signs up for a session, flips the switch through one view model and waits for its LiveData to
 * leave LOADING. It then reads the switch back through a second, new view model. Teardown resets
 * the static network, home and agreement state, so the next test starts without a server address
 * or an agreement.
 */
package com.calverex.security.vas.setting.hosting.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.lifecycle.LiveData;

import com.alibaba.fastjson.JSONObject;
import com.calverex.security.vas.base.Resource;
import com.calverex.security.vas.base.Status;
import com.calverex.security.vas.setting.alarm_platform.SettingRepository;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The hosting settings' switch: a tap sends the other state to the cloud, and a later settings page
 * reads the switch back from the cloud as on.
 */
@RunWith(RobolectricTestRunner.class)
public class HostingSettingViewModelTest {
    private CloudServer cloud;
    private AbsRelationService relation;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Every Business request made later in this test goes to the local server through this
        // host URL.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Clears any session left by an earlier test, so the sign-up request runs without one.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        relation = MicroServiceManager.getInstance().getService(AbsRelationService.class.getName());
        // Home 42 is set before any view model is built; teardown sets it back to 0 with an empty
        // name.
        relation.setCurrentHome(42, "Flat");
    }

    @After
    public void stopCloud() {
        relation.setCurrentHome(0, "");
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        // The agreement flags are static, so without this reset a later test class would start
        // with the terms already agreed.
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", false);
    }

    @Test
    public void theSwitchTurnsOnAndReadsBackFromTheCloud() throws Exception {
        // The session must be in place before the view model sends its request, because the
        // settings call runs with a session.
        FenriRaNetWork.setSession(signUp());

        HostingSettingViewModel page = new HostingSettingViewModel(new SettingRepository());
        // Passing false, the switch's current off state, is expected to send the other state;
        // afterwards getSwitchState must hold TRUE.
        LiveData<Resource<Boolean>> set = page.setSwitchState(false);
        // An empty observer keeps the returned LiveData active, so it goes on receiving values
        // while the test polls it.
        set.observeForever(resource -> { });
        // The first value may be a LOADING resource, so the wait lasts until a final status
        // arrives.
        waitFor(() -> set.getValue() != null && set.getValue().getStatus() != Status.LOADING);
        assertEquals(Status.SUCCESS, set.getValue().getStatus());
        assertEquals(Boolean.TRUE, page.getSwitchState().getValue());

        // A new view model with a new repository, so the TRUE is not read from the first page's
        // LiveData.
        HostingSettingViewModel later = new HostingSettingViewModel(new SettingRepository());
        later.refreshSwitchState();
        waitFor(() -> later.getSwitchState().getValue() != null);
        assertEquals(Boolean.TRUE, later.getSwitchState().getValue());
    }

    /**
     * Polls up to 500 rounds of 20 ms each (about 10 s), idling the main looper every round so
     * callbacks posted there run. On a timeout it returns quietly and leaves the failure to the
     * asserts that follow.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static String signUp() throws Exception {
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        // No session exists yet, so the sign-up must not require one.
        register.setSessionRequire(false);
        register.putPostData("email", "ann@example.com");
        register.putPostData("passwd", "secret");
        // A one-element array lets the anonymous listener hand its result back to this method.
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
        waitFor(() -> user[0] != null);
        assertNotNull(user[0]);
        // The sid from the sign-up answer is the session string the caller passes to setSession.
        return user[0].getString("sid");
    }
}
