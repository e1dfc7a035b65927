/*
 * Tests that the DashboardAction route with action temperature_update makes the weather service
 * deliver one answer to its observers. Setup follows the same sign-in as the dashboard card test:
 * register through the local cloud, create a home with no location, save the user, pass the splash
 * and its privacy dialog, and check the current home. The observer is added before the route runs
 * and removed in teardown.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Observer;

/**
 * The dashboard route's temperature update (DashboardAction, action temperature_update): the weather
 * service asks the cloud's stand-in for the current home's weather cards and hands its answer to the
 * weather observers (the stand-in keeps no weather, so the answer is no card).
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardWeatherTest {
    private final HomeDeviceListTest home = new HomeDeviceListTest();
    private final List<WeatherInfo> seen = new ArrayList<>();
    private final Observer<WeatherInfo> observer = seen::add;
    /**
     * Kept so teardown can remove the observer. It stays null if the test fails before reading the
     * service.
     */
    private AbsWeatherDataService weather;

    @Before
    public void startCloud() throws Exception {
        home.startCloud();
    }

    @After
    public void stopCloud() throws InterruptedException {
        if (weather != null) {
            weather.removeWeatherObserver(observer);
        }
        home.stopCloud();
    }

    @Test
    public void aTemperatureUpdateAsksTheCloudForTheCurrentHomesWeather() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "wes@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        // The home is made with a name and one room and no location.
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Lakeside", "rooms", "[\"Kitchen\"]").getLongValue("homeId");
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("wes@example.com");
        ThingUserManager.getInstance().saveUser(signedIn);
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity homeScreen = StartApp.start(shadowOf(splash).getNextStartedActivity());
        HomeDeviceListTest.settle();
        assertEquals(homeId, ((AbsFamilyService) MicroContext.getService(AbsFamilyService.class.getName())).getCurrentHomeId());

        weather = (AbsWeatherDataService) MicroContext.getService(AbsWeatherDataService.class.getName());
        weather.addWeatherObserver(observer);
        // an answer kept from an earlier call in this process comes at once
        int before = seen.size();
        // The route's action travels in a Bundle under "action", and temperature_update is the
        // value under test.
        Bundle update = new Bundle();
        update.putString("action", "temperature_update");
        UrlRouter.execute(UrlRouter.makeBuilder(homeScreen, "DashboardAction", update));
        // Polls with settle, up to 250 rounds, until one more answer than before has arrived.
        for (int i = 0; i < 250 && seen.size() == before; i++) {
            HomeDeviceListTest.settle();
        }
        assertEquals(before + 1, seen.size());
        // The new answer, at index before, is null: the server holds no weather for the home.
        assertNull(seen.get(before));
    }
}
