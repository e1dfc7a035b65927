/*
 * Gets the AbsIntelligenceStateService from MicroContext and checks two of its state flags. For
 * container, a saved user lets FamilyHomeActivity open and a new intent switches it to the smart
 * tab. The flag then follows the activity through pause, resume and destroy. For feature, a local
 * CloudServer publishes two integrations for a registered and saved account, and the flag is
 * polled until it turns true. register signs an account up over the network, and find searches the
 * fragment tree for the SmartFragment.
 */
package com.tuya.smart.intelligence_bridge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.hometab.activity.FamilyHomeActivity;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.intelligence.api.AbsIntelligenceStateService;
import com.calverex.smart.intelligence_bridge.SmartFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import cloud.CloudServer;

/**
 * The intelligence state service as the smart tab reaches it: the smart tab's page registers itself
 * with the service the locator gives for AbsIntelligenceStateService, and the service's "container"
 * state tells whether that page is shown, until the page goes; its "feature" state follows the
 * account's integrations on the cloud's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IntelligenceStateServiceTest {
    /**
     * Kept in a field so tearDown can destroy an activity left open by a failed assertion. It is
     * set to null once a test has destroyed the activity itself.
     */
    private ActivityController<FamilyHomeActivity> controller;

    @After
    public void tearDown() {
        // Null when the test already destroyed the activity or never built one, so the activity is
        // not destroyed twice.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The saved user is removed so the next test does not start with it.
        ThingUserManager.getInstance().removeUser();
    }

    @Test
    public void theSmartTabsPageIsTheVisibleContainerOfTheStateService() {
        AbsIntelligenceStateService service = MicroContext.getService(AbsIntelligenceStateService.class.getName());
        assertNotNull("the locator gives a service for AbsIntelligenceStateService", service);

        // The user is saved before the activity is built, so the home page finds a user when it
        // starts.
        User user = new User();
        user.setSid("sid-intelligence");
        user.setDataVersion(1);
        ThingUserManager.getInstance().saveUser(user);
        controller = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // newIntent hands the tab extra to the activity that is already running. The looper is
        // drained afterwards so the tab's fragment gets added.
        controller.newIntent(new Intent().putExtra("tab", "thing_smart_tab"));
        shadowOf(Looper.getMainLooper()).idle();
        // The smart tab's page may sit inside another fragment, so the search also walks child
        // fragment managers.
        SmartFragment smart = find(controller.get().getSupportFragmentManager());
        assertNotNull("the home page holds the smart tab's page", smart);
        assertTrue("queryStateFlag(container) while the smart tab's page is shown",
                service.queryStateFlag("container"));

        // Pausing turns the flag off and resuming turns it back on. So the flag follows whether
        // the page is showing, not only whether it exists.
        controller.pause();
        assertFalse("queryStateFlag(container) once the home page is paused", service.queryStateFlag("container"));
        controller.resume();
        assertTrue("queryStateFlag(container) when the home page is back", service.queryStateFlag("container"));

        // After destroy the flag must be false. controller is cleared so tearDown does not destroy
        // the activity again.
        controller.pause().stop().destroy();
        controller = null;
        assertFalse("queryStateFlag(container) after the smart tab's page went", service.queryStateFlag("container"));
    }

    /**
     * The "feature" state: the service asks the cloud for the account's third-party integrations and
     * is on once one of them is outside group 1.
     */
    @Test
    public void theFeatureStateComesOnWithAnIntegrationOutsideGroupOne() throws Exception {
        AbsIntelligenceStateService service = MicroContext.getService(AbsIntelligenceStateService.class.getName());
        // The server lives only for this test and is stopped in finally, even when an assertion
        // fails.
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        try {
            // Unlike the banner test's system property, the host URL is set directly on
            // FenriRaNetWork here and reset to null in finally.
            FenriRaNetWork.setServiceHostUrl(cloud.url());
            FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
            FenriRaNetWork.setSession(null);
            UserAgreeScenarioType.startUserAgree();
            JSONObject registered = register();
            User user = new User();
            user.setSid(registered.getString("sid"));
            user.setUid(registered.getString("uid"));
            ThingUserManager.getInstance().saveUser(user);
            // Of the two integrations, id 1 is in group 1 and id 2 in group 3. The second is the
            // one outside group 1 that should turn the flag on.
            cloud.publishIntegrations(JSONArray.parseArray(
                    "[{\"id\":1,\"group\":\"1\",\"nameKey\":\"alexa\"},{\"id\":2,\"group\":\"3\",\"nameKey\":\"google\"}]"));
            boolean feature = false;
            // Polls up to 200 times with 25 ms pauses, about five seconds, because the service
            // fetches the integrations asynchronously. The loop stops as soon as the flag is true.
            for (int i = 0; i < 200 && !feature; i++) {
                feature = service.queryStateFlag("feature");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertTrue("queryStateFlag(feature) after thing.m.app.third.party.info answered a group 3 integration", feature);
        } finally {
            cloud.stop();
            FenriRaNetWork.setServiceHostUrl(null);
            FenriRaNetWork.setSession(null);
        }
    }

    private static JSONObject register() throws InterruptedException {
        final Object[] answer = new Object[1];
        ApiParams params = new ApiParams("thing.m.user.email.register", "1.0", "1");
        params.setSessionRequire(false);
        params.putPostData("email", "smart@example.com");
        params.putPostData("passwd", "secret");
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer[0] = "thing.m.user.email.register failed: " + bizResponse.getErrorCode();
            }
        });
        // Up to 400 rounds of 25 ms each, about ten seconds, draining the main looper where the
        // listener may run.
        for (int i = 0; i < 400 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof JSONObject);
        return (JSONObject) answer[0];
    }

    /**
     * Searches depth first: each fragment is checked before its children, and the first
     * SmartFragment found is returned. Returns null when there is none at any depth.
     */
    private static SmartFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof SmartFragment) {
                return (SmartFragment) fragment;
            }
            SmartFragment child = find(fragment.getChildFragmentManager());
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
