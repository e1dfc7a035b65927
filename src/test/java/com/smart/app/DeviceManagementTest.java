package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.device.list.management.view.DevManagementActivity;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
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
 * Device management (route device_management, as the home's device hub opens it): a signed-in
 * user with a home of two devices on the cloud's stand-in, launched to the home screen, opens the
 * route, which lists the home's devices with their rooms, and a room's devices for a room; a
 * device chosen on the page and removed is gone from the cloud and from the page, and one moved
 * to a room chosen in the room chooser is in that room on the cloud and in the home's cache; a
 * device the cloud refuses to remove is named in a "Not removed" dialog; one hidden in its room is
 * marked hidden once the cloud has answered, and shown again; the home's devices dragged into a
 * new order and saved on leaving are kept in it by the cloud.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceManagementTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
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
        FenriRaNetWork.setSession(null);
        ((RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName())).updateCurrentInfo(0, "");
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private long homeId;
    private long kitchen;
    private long study;

    /** Signs up with a home "Lakeside" (Kitchen, Study) holding lamp1 (Study) and plug1 (Kitchen); launches to the home screen. */
    private Activity launchWithHome() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "dm@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        JSONObject home = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Lakeside", "rooms", "[\"Kitchen\",\"Study\"]");
        homeId = home.getLongValue("homeId");
        kitchen = home.getJSONArray("rooms").getJSONObject(0).getLongValue("roomId");
        study = home.getJSONArray("rooms").getJSONObject(1).getLongValue("roomId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Desk lamp", "roomId", study, "isOnline", true);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "plug1", "name", "Kettle plug", "roomId", kitchen, "isOnline", true);
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("dm@example.com");
        ThingUserManager.getInstance().saveUser(signedIn);

        Application app = RuntimeEnvironment.getApplication();
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity homeScreen = StartApp.start(shadowOf(splash).getNextStartedActivity());
        HomeDeviceListTest.settle();
        return homeScreen;
    }

    @Test
    public void theRouteListsTheHomesDevices() throws Exception {
        Activity homeScreen = launchWithHome();
        Bundle params = new Bundle();
        params.putLong("homeId", homeId);
        UrlRouter.execute(UrlRouter.makeBuilder(homeScreen, "device_management", params));
        Intent next = shadowOf(homeScreen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DevManagementActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = StartApp.start(next);
        HomeDeviceListTest.settle();
        StartApp.save(screen, null, new File("target", "device-management.png"));

        View decor = screen.getWindow().getDecorView();
        assertNotNull(find(decor, "All devices"));
        assertNotNull(find(decor, "Desk lamp"));
        assertNotNull(find(decor, "Kettle plug"));
        assertNotNull(find(decor, "Study"));
        RecyclerView list = screen.findViewById(com.calverex.smart.device.list.management.R.id.B);
        assertEquals(2, list.getAdapter().getItemCount());

        // a room's page (as the room's card opens it) lists that room's devices, then the add card
        Bundle room = new Bundle();
        room.putLong("homeId", homeId);
        room.putLong("roomId", study);
        room.putString("roomName", "Study");
        UrlRouter.execute(UrlRouter.makeBuilder(homeScreen, "device_management", room));
        Activity roomScreen = StartApp.start(shadowOf(homeScreen).getNextStartedActivity());
        HomeDeviceListTest.settle();
        View roomDecor = roomScreen.getWindow().getDecorView();
        assertNotNull(find(roomDecor, "Desk lamp"));
        assertNull(find(roomDecor, "Kettle plug"));
        RecyclerView roomList = roomScreen.findViewById(com.calverex.smart.device.list.management.R.id.B);
        assertEquals(2, roomList.getAdapter().getItemCount());

        // removing from the page: the lamp's card selected, "Remove" tapped and confirmed; the
        // device list service's config hands the page its remove API, which removes through the
        // cloud (the home's cache forgets it too), and the page keeps only the add card once the
        // cloud has answered
        View lampCard = find(roomDecor, "Desk lamp");
        while (lampCard.getParent() != roomList) {
            lampCard = (View) lampCard.getParent();
        }
        lampCard.performClick();
        roomScreen.findViewById(com.calverex.smart.device.list.management.R.id.P).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(android.R.id.button1).performClick();
        HomeDeviceListTest.settle();
        String devices = HomeDeviceListTest.call("thing.m.location.get", homeId).getJSONArray("deviceList").toJSONString();
        assertEquals(false, devices.contains("lamp1"));
        assertEquals(true, devices.contains("plug1"));
        // under load the page's update may follow the cloud's answer by more than a settle
        for (int i = 0; i < 10 && roomList.getAdapter().getItemCount() != 1; i++) {
            HomeDeviceListTest.settle();
        }
        assertEquals(1, roomList.getAdapter().getItemCount());
    }

    @Test
    public void theChosenDevicesMoveToTheChosenRoom() throws Exception {
        Activity homeScreen = launchWithHome();
        Bundle params = new Bundle();
        params.putLong("homeId", homeId);
        UrlRouter.execute(UrlRouter.makeBuilder(homeScreen, "device_management", params));
        androidx.fragment.app.FragmentActivity screen =
                (androidx.fragment.app.FragmentActivity) StartApp.start(shadowOf(homeScreen).getNextStartedActivity());
        HomeDeviceListTest.settle();
        RecyclerView list = screen.findViewById(com.calverex.smart.device.list.management.R.id.B);
        View plugCard = find(list, "Kettle plug");
        while (plugCard.getParent() != list) {
            plugCard = (View) plugCard.getParent();
        }
        plugCard.performClick();

        // "Move" opens the room chooser; the Study is chosen and confirmed
        screen.findViewById(com.calverex.smart.device.list.management.R.id.Q).performClick();
        HomeDeviceListTest.settle();
        com.calverex.smart.family.roomwithtag.fragement.DevChooseRoomFragment picker =
                (com.calverex.smart.family.roomwithtag.fragement.DevChooseRoomFragment) screen.getSupportFragmentManager()
                        .findFragmentByTag(com.calverex.smart.family.roomwithtag.fragement.DevChooseRoomFragment.TAG);
        assertNotNull(picker);
        ViewGroup root = (ViewGroup) picker.requireView();
        RecyclerView rooms = (RecyclerView) root.getChildAt(0);
        rooms.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        rooms.layout(0, 0, 480, rooms.getMeasuredHeight());
        View studyRow = find(rooms, "Study");
        while (studyRow.getParent() != rooms) {
            studyRow = (View) studyRow.getParent();
        }
        studyRow.performClick();
        root.getChildAt(1).performClick();
        HomeDeviceListTest.settle();

        // the cloud and the home's cache hold the plug in the Study now
        JSONObject detail = HomeDeviceListTest.call("thing.m.location.get", homeId);
        for (Object room : detail.getJSONArray("rooms")) {
            JSONObject r = (JSONObject) room;
            if (r.getLongValue("roomId") == study) {
                assertEquals(true, r.getJSONArray("deviceList").toJSONString().contains("plug1"));
            } else {
                assertEquals(false, r.getJSONArray("deviceList").toJSONString().contains("plug1"));
            }
        }
        assertEquals(study, com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceRoomBean("plug1").getRoomId());
    }

    @Test
    public void aDeviceTheCloudNoLongerHoldsIsReportedNotRemoved() throws Exception {
        Activity homeScreen = launchWithHome();
        Bundle params = new Bundle();
        params.putLong("homeId", homeId);
        UrlRouter.execute(UrlRouter.makeBuilder(homeScreen, "device_management", params));
        Activity screen = StartApp.start(shadowOf(homeScreen).getNextStartedActivity());
        HomeDeviceListTest.settle();
        // gone from the cloud (removed elsewhere) while the page still lists it
        try {
            HomeDeviceListTest.call("thing.m.device.remove", homeId, "devId", "lamp1");
        } catch (ClassCastException answerIsNoObject) {
            // the removal answers true, not an object
        }
        assertEquals(false, HomeDeviceListTest.call("thing.m.location.get", homeId).getJSONArray("deviceList").toJSONString().contains("lamp1"));
        RecyclerView list = screen.findViewById(com.calverex.smart.device.list.management.R.id.B);
        View lampCard = find(list, "Desk lamp");
        while (lampCard.getParent() != list) {
            lampCard = (View) lampCard.getParent();
        }
        lampCard.performClick();
        screen.findViewById(com.calverex.smart.device.list.management.R.id.P).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(android.R.id.button1).performClick();
        HomeDeviceListTest.settle();

        Dialog failed = ShadowDialog.getLatestDialog();
        assertNotEquals(confirm, failed);
        assertNotNull(find(failed.getWindow().getDecorView(), "Not removed"));
        assertNotNull(find(failed.getWindow().getDecorView(), "Desk lamp"));
    }

    @Test
    public void aChosenDeviceIsHiddenInItsRoomAndShownAgain() throws Exception {
        Activity homeScreen = launchWithHome();
        Bundle room = new Bundle();
        room.putLong("homeId", homeId);
        room.putLong("roomId", study);
        room.putString("roomName", "Study");
        UrlRouter.execute(UrlRouter.makeBuilder(homeScreen, "device_management", room));
        Activity screen = StartApp.start(shadowOf(homeScreen).getNextStartedActivity());
        HomeDeviceListTest.settle();
        RecyclerView list = screen.findViewById(com.calverex.smart.device.list.management.R.id.B);
        View lampCard = find(list, "Desk lamp");
        while (lampCard.getParent() != list) {
            lampCard = (View) lampCard.getParent();
        }
        lampCard.performClick();
        TextView hideOrShow = screen.findViewById(com.calverex.smart.device.list.management.R.id.N);
        assertEquals("Hide", hideOrShow.getText().toString());

        // hidden once the cloud has answered: the chosen lamp is marked, so the button offers to show it
        hideOrShow.performClick();
        HomeDeviceListTest.settle();
        assertEquals("Show", hideOrShow.getText().toString());
        // the button takes no second tap within half a second
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        hideOrShow.performClick();
        HomeDeviceListTest.settle();
        assertEquals("Hide", hideOrShow.getText().toString());
    }
    private static java.util.List<String> cloudOrder(long homeId) throws Exception {
        java.util.List<String> order = new java.util.ArrayList<>();
        for (Object device : HomeDeviceListTest.call("thing.m.location.get", homeId).getJSONArray("deviceList")) {
            order.add(((JSONObject) device).getString("devId"));
        }
        return order;
    }

    @Test
    public void aNewOrderSavedOnLeavingIsKeptByTheCloud() throws Exception {
        Activity homeScreen = launchWithHome();
        Bundle params = new Bundle();
        params.putLong("homeId", homeId);
        UrlRouter.execute(UrlRouter.makeBuilder(homeScreen, "device_management", params));
        androidx.activity.ComponentActivity screen =
                (androidx.activity.ComponentActivity) StartApp.start(shadowOf(homeScreen).getNextStartedActivity());
        HomeDeviceListTest.settle();
        assertEquals(java.util.Arrays.asList("lamp1", "plug1"), cloudOrder(homeId));
        RecyclerView list = screen.findViewById(com.calverex.smart.device.list.management.R.id.B);
        View plugCard = find(list, "Kettle plug");
        View lampCard = find(list, "Desk lamp");
        while (plugCard.getParent() != list) {
            plugCard = (View) plugCard.getParent();
        }
        while (lampCard.getParent() != list) {
            lampCard = (View) lampCard.getParent();
        }

        // the plug dragged above the lamp (the list's drag helper hands the move on), then back:
        // the page asks to save the new order, and saving sends it
        androidx.recyclerview.widget.ItemTouchHelper drag = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof androidx.recyclerview.widget.ItemTouchHelper) {
                drag = (androidx.recyclerview.widget.ItemTouchHelper) list.getItemDecorationAt(i);
            }
        }
        assertNotNull("no drag on the list", drag);
        androidx.recyclerview.widget.ItemTouchHelper.Callback mover =
                org.robolectric.util.ReflectionHelpers.getField(drag, "mCallback");
        mover.onMove(list, list.getChildViewHolder(plugCard), list.getChildViewHolder(lampCard));
        screen.getOnBackPressedDispatcher().onBackPressed();
        Dialog save = ShadowDialog.getLatestDialog();
        assertNotNull("no save prompt", save);
        save.findViewById(android.R.id.button1).performClick();
        HomeDeviceListTest.settle();

        assertEquals(java.util.Arrays.asList("plug1", "lamp1"), cloudOrder(homeId));
    }
}
