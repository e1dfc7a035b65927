/*
 * Tests the dashboard routes weather_details and choose_city_then_set_location on the real home
 * screen, with the server run through a held HomeDeviceListTest. signInWithHome registers an
 * account, creates one home from the given values and saves the user. It then starts the app from
 * its launch intent past the privacy dialog and returns the home screen with its earlier started
 * intents drained. Each test executes a route and reads either the next intent the home screen
 * started or the weather answers collected by the observer, which teardown removes from the
 * service.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.dashboard.api.AbsWeatherDataService;
import com.calverex.smart.dashboard.api.bean.WeatherInfo;
import com.calverex.smart.map.generalmap.ui.GeneralMapActivity;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Observer;

/**
 * The dashboard card's routes (DashboardApp: weather_details, choose_city_then_set_location) through
 * the registered dashboard service: a home with no location is sent to its location setting (the
 * map page, for the current home); a home with one gets its weather asked of the cloud's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardCardTest {
    private final HomeDeviceListTest home = new HomeDeviceListTest();
    /**
     * Every WeatherInfo the observer receives, in order. Tests compare its size before and after a
     * route.
     */
    private final List<WeatherInfo> seen = new ArrayList<>();
    private final Observer<WeatherInfo> observer = seen::add;
    /**
     * Set only by the weather test, so teardown removes the observer only when one was added.
     */
    private AbsWeatherDataService weather;

    @Before
    public void startCloud() throws Exception {
        home.startCloud();
        // the map route's profiler hook (Matrix's system-handler hack) can't run under Robolectric
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() throws InterruptedException {
        if (weather != null) {
            weather.removeWeatherObserver(observer);
        }
        home.stopCloud();
    }

    /**
     * homeValues are passed to thing.m.location.add as alternating keys and values. The returned
     * homeId is then checked to be the home screen's current home.
     */
    private Activity signInWithHome(String email, Object... homeValues) throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", email, "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, homeValues).getLongValue("homeId");
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail(email);
        ThingUserManager.getInstance().saveUser(signedIn);
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent starts the splash screen, whose own next started intent is the home
        // screen launched below.
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog privacy = ShadowDialog.getLatestDialog();
        // When a privacy dialog is showing, its positive button (button1) is clicked and the main
        // looper idled before the splash's next intent is read.
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity homeScreen = StartApp.start(shadowOf(splash).getNextStartedActivity());
        HomeDeviceListTest.settle();
        assertEquals(homeId, ((AbsFamilyService) MicroContext.getService(AbsFamilyService.class.getName())).getCurrentHomeId());
        // what the home screen opened on its own start (a permission request) is not the route's
        while (shadowOf(homeScreen).getNextStartedActivity() != null) {
            // drained
        }
        // The loop above empties the home screen's started-intent queue, so the next intent a test
        // reads is one that its route started.
        return homeScreen;
    }

    @Test
    public void aHomeWithNoLocationIsSentToItsLocationSetting() throws Exception {
        Activity homeScreen = signInWithHome("dora@example.com", "name", "Lakeside", "rooms", "[\"Kitchen\"]");
        // Read again from the family service, since signInWithHome already asserted that it equals
        // the created home.
        long homeId = ((AbsFamilyService) MicroContext.getService(AbsFamilyService.class.getName())).getCurrentHomeId();

        // A home created without lat and lon is sent to the map page with familyUpdate true, its
        // id and its name, Lakeside.
        UrlRouter.execute(UrlRouter.makeBuilder(homeScreen, "choose_city_then_set_location"));
        Intent chooser = shadowOf(homeScreen).getNextStartedActivity();
        assertEquals(GeneralMapActivity.class.getName(), chooser.getComponent().getClassName());
        assertTrue(chooser.getBooleanExtra("familyUpdate", false));
        assertEquals(homeId, chooser.getLongExtra("homeId", 0));
        assertEquals("Lakeside", chooser.getStringExtra("familyName"));

        // the weather can't be shown before the home has a place: its location is asked for
        UrlRouter.execute(UrlRouter.makeBuilder(homeScreen, "weather_details"));
        Intent asked = shadowOf(homeScreen).getNextStartedActivity();
        assertEquals(GeneralMapActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(homeId, asked.getLongExtra("homeId", 0));
    }

    @Test
    public void aHomeWithALocationHasItsWeatherAskedOfTheCloud() throws Exception {
        // Giving lat 52.52 and lon 13.40 gives the home a place, so the route asks for weather
        // instead of opening the map.
        Activity homeScreen = signInWithHome("otto@example.com", "name", "Hillside", "rooms", "[\"Study\"]",
                "lat", 52.52, "lon", 13.40);
        weather = (AbsWeatherDataService) MicroContext.getService(AbsWeatherDataService.class.getName());
        weather.addWeatherObserver(observer);
        int before = seen.size();
        UrlRouter.execute(UrlRouter.makeBuilder(homeScreen, "weather_details"));
        // Each settle lets the cloud call answer. The loop stops at the first new answer or after
        // 250 rounds.
        for (int i = 0; i < 250 && seen.size() == before; i++) {
            HomeDeviceListTest.settle();
        }
        assertEquals(before + 1, seen.size());
        // the stand-in keeps no weather: the answer is no card
        assertNull(seen.get(before));
        // Unlike the no-location case, no page is started.
        assertNull(shadowOf(homeScreen).getNextStartedActivity());
    }
}
