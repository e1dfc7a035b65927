/*
 * Each test gets a fresh CloudServer, and the network layer is pointed at its URL. A user is
 * signed up, a home is added and the nickname is changed through real API calls via call. The user
 * is then saved locally without that nickname, and the app is launched from its launcher intent
 * through the splash screen into FamilyHomeActivity. The test checks that the locally kept user
 * now carries the cloud's nickname and the same session. startCloud and stopCloud reset the static
 * state the test touches: the URL property, the network session, the relation service's current
 * home and the home page service.
 */
package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.hometab.activity.FamilyHomeActivity;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;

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

import cloud.CloudServer;

/**
 * The personal service (PersonalService in thing_services.properties) as the home screen asks it
 * when it is made (HomeInjectionLifecycleObserver): the signed-in user's record is read again from
 * the cloud's stand-in, so a name changed elsewhere shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalDataRefreshTest {
    /**
     * Created and started in startCloud, stopped in stopCloud.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The URL is read only after start and published under FenriRaNetWork's property key.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        // The network layer gets the Robolectric application and no session, so the first call
        // goes out signed out.
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        // Clearing requesting and resetting the current home to id 0 with an empty name drops
        // whatever an earlier test left in this shared service.
        relations.requesting.set(false);
        relations.updateCurrentInfo(0, "");
        ((AbsHomePageViewService) MicroContext.getService(AbsHomePageViewService.class.getName())).onDestroy();
    }

    @After
    public void stopCloud() {
        // Removes the saved user so that no signed-in user carries over into the next test.
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Sends one API call and blocks the test thread until a listener callback fills answer. It
     * returns the data on success or the error code on failure. values are name/value pairs: even
     * indexes are keys cast to String, odd ones their values, so an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Object call(String api, Object... values) throws InterruptedException {
        // A one-element array lets the anonymous listener store a result that a captured local
        // variable could not.
        final Object[] answer = new Object[1];
        ApiParams params = new ApiParams(api, "1.0", "1");
        // Any API whose name contains "register" is sent without a session; every other call needs
        // the session set by setSession.
        params.setSessionRequire(!api.contains("register"));
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        new Business().asyncRequest(params, Object.class, new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Object data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Object data, String apiName) {
                answer[0] = bizResponse.getErrorCode();
            }
        });
        // Polls up to 500 times at 20 ms, about ten seconds, idling the main looper so callbacks
        // posted there can run. A success whose data is null leaves answer null, so it times out
        // like no reply and fails the assert below.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(answer[0]);
        return answer[0];
    }

    @Test
    public void theHomeScreenReadsTheUsersNameAgainFromTheCloud() throws Exception {
        // Registration answers with a JSON object whose sid becomes the network session and, with
        // uid, fills the locally saved user.
        JSONObject signedUp = (JSONObject) call("thing.m.user.email.register", "email", "ann@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(signedUp.getString("sid"));
        call("thing.m.location.add", "name", "Lakeside", "rooms", "[\"Kitchen\"]");
        User signedIn = new User();
        signedIn.setSid(signedUp.getString("sid"));
        signedIn.setUid(signedUp.getString("uid"));
        signedIn.setEmail("ann@example.com");
        // The user is saved with no nickname, so the final check can pass only if the app fetched
        // the new one.
        ThingUserManager.getInstance().saveUser(signedIn);
        // the name is changed on another phone: the cloud has it, this app not yet
        call("thing.m.user.nick.name.update", "nickName", "Annie");
        assertNull(ThingUserManager.getInstance().getUser().getNickName());

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Starts whichever activity the package manager gives as launcher for this package, loaded
        // by class name and given the launch intent.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // A privacy dialog may or may not appear; if one is showing, its positive button (button1)
        // is clicked and the looper is idled again so the splash can go on.
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash must have started FamilyHomeActivity next; if no activity was started, next
        // is null and this line throws NullPointerException.
        assertEquals(FamilyHomeActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<FamilyHomeActivity> home = Robolectric.buildActivity(FamilyHomeActivity.class, next).setup();
        // Runs the main looper for about a second (50 x 20 ms) with no early exit, giving the home
        // screen's refresh time to finish before the user is read.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        User kept = ThingUserManager.getInstance().getUser();
        assertEquals("Annie", kept.getNickName());
        // the session stays the one signed in
        assertEquals(signedUp.getString("sid"), kept.getSid());
        home.pause().stop().destroy();
    }
}
