/*
 * Tests that the service found in MicroContext under the AbsChannelService name, given the
 * application and a home id, calls its ready callback. The test registers a user, makes its sid
 * the network session, adds a home with one room, then starts the channel service and lets queued
 * work run until the callback fires or 50 rounds pass.
 */
package com.smart.app;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.homearmed.channel.api.AbsChannelService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The home's security channel: the registered channel service sets the home's security link up
 * through the cloud's stand-in and tells its listener once the home is ready.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityChannelTest {
    /**
     * Starts the cloud before each test and stops it after.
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
    public void theChannelServiceSetsTheHomeUp() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "channel@example.com", "passwd", "secret");
        // The sid from the register answer becomes the network session for the calls that follow.
        FenriRaNetWork.setSession(user.getString("sid"));
        // Rooms are sent as a JSON array written into a string.
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Harbour", "rooms", "[\"Hall\"]").getLongValue("homeId");
        Application app = RuntimeEnvironment.getApplication();
        // The lambda cannot assign a captured local, so the flag lives in this holder.
        AtomicBoolean ready = new AtomicBoolean();
        ((AbsChannelService) MicroContext.getService(AbsChannelService.class.getName()))
                .initWithHomeId(app, homeId, () -> ready.set(true));
        // Bounded at 50 rounds, so a callback that never comes fails the assertion below instead
        // of hanging the test.
        for (int i = 0; i < 50 && !ready.get(); i++) {
            HomeDeviceListTest.settle();
        }
        assertTrue(ready.get());
    }
}
