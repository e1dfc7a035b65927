/*
 * Uses a HomeDeviceListTest instance's cloud to register a user, add a home, and add two online RN
 * gateways with homeDisplayOrder 1 and 5. It saves that user as signed in and starts the app from
 * its launch intent, accepting the privacy dialog if it shows. It then refreshes the device list
 * until both devices are loaded, drains the home screen's own starts, and runs the
 * galaxy_link_management route. The route must open ElectionGatewayActivity, and its list must
 * hold both gateways with gw2 (order 5) at position 0. Clicking that row must start
 * ThingRCTSmartPanelActivity for gw2 with the gateway shortcut flag set.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.device.list.api.service.AbsDeviceDataService;
import com.calverex.smart.device.list.api.data.IDeviceDataApi;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.tuya.smart.panel.base.activity.ElectionGatewayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.R;

/**
 * Route galaxy_link_management (PanelModuleApp, through LinkManagementRouter and
 * ElectionGatewayUtils): a home with two gateways opens the gateway link page, which lists them by
 * their home display order; choosing one opens its panel as a gateway shortcut.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayLinkTest {
    /**
     * The cloud setup is borrowed from a HomeDeviceListTest instance, whose startCloud and
     * stopCloud wrap each test here.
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
    public void theRouteListsTheHomesGatewaysAndOpensTheChosenOnesPanel() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "gail@example.com", "passwd", "secret");
        // The session id from registration is set so the following calls run as the new user.
        FenriRaNetWork.setSession(user.getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Ridge", "rooms", "[\"Hall\"]").getLongValue("homeId");
        // Both gateways share this product. Its uiInfo holds the same ui, type and phase that each
        // device carries in its ui, uiType and uiPhase fields.
        JSONObject product = JSONObject.parseObject("{\"id\":\"gw\",\"category\":\"wg2\",\"wifi\":true,\"uiInfo\":{\"ui\":\"gwui_1.0\",\"type\":\"RN\",\"phase\":\"release\"}}");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "gw1", "name", "Hall gateway", "productId", "gw",
                "ui", "gwui_1.0", "uiType", "RN", "uiPhase", "release", "isOnline", true, "homeDisplayOrder", 1, "productBean", product);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "gw2", "name", "Attic gateway", "productId", "gw",
                "ui", "gwui_1.0", "uiType", "RN", "uiPhase", "release", "isOnline", true, "homeDisplayOrder", 5, "productBean", product);
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("gail@example.com");
        // The user is saved before launch so the app comes up signed in, and the splash screen
        // goes on to the home screen started below.
        ThingUserManager.getInstance().saveUser(signedIn);
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog privacy = ShadowDialog.getLatestDialog();
        // Another test in this process may already have agreed to the privacy terms, so the dialog
        // is accepted only when it is showing.
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity homeScreen = StartApp.start(shadowOf(splash).getNextStartedActivity());
        // the home screen knows its current home once the home list has come: until then a refresh lists nothing (or,
        // where a call was cut off, what the home SDK held of an earlier test's home of this id)
        IDeviceDataApi devices = ((AbsDeviceDataService) MicroContext.getService(AbsDeviceDataService.class.getName())).getDeviceDataApi();
        // The loop runs at most 50 rounds of refresh and settle, and stops as soon as exactly two
        // devices are listed. If it never gets there, the route's list checks below fail.
        for (int i = 0; i < 50 && devices.getDeviceList().size() != 2; i++) {
            devices.refresh();
            HomeDeviceListTest.settle();
        }
        // getNextStartedActivity removes each intent it returns, so this empty loop empties the
        // queue, and the next call after the route sees only what the route started.
        while (shadowOf(homeScreen).getNextStartedActivity() != null) {
            // what the home screen opened on its own start is not the route's
        }

        UrlRouter.execute(UrlRouter.makeBuilder(homeScreen, "galaxy_link_management"));
        Intent started = shadowOf(homeScreen).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ElectionGatewayActivity.class.getName(), started.getComponent().getClassName());
        Activity page = StartApp.start(started);
        HomeDeviceListTest.settle();
        RecyclerView list = page.findViewById(R.id.rvList);
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // gw2, with display order 5, is expected at position 0, ahead of gw1 with order 1.
        assertEquals("Attic gateway", ((TextView) first.itemView.findViewById(R.id.tv_device_name)).getText().toString());

        first.itemView.performClick();
        // Settling after the click lets the panel start before the page's started intents are
        // read.
        HomeDeviceListTest.settle();
        Intent panel = shadowOf(page).getNextStartedActivity();
        assertNotNull(panel);
        assertEquals(ThingRCTSmartPanelActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals("gw2", panel.getStringExtra("devId"));
        // The flag's default is false, so the assertion holds only if the page set the extra to
        // true.
        assertTrue(panel.getBooleanExtra("isGalaxyLinkGatewayShortcut", false));
    }
}
