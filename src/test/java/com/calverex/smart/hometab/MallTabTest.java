/*
 * Checks that a signed-in user whose cloud mall entrance is on gets a mall tab, and that opening
 * it shows the mall home page. The test registers an account on a local cloud server, saves the
 * entrance, signs the user in, and waits until MallManager holds the saved home URL. It then opens
 * the home screen, names the mall tab in a new intent, and searches the fragment's views for a web
 * view that loaded that URL. setUp and tearDown reset the state this relies on: the cloud URL
 * property, the session, the privacy agreement, the current home, the stored user and the
 * signed-in event.
 */
package com.calverex.smart.hometab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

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
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.hometab.activity.FamilyHomeActivity;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;
import com.tuya.smart.tuyamall.MallFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The mall tab of tab_config.json (tuyamall.MallTabGetter): a user whose cloud mall entrance is on
 * gets the tab on the home screen, and choosing it shows the mall's home page in its web view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MallTabTest {
    /**
     * The one URL that is saved as the entrance's home page, expected in MallManager's homeUrl,
     * and expected as the web view's last loaded URL; all three must agree for the test to pass.
     */
    private static final String HOME = "https://mall.example.com/home";
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // A fresh local server for each test, whose URL goes to the network layer through a system
        // property so its requests reach this server; tearDown clears the property again.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        // The session is cleared so no sid from an earlier test rides along, and startUserAgree
        // releases the cloud calls that the start holds back until the privacy terms are agreed.
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // as in a new process: no current home and no home page left by earlier tests, whose home
        // would change under the screen later and rebuild its tabs without the chosen one
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        relations.requesting.set(false);
        relations.updateCurrentInfo(0, "");
        ((AbsHomePageViewService) MicroContext.getService(AbsHomePageViewService.class.getName())).onDestroy();
    }

    @After
    public void tearDown() {
        // The order matters: the sign-out event (login false) goes out while the user is still
        // stored, then the user is removed, and only then is the server stopped and the property
        // and session cleared.
        MicroContext.<SchemeService>getService(SchemeService.class.getName()).sendEvent("global_user_event", login(false));
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void theMallTabShowsTheMallsHomePage() throws Exception {
        // Registration runs without a session (see call); its sid then authorizes the entrance
        // save, which needs one. A failed registration gives an empty object here, so sid would be
        // null.
        String sid = call("thing.m.user.email.register", "email", "malltab@example.com", "passwd", "secret").getString("sid");
        FenriRaNetWork.setSession(sid);
        call("thing.m.mall.entrance.save", "enabled", true, "homeUrl", HOME, "userCenterUrl", "https://mall.example.com/me");
        // The stored user plus the login event stand in for a sign-in by this account.
        User user = new User();
        user.setSid(sid);
        ThingUserManager.getInstance().saveUser(user);
        MicroContext.<SchemeService>getService(SchemeService.class.getName()).sendEvent("global_user_event", login(true));
        // this user's own link: an earlier test's user may have left another one, and the entrance
        // request queues behind whatever earlier tests left on the network layer's four threads
        waitFor(() -> HOME.equals(unnamed.MallManager.instance.homeUrl), 3000);
        assertTrue(unnamed.MallManager.instance.supportMall);
        assertEquals(HOME, unnamed.MallManager.instance.homeUrl);

        // The wait after setup has a supplier that is never true, so it runs all 50 rounds: about
        // one second of 20 ms sleeps, with the main looper idled in each round.
        ActivityController<FamilyHomeActivity> controller = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        // the screen's start (its pipeline, the user's homes) settles before a tab is chosen
        waitFor(() -> false, 50);
        // the home screen's tab page opens a tab that a new intent names
        controller.newIntent(new Intent().putExtra("tab", "mall"));
        // Idling runs the work queued by the new intent, so the mall fragment is attached before
        // the search below.
        ShadowLooper.idleMainLooper();

        MallFragment mall = null;
        // The loop keeps the last MallFragment it meets; if there is none, mall stays null and the
        // assertion reports it.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            mall = fragment instanceof MallFragment ? (MallFragment) fragment : mall;
        }
        assertNotNull(mall);
        assertTrue(mall.isVisible());
        assertTrue(loads(mall.getView(), HOME));
        controller.pause().stop().destroy();
    }

    /**
     * Depth-first search of a view tree. A WebView is checked first, so it answers with its own
     * last loaded URL (from its Robolectric shadow) and its children are not searched; other
     * groups return true at the first matching child; any other view gives false.
     */
    private static boolean loads(View view, String url) {
        if (view instanceof WebView) {
            return url.equals(shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loads(((ViewGroup) view).getChildAt(i), url)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The payload of the global_user_event: one boolean under "login", true for the sign-in in the
     * test and false in tearDown.
     */
    private static Bundle login(boolean login) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("login", login);
        return bundle;
    }

    /**
     * values are alternating key/value pairs with String keys, so an odd count throws at values[i
     * + 1]. An API whose name contains "register" goes without a session; every other one requires
     * it. The method returns the success data when it is a JSONObject and an empty object
     * otherwise, so a failure's error code never reaches the caller.
     */
    private static JSONObject call(String api, Object... values) throws InterruptedException {
        final Object[] answer = new Object[1];
        ApiParams params = new ApiParams(api, "1.0", "1");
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
        waitFor(() -> answer[0] != null, 3000);
        return answer[0] instanceof JSONObject ? (JSONObject) answer[0] : new JSONObject();
    }

    /**
     * Each round checks done first, then idles the main looper so posted callbacks can run, then
     * sleeps 20 ms; 3000 rounds caps the wait at about a minute. When the rounds run out it
     * returns quietly, and the caller's assertions report the failure.
     */
    private static void waitFor(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
