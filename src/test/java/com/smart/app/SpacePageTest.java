/*
 * Shows a room's space page, built from a panel published on a local cloud server, through the
 * app's full start path. showStudysSpacePage signs up, creates a home with a Study room, and
 * publishes that room's panel with one switch and the given scenes. It then saves the user, starts
 * the launcher activity, accepts the privacy dialog if one is shown, and opens the rooms page for
 * the room. Next it asks the single room space service for the room's page and polls until the
 * scene appears. Both tests use it and differ only in the scenes JSON; the second scene has a
 * three-digit background colour. Setup resets the relation service and destroys the home page view
 * service, so these start the same way in each test.
 */
package com.smart.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.device.list.api.bean.RoomUIBean;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.rooms.RoomsActivity;
import com.calverex.smart.space.api.service.AbsSingleRoomSpaceService;
import com.calverex.smart.space.container.room.SpacePage;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cloud.CloudServer;

/**
 * A room's space page: the rooms page (RoomsActivity, its RoomDeviceListFragment) binds the single room space
 * service (thing_services.properties) to itself; the service's page for a room loads the room's space panel
 * from the cloud (m.life.app.space.panel.list) and shows its rows: the room's scenes and its standard
 * abilities (here a switch), as SpaceDataParser lays them out.
 */
@RunWith(RobolectricTestRunner.class)
public class SpacePageTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        // The relation manager's requesting flag is cleared and its current info set to 0 and an
        // empty string, so state from an earlier test does not carry over.
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        relations.requesting.set(false);
        relations.updateCurrentInfo(0, "");
        ((AbsHomePageViewService) MicroContext.getService(AbsHomePageViewService.class.getName())).onDestroy();
    }

    @After
    public void stopCloud() throws InterruptedException {
        StartApp.closeAll();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        // The server is stopped before the property and session are cleared.
        FenriRaNetWork.setSession(null);
        ((RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName())).updateCurrentInfo(0, "");
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose text equals the given string, or null if there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The loop condition checks for ViewGroup on every pass, so a plain View ends the loop at
        // once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aRoomsSpacePageShowsItsPanelFromTheCloud() throws Exception {
        SpacePage spacePage = showStudysSpacePage("[{\"ruleId\":\"r1\",\"ruleName\":\"Reading time\"}]");
        // The scene name and the switch's text both come from the published panel. The switch must
        // also be shown, not just present in the tree.
        assertNotNull("m.life.app.space.panel.list: the room's scene row is not shown", find(spacePage, "Reading time"));
        View lamp = find(spacePage, "Desk lamp");
        assertTrue("the room's switch row is not shown", lamp != null && lamp.isShown());
    }

    @Test
    public void aSceneWithAMalformedBackgroundColourIsStillShownOnTheRoomsSpacePage() throws Exception {
        SpacePage spacePage = showStudysSpacePage(
                "[{\"ruleId\":\"r1\",\"ruleName\":\"Reading time\",\"background\":\"#FA0\"}]");
        // Only checks that the scene is shown; nothing here reads the colour back.
        assertNotNull("the scene with the colour #FA0 is not shown", find(spacePage, "Reading time"));
    }

    /** The space page of a room (Study) whose panel has a switch and these scenes, once "Reading time" shows. */
    private SpacePage showStudysSpacePage(String scenes) throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "space@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        JSONObject home = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Hillside", "rooms", "[\"Study\"]");
        long homeId = home.getLongValue("homeId");
        // The room id comes back from the location add. It is used both to publish the panel and
        // in the rooms page intent.
        long study = home.getJSONArray("rooms").getJSONObject(0).getLongValue("roomId");
        // The template's standard area lists instance a1, which matches the panel's one ability.
        // The scenes string is spliced in unchanged as spacePanelRuleInfo.
        cloud.publishSpacePanel(study, JSON.parseObject("{\"spaceId\":\"70\",\"spacePanelInfo\":{\"roomId\":" + study
                + ",\"spacePanelId\":70,\"spacePanelName\":\"Study\",\"abilities\":[{\"instanceId\":\"a1\",\"devId\":\"d1\","
                + "\"dpId\":1,\"viewData\":{\"viewCode\":\"BoolButton\",\"text\":\"Desk lamp\",\"icon\":\"light\"}}],"
                + "\"template\":{\"areas\":[{\"areaCode\":\"standard\",\"abilities\":[{\"instantId\":\"a1\"}]}]}},"
                + "\"spacePanelRuleInfo\":" + scenes + "}"));
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("space@example.com");
        // The user is saved before the launcher starts, so the app starts with the account that
        // owns the home.
        ThingUserManager.getInstance().saveUser(signedIn);

        Application app = RuntimeEnvironment.getApplication();
        // The launch intent for the app's own package opens the first activity.
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog privacy = ShadowDialog.getLatestDialog();
        // If a privacy dialog is showing, its positive button is clicked and the main looper
        // idled, so the first activity can start the next one.
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The home screen is started from the first activity's recorded next intent.
        Activity homeScreen = StartApp.start(shadowOf(splash).getNextStartedActivity());
        HomeDeviceListTest.settle();
        Intent intent = new Intent(homeScreen, RoomsActivity.class);
        // The rooms page gets the home id, the Study room id and the whole-house tag.
        intent.putExtra("homeId", homeId);
        intent.putExtra("roomId", study);
        intent.putExtra("tag", "wholehouse_room_devicelist");
        Activity page = StartApp.start(intent);
        HomeDeviceListTest.settle();

        // the rooms page has bound the service to its fragment; the service makes the room's space page
        AbsSingleRoomSpaceService spaces = (AbsSingleRoomSpaceService) MicroContext.getService(AbsSingleRoomSpaceService.class.getName());
        // The service is asked for a page only after the rooms page has bound it. The room
        // callback does nothing and both flags are false.
        SpacePage spacePage = (SpacePage) spaces.getSpaceRoomPage(page, new RecyclerView.RecycledViewPool(), room -> { }, false, false);
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(spacePage);
        RoomUIBean room = new RoomUIBean();
        room.setId(study);
        room.setName("Study");
        // setRoom gives the page its room before onSelect, and the loop below waits for the panel
        // to show.
        spacePage.setRoom(room);
        spacePage.onSelect(false, false);
        // Polls at most 50 times, about 2.5 seconds of sleeps plus settle time, idling the main
        // looper each round. The page is returned even if the scene never appears, so the callers'
        // assertions report it.
        for (int i = 0; i < 50 && find(spacePage, "Reading time") == null; i++) {
            HomeDeviceListTest.settle();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return spacePage;
    }
}
