/*
 * Drives the app under Robolectric against a CloudServer that each test starts and that
 * FenriRaNetWork reaches through a system property. call and entrance each fire an asynchronous
 * request, then run the main looper until the listener writes a result into a one-element array,
 * so tests read answers in line. The first test registers an account, adds a home, runs the splash
 * screen into the home screen, and checks that the tab bar and home page are built once when the
 * relation list lands mid-load. The second toggles a home's security flag in the cloud and reads
 * the entrance check.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.homearmed.protection.api.AbsHomeSecurityService;
import com.calverex.smart.homearmed.protection.api.listener.OnResultCallbackListener;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;
import com.calverex.smart.hometab.activity.FamilyHomeActivity;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.splash.activity.SplashActivity;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;
import com.tuya.smart.homepage.view.classic.fragment.FamilyClassicDeviceListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import cloud.CloudServer;

/**
 * Home security's start on the home screen: with security on, the home tab's security observer asks
 * the family service for the current home as the screen opens, so the home list can arrive while
 * the screen still loads; the screen then builds its tab page once. The home menu's security
 * entrance shows for a home that the cloud's stand-in holds as a security home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeSecurityTest {
    /**
     * Created and started before each test and stopped after it; its url() is the address the
     * tests' requests go to while the property is set.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The property is set before any request is built, so every Business call in a test is
        // sent to this server.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Each test starts with no session; call marks every API except register as needing one,
        // so sign-up must come first.
        FenriRaNetWork.setSession(null);
        // Agreement is recorded and the home page view service's onDestroy is called before each
        // test, ahead of any screen being built.
        UserAgreeScenarioType.startUserAgree();
        ((AbsHomePageViewService) MicroContext.getService(AbsHomePageViewService.class.getName())).onDestroy();
    }

    @After
    public void stopCloud() {
        // Teardown removes the saved user, stops the server, then clears the property and session,
        // so the next startCloud begins without them.
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Runs the main looper 50 times with 20 ms sleeps, about one second, so work posted back to
     * the main thread gets run; it waits a fixed time rather than for a condition.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Sends one API request and waits for its answer: values are read as name/value pairs, so
     * call(api, "email", e, "passwd", p) posts email=e and passwd=p. It returns the JSONObject on
     * success, the error code on failure, or null if nothing arrives.
     */
    private static Object call(String api, Object... values) throws InterruptedException {
        // A one-element array lets the anonymous listener hand its result back to the enclosing
        // method.
        final Object[] answer = new Object[1];
        ApiParams params = new ApiParams(api, "1.0", "1");
        // Any API name containing "register" goes out without a session, which lets the first call
        // run before setSession.
        params.setSessionRequire(!api.contains("register"));
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse response, JSONObject data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse response, JSONObject data, String apiName) {
                // Failure stores the error code, so callers cast to JSONObject only where success
                // is expected.
                answer[0] = response.getErrorCode();
            }
        });
        // Up to 500 rounds of 20 ms, roughly ten seconds, before giving up with null.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return answer[0];
    }

    @Test
    public void theHomeListArrivingWhileTheHomeScreenLoadsBuildsItsTabsOnce() throws Exception {
        // Registration answers with sid and uid; the sid becomes the session so the home is added
        // under this account.
        JSONObject user = (JSONObject) call("thing.m.user.email.register", "email", "bo@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        // The new home's id is what the relation service must later report as current.
        long homeId = ((JSONObject) call("thing.m.location.add", "name", "Hillside", "rooms", "[\"Hall\"]")).getLongValue("homeId");
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        // The user is stored before the splash screen starts, so it is in place when the app
        // launches.
        ThingUserManager.getInstance().saveUser(signedIn);
        // the app starts from the launcher and hands on to the home screen
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        ShadowLooper.idleMainLooper();
        // A privacy dialog may or may not appear; when it shows, its positive button is clicked so
        // the splash can start its next activity.
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            ShadowLooper.idleMainLooper();
        }
        // The intent the splash started is reused below to build the home screen.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // the family service knows the signed-in user's homes
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        // Clears the in-flight flag and sets the current home to 0 before asking for the list, so
        // the wait below ends only once the fetched list makes homeId current.
        relations.requesting.set(false);
        relations.updateCurrentInfo(0, "");
        relations.requestRelationList(false);
        // Waits up to 250 × 20 ms, about five seconds; the assertion after it fails if the home
        // never becomes current.
        for (int i = 0; i < 250 && relations.getCurrentHomeId() != homeId; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(homeId, relations.getCurrentHomeId());

        // the home screen opens; the current home (the security observer's request on resume)
        // arrives before the screen shows and builds its tabs
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class, next)
                .create().start().postCreate(null).resume();
        // Resetting the current home and feeding a one-home list to onRelationsLoaded makes the
        // answer to the screen's request land after resume but before visible(), the order under
        // test.
        relations.updateCurrentInfo(0, "");
        RelationBean hillside = new RelationBean();
        hillside.setGid(homeId);
        hillside.setName("Hillside");
        relations.onRelationsLoaded(Collections.singletonList(hillside), false, false);
        // Only now is the screen made visible, then given about a second to settle.
        screen.visible();
        settle();

        TabWidget bar = screen.get().findViewById(android.R.id.tabs);
        assertNotNull(bar);
        // The bar must hold 4 tabs and exactly one FamilyClassicDeviceListFragment; a count of 2
        // would mean the home page was built twice.
        assertEquals(4, bar.getTabCount());
        int homePages = 0;
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            homePages += fragment instanceof FamilyClassicDeviceListFragment ? 1 : 0;
        }
        assertEquals(1, homePages);
        // The activity is taken through its remaining lifecycle so it ends within this test.
        screen.pause().stop().destroy();
    }

    @Test
    public void theSecurityEntranceShowsForASecurityHomeOnly() throws Exception {
        JSONObject user = (JSONObject) call("thing.m.user.email.register", "email", "cy@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        // This home starts as a non-security home, so the first check answers false.
        long homeId = ((JSONObject) call("thing.m.location.add", "name", "Riverside")).getLongValue("homeId");
        AbsHomeSecurityService service = MicroContext.findService(AbsHomeSecurityService.class.getName());
        assertEquals(Boolean.FALSE, entrance(service, homeId));
        // Setting securityHome on the cloud record turns the same check to true.
        call("thing.m.location.update", "homeId", homeId, "securityHome", true);
        assertEquals(Boolean.TRUE, entrance(service, homeId));
        // a home the cloud doesn't hold has no answer
        assertEquals("RECORD_NOT_FOUND", entrance(service, homeId + 1));
    }

    /**
     * Runs checkEntrance and waits like call: a Boolean on success, the error code on error, or
     * null after about five seconds without an answer.
     */
    private static Object entrance(AbsHomeSecurityService service, long homeId) throws InterruptedException {
        final Object[] answer = new Object[1];
        service.checkEntrance(homeId, new OnResultCallbackListener() {
            @Override
            public void onSuccess(boolean entrance) {
                answer[0] = entrance;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                answer[0] = errorCode;
            }
        });
        for (int i = 0; i < 250 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return answer[0];
    }
}
