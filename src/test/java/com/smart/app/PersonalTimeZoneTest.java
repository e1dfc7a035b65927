/*
 * Drives the time zone change end to end against a CloudServer created for this test and named to
 * the network layer through a system property. The test registers an account through call and
 * saves a User with the returned session id and the zone Europe/London. It then routes to
 * personal_info, clicks the third row and follows the started intent to ChooseTimeZoneActivity.
 * There it waits for timezoneSource to fill, clicks the Asia/Tokyo row, and checks that both the
 * saved user and the cloud's user info report the new zone. startCloud must run before any
 * request; stopCloud closes screens, drops the saved user and clears the session.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.personal.base.activity.ChooseTimeZoneActivity;
import com.tuya.smart.personal.base.activity.PersonalInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import cloud.CloudServer;
import unnamed.IdRes9;

/**
 * The time zone: the personal info screen's time zone row opens the time zone screen, which lists
 * the cloud's zones; a picked zone is kept on the account in the cloud and on the user.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalTimeZoneTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Points every request at this test's cloud through the property the network layer names;
        // stopCloud clears it again.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Starts with no session so that registration runs signed out; the new sid becomes the
        // session only after it.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() throws InterruptedException {
        // Screens close first, then the saved user and the server go, so the next test starts with
        // no leftover activity, account or port.
        StartApp.closeAll();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Sends one API request through Business and blocks the test thread until the listener
     * answers. A success returns the parsed JSON, a failure returns an empty JSONObject, and no
     * answer within the loop fails the test.
     */
    private static JSONObject call(ApiParams params) throws InterruptedException {
        // One-slot array because the anonymous listener can only write through an effectively
        // final local; null means no answer yet.
        final Object[] answer = new Object[1];
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                answer[0] = result;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                // An empty object instead of null ends the wait loop, so callers see missing keys
                // rather than a timeout.
                answer[0] = new JSONObject();
            }
        });
        // At most 500 rounds of 20 ms, about ten seconds, idling the main looper each round so
        // callbacks posted to the main thread can run.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer[0]);
        return (JSONObject) answer[0];
    }

    @Test
    public void theTimeZoneRowOpensTheZonesAndAPickedZoneIsKeptInTheCloud() throws Exception {
        // Registration cannot carry a session because none exists yet, hence
        // setSessionRequire(false).
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "zone@example.com");
        register.putPostData("passwd", "secret");
        String sid = call(register).getString("sid");
        User user = new User();
        user.setSid(sid);
        user.setNickName("Ada");
        // The starting zone differs from the Asia/Tokyo picked later, so the final assertions pass
        // only if the pick was stored.
        user.setTimezoneId("Europe/London");
        ThingUserManager.getInstance().saveUser(user);
        FenriRaNetWork.setSession(sid);

        // A bare activity serves as the router's context; the route's start is queued on its
        // shadow, and StartApp.start launches it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "personal_info"));
        PersonalInfoActivity info = (PersonalInfoActivity) StartApp.start(shadowOf(host).getNextStartedActivity());
        RecyclerView rows = info.findViewById(IdRes9.recycler_personal_info);
        // RecyclerView binds view holders only after measure and layout; the 1080 x 1920 bounds
        // give position 2, the third row, a holder to click.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent zones = shadowOf(info).getNextStartedActivity();
        assertEquals(ChooseTimeZoneActivity.class.getName(), zones.getComponent().getClassName());

        ChooseTimeZoneActivity screen = (ChooseTimeZoneActivity) StartApp.start(zones);
        // The zone list arrives asynchronously from the cloud, so the same ten-second loop waits
        // until it is non-empty.
        for (int i = 0; i < 500 && screen.timezoneSource.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Stays -1 when nothing matches; with duplicates the last matching index wins.
        int tokyo = -1;
        for (int i = 0; i < screen.timezoneSource.size(); i++) {
            if ("Asia/Tokyo".equals(screen.timezoneSource.get(i).getTimezoneId())) {
                tokyo = i;
            }
        }
        assertTrue("the cloud lists Asia/Tokyo", tokyo >= 0);
        // Scrolls first because only laid-out positions return a view holder; a far-down Tokyo row
        // would otherwise give null.
        screen.recyclerView.scrollToPosition(tokyo);
        screen.recyclerView.measure(0, 0);
        screen.recyclerView.layout(0, 0, 1080, 1920);
        screen.recyclerView.findViewHolderForAdapterPosition(tokyo).itemView.performClick();
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(screen.isFinishing());
        assertEquals("Asia/Tokyo", ThingUserManager.getInstance().getUser().getTimezoneId());
        // Reads the zone back from the cloud under the same session, so the check covers the
        // account and not only the local user.
        assertEquals("Asia/Tokyo", call(new ApiParams("thing.m.user.info.get", "1.0")).getString("timezoneId"));
    }
}
