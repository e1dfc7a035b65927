/*
 * Tests room management through real requests to a local cloud server. The helpers register an
 * account, create or fetch a home through the home SDK, and wait for each asynchronous answer by
 * running the main looper. openRoomManage joins them: it opens the page through the room_manage
 * route with a new home's id and waits until its three rooms are loaded. Each test then deletes or
 * reorders rooms on the page and reads the home back from the cloud to compare room names in
 * order.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.family.main.view.activity.RoomManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * Room management: route room_manage (as the family settings open it, with the home's id) lists the
 * home's rooms from the cloud; a room removed there, or the rooms put in a new order, are so in the
 * cloud's home.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomManageTest {
    /**
     * Created and started before each test and stopped after it.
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
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // AppMethodBeat's static status field is set to -1 by reflection; being static, the value
        // holds for the rest of the process.
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Polls up to 500 times with a 20 ms sleep, roughly ten seconds, running queued main looper
     * work each round so callbacks posted there can fire; if the condition still fails, the
     * assertion fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("not done in time", done.getAsBoolean());
    }

    private static JSONObject register(String email) throws InterruptedException {
        // A one-element array lets the anonymous listener hand a result to the enclosing method;
        // any non-null entry ends the wait.
        final Object[] answer = new Object[1];
        ApiParams params = new ApiParams("thing.m.user.email.register", "1.0", "1");
        // Registration happens before any session exists, so the request is sent without one.
        params.setSessionRequire(false);
        params.putPostData("email", email);
        params.putPostData("passwd", "secret");
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                // A failure stores the error code instead of data, so the instanceof check below
                // fails with that code as its message.
                answer[0] = bizResponse.getErrorCode();
            }
        });
        await(() -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof JSONObject);
        return (JSONObject) answer[0];
    }

    /**
     * With create true it makes the home Loft with Kitchen, Hall and Study and ignores homeId;
     * otherwise it fetches that home's detail. Both paths share one callback and one wait, and an
     * error code fails the test with the code as the message.
     */
    private static HomeBean home(boolean create, long homeId) throws InterruptedException {
        final Object[] answer = new Object[1];
        IThingHomeResultCallback callback = new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                answer[0] = bean;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                answer[0] = errorCode;
            }
        };
        if (create) {
            ThingHomeSdk.getHomeManagerInstance().createHome("Loft", 0, 0, "",
                    Arrays.asList("Kitchen", "Hall", "Study"), callback);
        } else {
            ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(callback);
        }
        await(() -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof HomeBean);
        return (HomeBean) answer[0];
    }

    /**
     * Keeps the order the bean gives, so tests can compare the cloud's room order.
     */
    private static List<String> roomNames(HomeBean home) {
        List<String> names = new ArrayList<>();
        for (RoomBean room : home.getRooms()) {
            names.add(room.getName());
        }
        return names;
    }

    /** Signs up, makes a home of three rooms and opens its room management as the family settings do. */
    private RoomManageActivity openRoomManage(String email) throws Exception {
        // The user is saved locally and its sid set as the session before createHome, so the home
        // is made under this account.
        JSONObject user = register(email);
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        ThingUserManager.getInstance().saveUser(signedIn);
        FenriRaNetWork.setSession(user.getString("sid"));
        long homeId = home(true, 0).getHomeId();

        // A plain activity serves as the router's context. Robolectric records what it starts
        // instead of launching it, so the recorded intent is built into RoomManageActivity by
        // hand.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", homeId);
        // The home id goes in a bundle under homeId, as the family settings pass it.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "room_manage").putExtras(bundle));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("room_manage opened nothing", started);
        RoomManageActivity page = Robolectric.buildActivity(RoomManageActivity.class, started).setup().get();
        // Waits until the page has loaded all three created rooms, since the tests act on that
        // list by index.
        await(() -> page.rooms.size() == 3);
        assertEquals(homeId, page.family.getHomeId());
        return page;
    }

    @Test
    public void aRoomRemovedOnTheManageScreenIsGoneFromTheHome() throws Exception {
        RoomManageActivity page = openRoomManage("roommanage@example.com");
        long homeId = page.family.getHomeId();

        // onDeleteRoom shows a confirmation alert, and only clicking its positive button sends the
        // delete.
        page.onDeleteRoom(2);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The page's list shrinking to two shows the delete was answered; the home is then read
        // back from the cloud rather than from the page.
        await(() -> page.rooms.size() == 2);

        assertEquals(Arrays.asList("Kitchen", "Study"), roomNames(home(false, homeId)));
    }

    @Test
    public void roomsPutInANewOrderOnTheManageScreenAreKeptInIt() throws Exception {
        RoomManageActivity page = openRoomManage("roomorder@example.com");
        long homeId = page.family.getHomeId();

        // The sort button must turn edit mode on before the list is changed.
        page.ivSort.performClick();
        assertTrue(page.isEditMode);
        // Reversing the page's own list in place gives a new order without drag gestures; finish
        // then saves it.
        Collections.reverse(page.rooms);
        page.tvFinish.performClick();
        // The wait ends once the page sets its roomsChanged flag.
        await(() -> page.roomsChanged);

        // Read back from the cloud, so this checks that the order was saved, not only shown.
        assertEquals(Arrays.asList("Study", "Hall", "Kitchen"), roomNames(home(false, homeId)));
    }
}
