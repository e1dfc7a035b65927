package com.smart.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ViewIds;

/**
 * Me tab, Home management, a home's row, Room management, Add room, tapped from the launched home
 * screen: the room name page opens (its toolbar holds the cancel box that the add-room page wires),
 * and a named room is added in the cloud and listed in the home's rooms.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeRoomAddTest {
    private UserPath path;

    @Before
    public void start() throws Exception {
        path = UserPath.start();
    }

    @After
    public void stop() throws InterruptedException {
        path.stop();
    }

    @Test
    public void aHomesAddRoomOpensTheNamePageAndTheNamedRoomIsAddedAndListed() throws Exception {
        UserAgreeScenarioType.startUserAgree();
        UserPath.account("rory@example.com", "secret1");
        long homeId = UserPath.home("Lakeside", "Kitchen", "Study");
        Activity home = UserPath.launchSignedIn("rory@example.com", "secret1");
        UserPath.tap(home, "Me");
        UserPath.tap(home, "Home management");
        Activity manage = UserPath.open("com.calverex.smart.family.main.view.activity.FamilyManageActivity");
        SignInTest.waitFor(() -> SignInTest.withText(manage.getWindow().getDecorView(), "Lakeside") != null);
        UserPath.tap(manage, "Lakeside");
        Activity settings = UserPath.open("com.calverex.smart.family.main.view.activity.FamilySettingActivity");
        UserPath.tapUntilStarted(settings, "Room management");
        Activity rooms = UserPath.open("com.tuya.smart.family.main.view.activity.RoomManageActivity");
        SignInTest.waitFor(() -> SignInTest.withText(rooms.getWindow().getDecorView(), "Study") != null);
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
