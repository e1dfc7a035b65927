/*
 * Drives the rooms devices page end to end against a local cloud server. The setup points the
 * network layer at the server and resets the relation and home page services. The first test signs
 * a user in and builds a home with two rooms and three rules. It then launches the app through its
 * splash to the home screen, opens RoomsActivity for one room, and checks the toolbar, the title
 * and that a rule made for the other room is nowhere in the window. The second test inflates a
 * room device card on its own, with no activity, and checks that text set through its UI config
 * reaches the card's views and that reset clears it.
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
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.hometab.activity.FamilyHomeActivity;
import com.calverex.smart.home.adv.widget.RoomDeviceSmallCard;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.rooms.RoomsActivity;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;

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
 * The rooms devices page: RoomsActivity opened with the extras WholeHouseApp's
 * "wholehouse_room_devicelist" route passes (home, room, scroll flags, tag) opens the page
 * (RoomDeviceListFragment as the graph's start) with its toolbar, titled with its room. Its rooms come
 * from the device data container, which the home tab's own list loads in a fresh process (the classic
 * page's DeviceListBlock is one of the device lists), with no other device list page run before.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomDevicesPageTest {
    /**
     * Created and started before each test and stopped after it, so no cloud data carries from one
     * test to the next.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The server's URL goes in through this system property before anything sends a request;
        // stopCloud clears it again.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Clears any session left by an earlier test, so requests go out signed out until the test
        // sets the new account's sid.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        // The relation service is a shared instance from the service registry, so it outlives a
        // single test. Its requesting flag is cleared and its current info set to 0 and an empty
        // string, the same reset stopCloud repeats, so state from an earlier test in the process
        // does not carry in.
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        relations.requesting.set(false);
        relations.updateCurrentInfo(0, "");
        ((AbsHomePageViewService) MicroContext.getService(AbsHomePageViewService.class.getName())).onDestroy();
    }

    /**
     * Activities are closed first, while the server still answers, then the saved user is dropped
     * and the server stopped; the relation service is reset once more for whatever test runs next.
     */
    @After
    public void stopCloud() throws InterruptedException {
        StartApp.closeAll();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
        ((RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName())).updateCurrentInfo(0, "");
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given
     * string exactly, or null if none does. contentEquals compares against any CharSequence, so
     * styled text matches too. Unlike the helper in RoomWithTagManageTest it ignores visibility,
     * so callers check isShown themselves.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The loop condition tests instanceof on every pass, so a leaf view ends the loop at once
        // without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theRoomDevicesRouteOpensTheRoomsPage() throws Exception {
        // Registers a fresh account through the cloud and makes its sid the session, so the home
        // and rules below belong to that account.
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "rooms@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        // The rooms are created in the listed order, so index 0 of the answer's rooms is Kitchen
        // and index 1 is Study.
        JSONObject home = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Hillside", "rooms", "[\"Kitchen\",\"Study\"]");
        long homeId = home.getLongValue("homeId");
        long kitchen = home.getJSONArray("rooms").getJSONObject(0).getLongValue("roomId");
        long study = home.getJSONArray("rooms").getJSONObject(1).getLongValue("roomId");
        // Two rules are tied to Study and one, Breakfast, to Kitchen; the page is opened for
        // Study, and the last assertion expects no Breakfast text in its window.
        HomeDeviceListTest.call("thing.m.linkage.rule.add", homeId, "gid", homeId, "name", "Reading time", "roomIds", String.valueOf(study));
        HomeDeviceListTest.call("thing.m.linkage.rule.add", homeId, "gid", homeId, "name", "Quiet hours", "roomIds", String.valueOf(study));
        HomeDeviceListTest.call("thing.m.linkage.rule.add", homeId, "gid", homeId, "name", "Breakfast", "roomIds", String.valueOf(kitchen));
        // Saving the user locally as well lets the launched app find a signed-in user, and the
        // test expects it to go on to FamilyHomeActivity.
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("rooms@example.com");
        ThingUserManager.getInstance().saveUser(signedIn);

        // launched to the home screen, which loads the current home and its devices
        Application app = RuntimeEnvironment.getApplication();
        // Started from the package's launcher intent, the same entry the system would use.
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The privacy dialog may or may not show; when it does, its positive button is clicked and
        // the main looper drained so the splash can go on.
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Robolectric records the splash's next activity instead of launching it, so the test
        // starts that intent itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), next.getComponent().getClassName());
        Activity homeScreen = StartApp.start(next);
        HomeDeviceListTest.settle();

        // the extras of WholeHouseApp's "wholehouse_room_devicelist" route
        Intent intent = new Intent(homeScreen, RoomsActivity.class);
        intent.putExtra("homeId", homeId);
        intent.putExtra("roomId", study);
        intent.putExtra("scrollToDevice", false);
        intent.putExtra("scrollToScene", false);
        intent.putExtra("scrollToStandard", false);
        intent.putExtra("tag", "wholehouse_room_devicelist");
        Activity page = StartApp.start(intent);
        View decor = page.getWindow().getDecorView();
        HomeDeviceListTest.settle();
        // Writes a screenshot to target; the class's native graphics mode is what lets the window
        // be drawn as real pixels.
        StartApp.save(page, null, new File("target", "room-devices.png"));

        // the page and its toolbar, titled with the room it was opened for; no empty state
        assertTrue(page.findViewById(com.calverex.smart.home.adv.R.id.toolbar_top_view).isShown());
        // Any shown view whose whole text is Study counts as the title; isShown rules out one that
        // exists but is hidden.
        View title = find(decor, "Study");
        assertNotNull("the rooms page's title names the Study room", title);
        assertTrue(title.isShown());
        // The empty text may be missing or merely hidden; either passes.
        View empty = find(decor, "No rooms yet");
        assertTrue("the empty state is hidden for a home with rooms", empty == null || !empty.isShown());
        // No view in the window may read Breakfast, the rule made for the other room.
        assertNull(find(decor, "Breakfast"));
    }

    /**
     * A room's device card in the grid style, as the room page's adapter inflates it (the layout
     * home_adv_card_device_room_delegate in its card shell): the small card with its parts, and the
     * card's UI bean writes a device's name and status into them.
     */
    @Test
    public void aRoomsDeviceCardShowsTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // The layout is inflated into a FrameLayout so its root gets layout params from a parent;
        // inflate attaches it, and the card is then the shell's first child.
        android.widget.FrameLayout shell = new android.widget.FrameLayout(app);
        LayoutInflater.from(app).inflate(com.calverex.smart.home.adv.R.layout.home_adv_card_device_room_delegate, shell);
        RoomDeviceSmallCard card = (RoomDeviceSmallCard) shell.getChildAt(0);
        // Text goes in through the card's UI config, not straight to the views, so the test covers
        // the path from the config to the views.
        card.getUiConfig().setDeviceNameViewText("Desk lamp");
        card.getUiConfig().setStatusViewText("On");
        // The instanceof check runs first, so a wrong view type fails as an assertion instead of
        // as a ClassCastException in the casts below.
        assertTrue(card.getViewByCode("B") instanceof TextView);
        assertEquals("Desk lamp", ((TextView) card.getViewByCode("B")).getText().toString());
        assertEquals("On", ((TextView) card.getViewByCode("E")).getText().toString());
        // After reset the name view reads back as an empty string.
        card.reset();
        assertEquals("", ((TextView) card.getViewByCode("B")).getText().toString());
    }
}
