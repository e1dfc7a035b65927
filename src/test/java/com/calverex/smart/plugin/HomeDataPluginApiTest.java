/*
 * Exercises the home data plug-in in three ways. A mini app that registers the member listener
 * must receive exactly one event for a member removal posted through the family event helper, on
 * the live bus keyed by its context, with the member id as text. Unregistering the home change
 * listener must answer success. Against a local cloud server, an account with two homes switches
 * through switchHomeWithHomeId. The family service's current home must then be the second home.
 * The cloud test restores every global it sets in a finally block, so a failure does not leave its
 * server, session or user to later tests.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.family.base.utils.FamilyEventUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeIdBean;
import com.calverex.smart.plugin.tunihomedatamanager.bean.MemberHandlerResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The home data plug-in (registered in the plug-in registry): a mini app that listens to the home's
 * members hears a member's removal that the family screens post on the SDK's event bus; its switch of
 * home makes another of the user's homes the family service's current home.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDataPluginApiTest {

    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();

    @Test
    public void aMemberRemovalReachesTheListeningMiniApp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TUNIContext miniApp = new TUNIContext(host, TUNIChannelType.MiniAppWeb);
        miniApp.setId("members");
        manager.onCreate(miniApp);
        List<Object> events = new ArrayList<>();
        // Observes the bus channel keyed by this mini app's context, where the manager posts its
        // events; observeForever needs no lifecycle owner.
        ThingLiveBus.with(TUNIEventBus.contextKey(miniApp)).observeForever(events::add);

        manager.callAsync(miniApp, "TUNIHomeDataManager", "registerHomeMemberManagerListener", null, successes::add, failures::add);
        // The event must come back with memberId "42" as a string and with success true.
        FamilyEventUtils.sendRemoveMemberEvent(true, 42L);
        // One pump of the main looper delivers the posted event to the observer before the
        // listener is unregistered.
        ShadowLooper.idleMainLooper();
        // Unregistering only after the event keeps the listener registered while the event is
        // posted.
        manager.callAsync(miniApp, "TUNIHomeDataManager", "unregisterHomeMemberManagerListener", null, successes::add, failures::add);

        assertEquals(0, failures.size());
        assertEquals(1, events.size());
        TUNIEvent<?> event = (TUNIEvent<?>) events.get(0);
        assertEquals("TUNIHomeDataManager.onRemoveMemberHandler", event.eventName);
        MemberHandlerResponse removed = (MemberHandlerResponse) event.data;
        assertEquals("42", removed.memberId);
        assertTrue(removed.success);
    }

    @Test
    public void unregisteringTheHomeChangeListenerAnswersWithSuccess() {
        // A mini app that stops listening to home changes gets a success back.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TUNIContext miniApp = new TUNIContext(host, TUNIChannelType.MiniAppWeb);
        miniApp.setId("homeChanges");
        manager.onCreate(miniApp);

        manager.callAsync(miniApp, "TUNIHomeDataManager", "unregisterHomeChangeListener", null, successes::add, failures::add);

        assertEquals(0, failures.size());
        assertEquals(1, successes.size());
    }

    /**
     * Pumps the main looper in 20 ms steps for at most 500 rounds, then asserts that the condition
     * holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("not done in time", done.getAsBoolean());
    }

    /**
     * Creates a home through the home SDK, passing zeros, an empty string and an empty list for
     * the other arguments, and returns its id. On error the stored code makes the HomeBean cast
     * throw ClassCastException instead of returning an id.
     */
    private static long createHome(String name) throws InterruptedException {
        final Object[] result = new Object[1];
        ThingHomeSdk.getHomeManagerInstance().createHome(name, 0, 0, "", Collections.emptyList(),
                new IThingHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        result[0] = bean;
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        result[0] = errorCode;
                    }
                });
        await(() -> result[0] != null);
        return ((HomeBean) result[0]).getHomeId();
    }

    @Test
    public void switchingHomeMakesTheSecondHomeCurrent() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        // The network layer reads the server URL from this property, and the finally block clears
        // it.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        try {
            FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
            // Starts with no session, so a session left by an earlier test does not reach the
            // register call.
            FenriRaNetWork.setSession(null);
            UserAgreeScenarioType.startUserAgree();
            LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
            ((RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName())).updateCurrentInfo(0, "");
            final Object[] result = new Object[1];
            ApiParams params = new ApiParams("thing.m.user.email.register", "1.0", "1");
            params.setSessionRequire(false);
            params.putPostData("email", "shift@example.com");
            params.putPostData("passwd", "secret");
            new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
                @Override
                public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                    result[0] = data;
                }

                @Override
                public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                    result[0] = bizResponse.getErrorCode();
                }
            });
            await(() -> result[0] != null);
            // If registration failed, result holds an error code and this cast fails with
            // ClassCastException rather than an assertion.
            JSONObject account = (JSONObject) result[0];
            User signedIn = new User();
            signedIn.setSid(account.getString("sid"));
            signedIn.setUid(account.getString("uid"));
            // The account becomes both the saved user and the network session, so SDK calls and
            // plug-in calls run as the same account.
            ThingUserManager.getInstance().saveUser(signedIn);
            FenriRaNetWork.setSession(account.getString("sid"));
            // Two homes are created so that a real switch is possible; only the second home's id
            // is kept as the target.
            createHome("Cabin");
            long lakeside = createHome("Lakeside");
            AbsFamilyService family = (AbsFamilyService) MicroContext.getService(AbsFamilyService.class.getName());
            // The cache is refreshed explicitly and awaited until both homes are listed, so the
            // switch runs against a cache that holds both.
            family.refreshFamilyCache();
            await(() -> family.getHomeList().size() == 2);

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            TUNIContext miniApp = new TUNIContext(host, TUNIChannelType.MiniAppWeb);
            miniApp.setId("homes");
            manager.onCreate(miniApp);
            HomeIdBean target = new HomeIdBean();
            // The plug-in takes the home id as a string.
            target.homeId = String.valueOf(lakeside);
            manager.callAsync(miniApp, "TUNIHomeDataManager", "switchHomeWithHomeId", target, successes::add, failures::add);
            // Waits for an answer of either kind; the empty failure list below is what proves
            // success.
            await(() -> successes.size() + failures.size() > 0);

            assertEquals(0, failures.size());
            assertEquals(lakeside, family.getCurrentHomeId());
        } finally {
            // Undoes the saved user, the server, the URL property and the session even if an
            // assertion failed.
            ThingUserManager.getInstance().removeUser();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }
}
