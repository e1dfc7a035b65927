/*
 * Uses HomeDeviceListTest's cloud setup to register a user, create a home and add the device tag1.
 * It then saves that user locally and starts the app from its launch intent, through the privacy
 * dialog, to the home screen. It polls the device list until tag1 is present and reads the private
 * scanned set of the beacon manager singleton by reflection. That live set is checked after each
 * login event, first through the login event service and then through the anti-lost module found
 * under global_user_event. Each check depends on the state left by the step before, so the calls
 * must keep this order.
 */
package com.smart.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.device.list.api.data.IDeviceDataApi;
import com.calverex.smart.device.list.api.service.AbsDeviceDataService;
import com.calverex.smart.framework.app.ModuleAppManager;
import com.calverex.smart.framework.config.EventModule;
import com.tuya.sdk.bluetooth.qqpdpbp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;

/**
 * The beacon login event (global_user_event in the module table, ThingBeaconLoginEvent): a sign-in
 * has the BLE plug-in's beacon manager scan the current home's beacon devices, a sign-out stops it;
 * the anti-lost module's user event (UserLoginEvent) starts and stops the same watch of its tags.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconUserEventTest {
    /**
     * An instance kept only for its cloud start and stop; its static call and settle helpers are
     * used directly.
     */
    private final HomeDeviceListTest home = new HomeDeviceListTest();

    @Before
    public void startCloud() throws Exception {
        home.startCloud();
    }

    @After
    public void stopCloud() throws InterruptedException {
        home.stopCloud();
    }

    @Test
    public void signingInScansTheHomesBeaconsAndSigningOutStops() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "bea@example.com", "passwd", "secret");
        // The session is set before the home and device calls so that they run as this user.
        FenriRaNetWork.setSession(user.getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Flat", "rooms", "[\"Hall\"]").getLongValue("homeId");
        // tag1 is the id that every later check looks for in the scanned set.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "tag1", "name", "Key tag", "productId", "tag",
                "beacon", true, "isOnline", true);
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("bea@example.com");
        // Saved locally so the app started below begins with this user signed in.
        ThingUserManager.getInstance().saveUser(signedIn);
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The privacy dialog shows only on some starts, and when it does, its positive button is
        // clicked and the looper idled so the splash can move on.
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity homeScreen = StartApp.start(shadowOf(splash).getNextStartedActivity());
        IDeviceDataApi devices = ((AbsDeviceDataService) MicroContext.getService(AbsDeviceDataService.class.getName())).getDeviceDataApi();
        // Refreshes and settles up to 50 times until tag1 is listed, and after the last try the
        // test goes on without it.
        for (int i = 0; i < 50 && devices.getDeviceList().stream().noneMatch(d -> "tag1".equals(d.getDevId())); i++) {
            devices.refresh();
            HomeDeviceListTest.settle();
        }
        // The set is read once, and since it is the live field, later contains checks see the
        // changes the events make.
        Set<String> scanned = ReflectionHelpers.getField(qqpdpbp.getInstance(), "scanned");
        AbsLoginEventService events = (AbsLoginEventService) MicroContext.getService(AbsLoginEventService.class.getName());

        events.onLoginStart(homeScreen);
        HomeDeviceListTest.settle();
        assertFalse("the beacon scan goes on after sign-out", scanned.contains("tag1"));

        events.clearLoginState();
        HomeDeviceListTest.settle();
        assertTrue("no beacon scan after sign-in", scanned.contains("tag1"));

        // the anti-lost module's own user event (the table's com.calverex.smart.antlost.UserLoginEvent)
        ModuleAppManager modules = ModuleAppManager.getInstance();
        ModuleApp antiLost = null;
        // The loop keeps the last module whose name ends with .antlost.UserLoginEvent.
        for (EventModule module : modules.getEventModules("global_user_event")) {
            if (module.name.endsWith(".antlost.UserLoginEvent")) {
                antiLost = modules.getModuleApp(module.name);
            }
        }
        // One bundle is reused, carrying login as false first and then as true.
        Bundle login = new Bundle();
        login.putBoolean("login", false);
        antiLost.invokeEvent("global_user_event", login);
        // There is no settle between invokeEvent and this check, so the event's effect on the set
        // must be visible at once.
        assertFalse("the anti-lost watch goes on after sign-out", scanned.contains("tag1"));
        login.putBoolean("login", true);
        antiLost.invokeEvent("global_user_event", login);
        assertTrue("no anti-lost watch after sign-in", scanned.contains("tag1"));
    }
}
