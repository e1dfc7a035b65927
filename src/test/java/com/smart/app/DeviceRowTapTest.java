package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TabWidget;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A tap on a device's row (as a finger hits it) on the home screen's list and on the Me tab's device
 * list opens the device's panel page: the RN panel (its load failure on the RN stand-in) for the lamp
 * with an RN panel, and the same page for the plug that has no product, as the panel caller opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRowTapTest {
    private static final String PANEL = "com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity";
    private UserPath path;

    @Before
    public void setUp() throws Exception {
        path = UserPath.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        path.stop();
    }

    @Test
    public void aTapOnADeviceRowOpensItsPanel() throws Exception {
        // the terms are agreed at the launch (no call reaches the cloud before), then the account is put there
        Activity guide = UserPath.launch();
        UserPath.account("cora@example.com", "secret");
        long home = UserPath.home("Lakeside", "Kitchen", "Study");
        JSONObject product = JSONObject.parseObject("{\"id\":\"p1\",\"category\":\"dj\",\"wifi\":true,\"uiInfo\":{\"ui\":\"lampui_1.0\",\"type\":\"RN\",\"phase\":\"release\"}}");
        HomeDeviceListTest.call("thing.m.device.add", home, "devId", "lamp1", "name", "Desk lamp", "productId", "p1",
                "ui", "lampui_1.0", "uiType", "RN", "uiPhase", "release", "isOnline", true, "isShare", false, "productBean", product);
        HomeDeviceListTest.call("thing.m.device.add", home, "devId", "plug1", "name", "Kettle plug", "isOnline", true);

        Activity homeScreen = UserPath.signIn(guide, "cora@example.com", "secret");
        SignInTest.waitFor(() -> SignInTest.withText(homeScreen.getWindow().getDecorView(), "Desk lamp") != null);
        UserPath.tap(homeScreen, "Desk lamp");
        Activity lamp = UserPath.open(PANEL);
        assertEquals("lamp1", lamp.getIntent().getStringExtra("devId"));
        View page = lamp.getWindow().getDecorView();
        SignInTest.waitFor(() -> SignInTest.withText(page, "Retry") != null);
        assertNotNull(SignInTest.withText(page, "Panel load failed(10002)"));

        UserPath.tap(homeScreen, "Kettle plug");
        Activity plug = UserPath.open(PANEL);
        assertEquals("plug1", plug.getIntent().getStringExtra("devId"));
        View plugPage = plug.getWindow().getDecorView();
        SignInTest.waitFor(() -> SignInTest.withText(plugPage, "Retry") != null);
        assertNotNull(SignInTest.withText(plugPage, "Panel load failed(10006)"));

        // the Me tab's device list
        UserPath.tap(SignInTest.withText((TabWidget) homeScreen.findViewById(android.R.id.tabs), "Me"));
        UserPath.tap(homeScreen, "Device list");
        Activity list = UserPath.open("com.tuya.smart.homepage.view.classic.activity.DeviceListActivity");
        SignInTest.waitFor(() -> SignInTest.withText(list.getWindow().getDecorView(), "Desk lamp") != null);
        UserPath.tap(list, "Desk lamp");
        assertEquals("lamp1", UserPath.open(PANEL).getIntent().getStringExtra("devId"));
    }
}
