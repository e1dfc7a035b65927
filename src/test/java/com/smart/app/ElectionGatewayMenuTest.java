/*
 * A Robolectric test that sets up a user, a home and two devices on a local CloudServer, launches
 * the app through its launcher intent to the home screen, and checks that GatewayDataSource.open
 * starts ElectionGatewayActivity. startCloud resets the relation service's current home and the
 * home page view service before each run. stopCloud closes activities, removes the user, stops the
 * server and resets the same network and home state. Cloud calls go through
 * HomeDeviceListTest.call, with the session taken from the registered user's sid.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.homepage.menu.item.GatewayDataSource;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;
import com.tuya.smart.panel.base.activity.ElectionGatewayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cloud.CloudServer;

/**
 * The home menu's gateway entry (GatewayDataSource, home_menu_gateway) opens the gateway election
 * through the service the services table names for AbsElectionGatewayService: with two devices in
 * the current home, the election page.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectionGatewayMenuTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Points the network layer at the local server through the system property that
        // FenriRaNetWork reads.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        // The relation service comes from MicroContext, so its requesting flag and current home (0
        // with an empty name) are reset here before the app starts.
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        relations.requesting.set(false);
        relations.updateCurrentInfo(0, "");
        ((AbsHomePageViewService) MicroContext.getService(AbsHomePageViewService.class.getName())).onDestroy();
    }

    @After
    public void stopCloud() throws InterruptedException {
        // Activities are closed before the user is removed and the server stopped; the current
        // home is reset last.
        StartApp.closeAll();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
        ((RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName())).updateCurrentInfo(0, "");
    }

    @Test
    public void theGatewayEntryOpensTheElectionOfTheHomesDevices() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "eve@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        // Adds a home with a single room; its id and the room's id are read from the answer and
        // used as the devices' gid and room.
        JSONObject home = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Lakeside", "rooms", "[\"Kitchen\"]");
        long homeId = home.getLongValue("homeId");
        long kitchen = home.getJSONArray("rooms").getJSONObject(0).getLongValue("roomId");
        // Both devices go in under the home's gid, online, in the one room.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "gw1", "name", "Hall gateway", "roomId", kitchen, "isOnline", true);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "gw2", "name", "Attic gateway", "roomId", kitchen, "isOnline", true);
        // The user saved locally carries the registered sid and uid, so the launch below finds a
        // saved user.
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("eve@example.com");
        ThingUserManager.getInstance().saveUser(signedIn);

        Application app = RuntimeEnvironment.getApplication();
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The privacy dialog may not be showing. When it is, its positive button
        // (android.R.id.button1) is clicked and the main looper idled so the splash can go on.
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The activity the splash started next is launched as the home screen, and settle lets its
        // loading finish.
        Activity homeScreen = StartApp.start(shadowOf(splash).getNextStartedActivity());
        HomeDeviceListTest.settle();

        // open is called on the home screen directly, and the assertion below reads the next
        // activity that screen started.
        new GatewayDataSource().open(homeScreen);
        Intent next = shadowOf(homeScreen).getNextStartedActivity();
        assertNotNull("GatewayDataSource.open: no page opened (AbsElectionGatewayService.createApi gave no api?)", next);
        assertEquals(ElectionGatewayActivity.class.getName(), next.getComponent().getClassName());
    }
}
