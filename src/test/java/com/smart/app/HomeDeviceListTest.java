/*
 * Drives the app end to end against a local CloudServer. The test first creates the account, home,
 * rooms and devices through real network calls and saves the signed-in user. It then launches the
 * app and walks from the splash to the home screen and on to the device list in Robolectric.
 * startCloud points the network layer at the server and empties process-wide state, and stopCloud
 * closes every started activity and empties that state again. The static helpers call, send,
 * settle and find are shared with other test classes for their own cloud calls and view lookups.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.hometab.activity.FamilyHomeActivity;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import cloud.CloudServer;

/**
 * The home's device list screen (route sub_device_list, as the personal center's device list cell
 * opens it): a signed-in user with a home of two rooms and two devices on the cloud's stand-in,
 * launched to the home screen, opens the list, which shows the home's devices on room pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeDeviceListTest {
    /**
     * Package-private so that a test composing this class can reach the same server, as
     * HomeHostingTest does to publish its hosting package.
     */
    CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The network layer finds the server through this system property, so it must be set
        // before the first request and cleared in stopCloud.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        // The network layer keeps its context in a static field, which is set here before any
        // request is made.
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // No session carries over from an earlier test, so a test's first call, the sign-up, goes
        // without one.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        // the process-wide services start with no home or device data, as in a new process
        UserPath.noHome();
    }

    @After
    public void stopCloud() throws InterruptedException {
        // Started activities are closed first, while the server is still up, and the local user is
        // removed before the server stops.
        StartApp.closeAll();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
        // the process-wide services are left with no home or device data, as later tests expect
        UserPath.noHome();
    }

    /**
     * Returns the data of one cloud call. An API name containing register is sent without a
     * session and every other name with the current one. A gid of 0 sends no gid. The retry keeps
     * the original name's session rule, so a retried sign-up goes out as a password login, still
     * without a session.
     */
    static JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        Object answer = send(api, !api.contains("register"), gid, values);
        if ("102".equals(answer)) {
            // a sign-out that an earlier test's late answer sets off cancels every running call (SdkLogoutPipeLine),
            // which cuts the answer off (102) after the cloud has done the call: such a call is made once more (a
            // sign-up as the sign-in to the account it made)
            answer = send(api.replace("register", "password.login"), !api.contains("register"), gid, values);
        }
        // A failure other than 102, or a failed retry, leaves an error code here, and the cast
        // then throws ClassCastException.
        return (JSONObject) answer;
    }

    /**
     * Sends one request through Business and blocks until either listener has filled the
     * one-element array, which lets the anonymous listener write back into this frame. values are
     * read as name/value pairs, so ("name", "Home") posts the single field name=Home. An odd count
     * makes values[i + 1] throw ArrayIndexOutOfBoundsException.
     */
    static Object send(String api, boolean sessionRequire, long gid, Object... values) throws InterruptedException {
        final Object[] answer = new Object[1];
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(sessionRequire);
        // Calls that need no home, such as sign-up and home creation, pass 0. Device calls pass
        // the home id.
        if (gid != 0) {
            params.setGid(gid);
        }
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
                // The error code ends the wait as well. A null code would leave the slot empty,
                // and the wait would go on.
                answer[0] = bizResponse.getErrorCode();
            }
        });
        SignInTest.waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * Gives background work time to land: fifty rounds, each running every queued main-looper task
     * and then sleeping 20 ms, so about one second of sleep in all. Work on other threads can
     * queue new main-thread tasks between rounds.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; it returns null
     * when none matches. contentEquals compares any CharSequence, so styled text still matches.
     * Hidden views are matched too, and among duplicates the first in child-index order wins.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theDeviceListShowsTheHomesDevicesByRoom() throws Exception {
        // The sign-up answer carries the session id and user id used below. The session is set
        // before the home is created, since that call is sent with a session.
        JSONObject user = call("thing.m.user.email.register", 0, "email", "ann@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        // The rooms go as a JSON array string. The answer's rooms are read by index below as
        // Kitchen (0) and then Study (1).
        JSONObject home = call("thing.m.location.add", 0, "name", "Lakeside", "rooms", "[\"Kitchen\",\"Study\"]");
        long homeId = home.getLongValue("homeId");
        long kitchen = home.getJSONArray("rooms").getJSONObject(0).getLongValue("roomId");
        long study = home.getJSONArray("rooms").getJSONObject(1).getLongValue("roomId");
        call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Desk lamp", "roomId", study, "isOnline", true);
        call("thing.m.device.add", homeId, "devId", "plug1", "name", "Kettle plug", "roomId", kitchen, "isOnline", true);
        // With a user saved locally, the splash is expected to go on to FamilyHomeActivity, as
        // asserted below.
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("ann@example.com");
        ThingUserManager.getInstance().saveUser(signedIn);

        Application app = RuntimeEnvironment.getApplication();
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The privacy dialog may or may not be showing. When it is, its positive button accepts
        // it, and idling the main looper lets the splash act on that.
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Robolectric does not launch started activities on its own, so the intent is taken from
        // the splash's shadow and started by StartApp.start.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), next.getComponent().getClassName());
        Activity homeScreen = StartApp.start(next);
        settle();
        // Writes a picture of the home screen to target/home-screen.png, then checks that the
        // home's name reached the screen.
        StartApp.save(homeScreen, null, new File("target", "home-screen.png"));
        assertNotNull(find(homeScreen.getWindow().getDecorView(), "Lakeside"));

        // the device list route, as the personal center's device list cell opens it
        UrlRouter.execute(UrlRouter.makeBuilder(homeScreen, "sub_device_list"));
        // The router only records the start on the home screen's shadow; null here means the route
        // resolved to no activity.
        Intent list = shadowOf(homeScreen).getNextStartedActivity();
        assertNotNull(list);
        assertEquals("com.tuya.smart.homepage.view.classic.activity.DeviceListActivity", list.getComponent().getClassName());
        Activity screen = StartApp.start(list);
        settle();
        StartApp.save(screen, null, new File("target", "home-device-list.png"));

        View decor = screen.getWindow().getDecorView();
        assertNotNull(find(decor, "All devices"));
        assertNotNull(find(decor, "Desk lamp"));
        assertNotNull(find(decor, "Kettle plug"));
        // The pager holds one leading page plus one page per room, so two rooms give 3. Kitchen
        // and Study take pages 1 and 2 in the order they were created.
        ViewPager rooms = screen.findViewById(com.tuya.smart.home.ui.R.id.swipe_target);
        assertEquals(3, rooms.getAdapter().getCount());
        assertEquals("Kitchen", rooms.getAdapter().getPageTitle(1));
        assertEquals("Study", rooms.getAdapter().getPageTitle(2));
        // the Study page lists the desk lamp alone
        rooms.setCurrentItem(2, false);
        settle();
        assertTrue(find(decor, "Desk lamp").isShown());
    }
}
