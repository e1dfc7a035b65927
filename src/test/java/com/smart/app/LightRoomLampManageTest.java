/*
 * Follows a lamp through the light room's lamp management page, against a local cloud that is
 * started for each test. The test registers, adds a home with two rooms and three devices, saves
 * the user, starts the app from its launcher intent, accepts a privacy dialog if one shows, and
 * opens the home screen. Once the device data holds floor1, it executes the lamp manage route with
 * the living room's id and checks the intent and the rows shown. It then selects the floor lamp,
 * moves it through the switch-room dialog, and checks both the page and the home SDK's bedroom
 * list. Setup and teardown both call UserPath.noHome.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.device.list.api.data.IDeviceDataApi;
import com.calverex.smart.device.list.api.service.AbsDeviceDataService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.homepage.light.room.manage.DeviceAdjustSingleRoomActivity;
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

import java.io.File;

import cloud.CloudServer;

/**
 * A light room's lamp management: the route "thing_light_homepage_lamp_manage" (LightRoomRouterApp in the module
 * table, as the light room tab's LightTabUtil.openLampManage sends it) opens DeviceAdjustSingleRoomActivity for the
 * room, which lists the room's devices under the room's name; a picked lamp moved to another room through the cloud's
 * stand-in leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LightRoomLampManageTest {
    /**
     * A new server for each test, stopped in stopCloud.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        // no home, device data or home SDK cache of an earlier test (its home had this one's id)
        UserPath.noHome();
    }

    @After
    public void stopCloud() throws InterruptedException {
        StartApp.closeAll();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
        UserPath.noHome();
    }

    @Test
    public void theLampManageRouteListsTheRoomsLampsAndMovesOne() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "lamps@example.com", "passwd", "secret");
        // The session is set straight after registering, so the location and device calls that
        // follow carry it.
        FenriRaNetWork.setSession(user.getString("sid"));
        JSONObject home = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Birchwood", "rooms", "[\"Living room\",\"Bedroom\"]");
        long homeId = home.getLongValue("homeId");
        // Index 0 is taken as the living room and index 1 as the bedroom, the order in which the
        // rooms were sent.
        long living = home.getJSONArray("rooms").getJSONObject(0).getLongValue("roomId");
        long bedroom = home.getJSONArray("rooms").getJSONObject(1).getLongValue("roomId");
        // Two lamps go in the living room and one in the bedroom, so the page should list two and
        // hide Bedside lamp.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "ceiling1", "name", "Ceiling lamp", "iconUrl", "", "roomId", living, "isOnline", true);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "floor1", "name", "Floor lamp", "iconUrl", "", "roomId", living, "isOnline", true);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "bedside1", "name", "Bedside lamp", "iconUrl", "", "roomId", bedroom, "isOnline", true);
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("lamps@example.com");
        ThingUserManager.getInstance().saveUser(signedIn);

        Application app = RuntimeEnvironment.getApplication();
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog privacy = ShadowDialog.getLatestDialog();
        // A privacy dialog may or may not show; if it does, its positive button is clicked and the
        // looper drained, and otherwise the flow goes on as is.
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), next.getComponent().getClassName());
        Activity homeScreen = StartApp.start(next);
        HomeDeviceListTest.settle();
        IDeviceDataApi data = ((AbsDeviceDataService) MicroContext.getService(AbsDeviceDataService.class.getName())).getDeviceDataApi();
        data.refresh();
        // Waiting until the UI map has dev-floor1 means the added devices are loaded before the
        // route runs.
        SignInTest.waitFor(() -> data.getUIDataContainer().getMap().containsKey("dev-floor1"));

        // the route, with the bundle LightTabUtil.openLampManage gives it
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", living);
        UrlRouter.execute(UrlRouter.makeBuilder(homeScreen, "thing_light_homepage_lamp_manage").putExtras(bundle));
        Intent opened = shadowOf(homeScreen).getNextStartedActivity();
        assertNotNull("thing_light_homepage_lamp_manage opened no page", opened);
        assertEquals(DeviceAdjustSingleRoomActivity.class.getName(), opened.getComponent().getClassName());
        // The bundle's roomId arrives as room_id, and key_mg_type must be 0; the default of -1
        // makes a missing extra fail.
        assertEquals(living, opened.getLongExtra("room_id", 0));
        assertEquals(0, opened.getIntExtra("key_mg_type", -1));
        Activity page = StartApp.start(opened);
        HomeDeviceListTest.settle();
        // Saves a screenshot of the page under target.
        StartApp.save(page, null, new File("target", "light-room-lamp-manage.png"));
        View decor = page.getWindow().getDecorView();
        assertTrue("the room's name heads the list", HomeDeviceListTest.find(decor, "Living room").isShown());
        assertTrue(HomeDeviceListTest.find(decor, "Ceiling lamp").isShown());
        View floor = HomeDeviceListTest.find(decor, "Floor lamp");
        assertTrue(floor.isShown());
        assertNull("a lamp of another room", HomeDeviceListTest.find(decor, "Bedside lamp"));

        // the floor lamp picked and moved to the bedroom (m.light.room.belonging.relation.save): the list is asked again
        View row = floor;
        // Climbs from the lamp's name view through its parents until one holds fl_check_state; the
        // loop relies on the name sitting inside such a row.
        while (row.findViewById(R.id.fl_check_state) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.fl_check_state).performClick();
        page.findViewById(R.id.tv_switch_room).performClick();
        AlertDialog rooms = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = rooms.getListView();
        // One entry is expected with two rooms; clicking position 0 picks it, and the test then
        // expects the lamp in the bedroom.
        assertEquals(1, list.getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        HomeDeviceListTest.settle();
        assertNull("the moved lamp is no longer listed", HomeDeviceListTest.find(decor, "Floor lamp"));
        assertTrue(HomeDeviceListTest.find(decor, "Ceiling lamp").isShown());
        boolean inBedroom = false;
        // Checks the home SDK's room list, not just the page, to show that the move was stored.
        for (com.calverex.smart.sdk.bean.DeviceBean device : ThingHomeSdk.getDataInstance().getRoomDeviceList(bedroom)) {
            inBedroom |= "floor1".equals(device.getDevId());
        }
        assertTrue("the moved lamp is in the bedroom", inBedroom);
    }
}
