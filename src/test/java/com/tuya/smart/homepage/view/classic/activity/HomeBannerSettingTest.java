/*
 * Starts a local CloudServer and points the network layer at it, registers an account, and saves
 * three banners through the banner save API. It then opens HomeBannerSettingActivity and checks
 * the shown and other lists. Tapping the Weather row's action changes nothing, while tapping
 * Scenes moves it to the other list. Saving closes the screen with RESULT_OK, and the listing API
 * then returns all three banners in their order, with scenes at status 0. call sends one API
 * request and pumps the main looper until an answer comes; settle only pumps the looper for a
 * while so screen work can finish.
 */
package com.tuya.smart.homepage.view.classic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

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

import cloud.CloudServer;

/**
 * The home's banner settings: the banners kept on the cloud's stand-in are listed as shown and
 * other, one is hidden (the weather banner stays) and the new order is saved back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeBannerSettingTest {
    /**
     * One server per test: started in startCloud and stopped in stopCloud.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        // The server's address is not fixed here; it is read back through url() for the network
        // layer.
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // The session is cleared so the registration request starts signed out.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() {
        // The saved user and the session are removed so the next test does not start signed in.
        // The URL property is cleared so later requests do not go to a stopped server.
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Sends api with values read as key, value pairs of post data; for example call("x", "email",
     * "a", "passwd", "b") posts email=a and passwd=b. Register calls go without a session and
     * every other api with one. Returns the success data, the result when that data is null, or
     * the error code on failure.
     */
    private static Object call(String api, Object... values) throws InterruptedException {
        final Object[] answer = new Object[1];
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        // values must come in pairs, since each round reads values[i + 1].
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer[0] = data == null ? bizResponse.getResult() : data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer[0] = bizResponse.getErrorCode();
            }
        });
        // Waits at most 500 rounds of 20 ms, about ten seconds, and drains the main looper each
        // round because the listener may be called there.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A null answer here means neither listener ran in time.
        assertNotNull(answer[0]);
        return answer[0];
    }

    /**
     * Pumps the main looper 50 times with 20 ms pauses, about one second, so loads and saves that
     * cross threads can finish; it waits for no particular event.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Builds one banner entry in the form the save API takes. Status 1 puts it among the shown
     * banners and 0 among the other ones, as the counts after opening show.
     */
    private static JSONObject banner(String code, String name, String value, int status) {
        JSONObject banner = new JSONObject();
        banner.put("code", code);
        banner.put("name", name);
        banner.put("value", value);
        banner.put("status", status);
        return banner;
    }

    /**
     * Finds the row whose first child's text equals name and clicks the row's second child. It
     * fails when no row carries that name, and only rows currently laid out as children of the
     * list are searched.
     */
    private static void tapAction(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // contentEquals compares the characters of the CharSequence, so styled text still
            // matches.
            if (name.contentEquals(((TextView) row.getChildAt(0)).getText())) {
                row.getChildAt(1).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void bannersAreListedHiddenAndSavedThroughTheCloud() throws Exception {
        // Registering answers with a sid and uid. The sid becomes both the session for later calls
        // and the saved user's, so the screen's own requests go signed in.
        JSONObject user = (JSONObject) call("thing.m.user.email.register", "email", "ann@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("ann@example.com");
        ThingUserManager.getInstance().saveUser(signedIn);
        JSONArray banners = new JSONArray();
        banners.add(banner("weather", "Weather", "1", 1));
        banners.add(banner("scene", "Scenes", "2", 1));
        banners.add(banner("energy", "Energy", "3", 0));
        // The banners go as one JSON string in the order weather, scenes, energy, which is the
        // order the final listing is checked against.
        call("thing.m.banner.setting.save", "banners", banners.toJSONString());

        ActivityController<HomeBannerSettingActivity> screen = Robolectric.buildActivity(HomeBannerSettingActivity.class).setup();
        HomeBannerSettingActivity activity = screen.get();
        // The screen loads its banners asynchronously, so the lists are read only after settling.
        settle();
        RecyclerView shown = activity.getShowRv();
        RecyclerView other = activity.getUnShowRv();
        // Two entries were saved with status 1 and one with status 0, which gives 2 shown and 1
        // other.
        assertEquals(2, shown.getAdapter().getItemCount());
        assertEquals(1, other.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(com.tuya.smart.home.ui.R.id.tv_other_title).getVisibility());

        // the weather banner can't be hidden; the scenes banner moves to the other banners
        tapAction(shown, "Weather");
        // The weather tap left the lists as they were, so only this tap moves a row: shown goes
        // from 2 to 1 and other from 1 to 2.
        tapAction(shown, "Scenes");
        settle();
        assertEquals(1, shown.getAdapter().getItemCount());
        assertEquals(2, other.getAdapter().getItemCount());

        // save: the cloud keeps the banners in their order with the new states, and the screen closes
        activity.findViewById(com.calverex.smart.uispecs.R.id.P1).performClick();
        // Lets the save request reach the server before the result code and the stored list are
        // checked.
        settle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Reading the list back from the server checks what was stored, not just what the screen
        // shows.
        JSONArray saved = ((JSONObject) call("thing.m.banner.setting.list")).getJSONArray("banners");
        assertEquals(3, saved.size());
        assertEquals("weather", saved.getJSONObject(0).getString("code"));
        assertEquals(1, saved.getJSONObject(0).getIntValue("status"));
        assertEquals("scene", saved.getJSONObject(1).getString("code"));
        assertEquals(0, saved.getJSONObject(1).getIntValue("status"));
        assertEquals("energy", saved.getJSONObject(2).getString("code"));
        // The activity is torn down here because stopCloud does not touch it.
        screen.pause().stop().destroy();
    }
}
