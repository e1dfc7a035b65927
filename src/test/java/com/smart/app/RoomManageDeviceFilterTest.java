package com.smart.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Me tab, Home management, a home's row, Room management, tapped from the launched home screen: the
 * rooms list their devices through the device list's filters (the list config's device and group
 * filters), with no failure logged; the list's first row is its spacer (no empty texts), its last
 * row reads "Add room" and no text reads the layout's placeholder "Tv add room".
 */
@RunWith(RobolectricTestRunner.class)
public class RoomManageDeviceFilterTest {
    private UserPath path;
    private final PrintStream err = System.err;

    @Before
    public void start() throws Exception {
        path = UserPath.start();
    }

    @After
    public void stop() throws InterruptedException {
        System.setErr(err);
        path.stop();
    }

    @Test
    public void aHomesRoomManagementListsTheRoomsDevicesThroughTheListsFilters() throws Exception {
        UserPath.account("reed@example.com", "secret1");
        JSONObject added = (JSONObject) UserPath.call("thing.m.location.add", "name", "Lakeside", "rooms", "[\"Kitchen\",\"Study\"]");
        long home = added.getLongValue("homeId");
        long kitchen = added.getJSONArray("rooms").getJSONObject(0).getLongValue("roomId");
        HomeDeviceListTest.call("thing.m.device.add", home, "devId", "lamp1", "name", "Desk lamp", "isOnline", true, "roomId", kitchen);
        HomeDeviceListTest.call("thing.m.device.add", home, "devId", "plug1", "name", "Kettle plug", "isOnline", true);
        Activity homeScreen = UserPath.launchSignedIn("reed@example.com", "secret1");
        UserPath.tap(homeScreen, "Me");
        UserPath.tap(homeScreen, "Home management");
        Activity manage = UserPath.open("com.calverex.smart.family.main.view.activity.FamilyManageActivity");
        SignInTest.waitFor(() -> SignInTest.withText(manage.getWindow().getDecorView(), "Lakeside") != null);
        UserPath.tap(manage, "Lakeside");
        Activity settings = UserPath.open("com.calverex.smart.family.main.view.activity.FamilySettingActivity");
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        System.setErr(new PrintStream(logged, true));
        UserPath.tapUntilStarted(settings, "Room management");
        Activity rooms = UserPath.open("com.tuya.smart.family.main.view.activity.RoomManageActivity");
        SignInTest.waitFor(() -> SignInTest.withText(rooms.getWindow().getDecorView(), "1 devices") != null);
        System.setErr(err);

        assertNotNull(SignInTest.withText(rooms.getWindow().getDecorView(), "Kitchen"));
        assertFalse("a list filter's failure was logged", logged.toString().contains("getDeviceFilter()"));
        ViewGroup list = (ViewGroup) rooms.findViewById(unnamed.ViewIds.srv_room_list);
        assertNull("the first row shows empty texts", SignInTest.withText(list.getChildAt(0), ""));
        assertNotNull(SignInTest.withText(list, "Add room"));
        assertNull(SignInTest.withText(rooms.getWindow().getDecorView(), "Tv add room"));
    }
}
