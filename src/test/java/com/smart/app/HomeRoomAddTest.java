package com.smart.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import unnamed.ViewIds;

/**
 * Me tab, Home management, a home's row, Room management, Add room, tapped from the launched home
 * screen: the rooms list their devices through the device list's filters, with no failure logged;
 * the list's first row is its spacer (no empty texts), its add row reads "Add room" and no text reads
 * the layout's placeholder "Tv add room". The room name page opens (its toolbar holds the cancel box
 * that the add-room page wires), and a named room is added in the cloud and listed in the home's rooms.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeRoomAddTest {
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
    public void aHomesAddRoomOpensTheNamePageAndTheNamedRoomIsAddedAndListed() throws Exception {
        UserAgreeScenarioType.startUserAgree();
        UserPath.account("rory@example.com", "secret1");
        JSONObject added = (JSONObject) UserPath.call("thing.m.location.add", "name", "Lakeside", "rooms", "[\"Kitchen\",\"Study\"]");
        long homeId = added.getLongValue("homeId");
        long kitchen = added.getJSONArray("rooms").getJSONObject(0).getLongValue("roomId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Desk lamp", "isOnline", true, "roomId", kitchen);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "plug1", "name", "Kettle plug", "isOnline", true);
        Activity home = UserPath.launchSignedIn("rory@example.com", "secret1");
        UserPath.tap(home, "Me");
        UserPath.tap(home, "Home management");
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
        assertNotNull(SignInTest.withText(rooms.getWindow().getDecorView(), "Study"));
        assertFalse("a list filter's failure was logged", logged.toString().contains("getDeviceFilter()"));
        ViewGroup list = (ViewGroup) rooms.findViewById(ViewIds.srv_room_list);
        assertNull("the first row shows empty texts", SignInTest.withText(list.getChildAt(0), ""));
        assertNotNull(SignInTest.withText(list, "Add room"));
        assertNull(SignInTest.withText(rooms.getWindow().getDecorView(), "Tv add room"));
        UserPath.tap(rooms, "Add room");

        Intent named = SignInTest.started("com.calverex.smart.family.main.view.activity.UpdateNameActivity");
        Activity page = StartApp.start(named);
        ((EditText) page.findViewById(ViewIds.et_room_name)).setText("Garage");
        UserPath.tap(page, "Save");
        SignInTest.waitFor(page::isFinishing);
        shadowOf(rooms).receiveResult(named, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        UserPath.settle();

        assertNotNull(SignInTest.withText(rooms.getWindow().getDecorView(), "Garage"));
        JSONObject detail = (JSONObject) UserPath.call("thing.m.location.get", "homeId", homeId);
        assertTrue(detail.getJSONArray("rooms").toJSONString().contains("\"Garage\""));
    }
}
