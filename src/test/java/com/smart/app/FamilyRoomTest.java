/*
 * Drives the room settings screen end to end against a local CloudServer: the test registers an
 * account, creates a home with one room, adds a device to the home, then opens route room_setting
 * from a bare host activity. Both call and home issue an asynchronous request, put its success
 * value or error code into a one-slot array, and poll that slot with await while idling the main
 * looper, so callbacks posted there get run. Setup points the network layer at the server before
 * the launcher agent initialises. The session is set only after registration has returned a sid.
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
import com.calverex.smart.family.main.view.activity.RoomDeviceSettingActivity;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tencent.matrix.trace.core.AppMethodBeat;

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

import java.util.Collections;
import java.util.List;

import cloud.CloudServer;

/**
 * Rooms: route room_setting (as the rooms page opens it, with the home and room ids) opens the room's
 * device settings, which list the home's devices outside the room; one put into the room and saved is
 * placed in that room by the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyRoomTest {
    /**
     * One server per test: startCloud creates it and stopCloud stops it, so no server outlives a
     * test.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Business requests read the server address from this system property; stopCloud clears it
        // again.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // There is no session yet, because the account is registered inside the test and call
        // sends register APIs without one.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() {
        cloud.stop();
        // Clearing the property and the session keeps the next test's setup from seeing this
        // server's URL or this test's sid.
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Polls up to 500 rounds of idling the main looper and sleeping 20 ms, so it waits about 10 s
     * at most. It fails with "no answer" if the slot is still null, meaning neither callback ran.
     */
    private static void await(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer[0]);
    }

    /**
     * Post data comes from alternating keys and values, e.g. call("x", "devId", "lamp1", "gid", 7)
     * posts devId=lamp1 and gid=7. An odd count makes the last key read past the array end, and a
     * non-String key fails the cast.
     */
    private static JSONObject call(String api, Object... keysAndValues) throws InterruptedException {
        final Object[] answer = new Object[1];
        ApiParams params = new ApiParams(api, "1.0", "1");
        // Only register APIs go without a session, since no sid exists before registration.
        params.setSessionRequire(!api.contains("register"));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.putPostData((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                // A failure stores the error code, a String, so the instanceof check below fails
                // the test with that code as its message.
                answer[0] = bizResponse.getErrorCode();
            }
        });
        await(answer);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof JSONObject);
        return (JSONObject) answer[0];
    }

    /**
     * With create true it makes home "Loft" with the single room "Kitchen" and ignores homeId;
     * with false it fetches the detail of homeId. Either way the HomeBean is returned, or the test
     * fails with the error code.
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
            ThingHomeSdk.getHomeManagerInstance().createHome("Loft", 0, 0, "", Collections.singletonList("Kitchen"), callback);
        } else {
            ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(callback);
        }
        await(answer);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof HomeBean);
        return (HomeBean) answer[0];
    }

    @Test
    public void aDevicePutIntoTheRoomOnItsSettingsIsPlacedThereByTheCloud() throws Exception {
        JSONObject user = call("thing.m.user.email.register", "email", "rooms@example.com", "passwd", "secret");
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        ThingUserManager.getInstance().saveUser(signedIn);
        FenriRaNetWork.setSession(user.getString("sid"));
        // The home is created with Kitchen as its only room name, and the detail call below takes
        // the first room's id.
        long homeId = home(true, 0).getHomeId();
        // lamp1 is added with only the home id (gid) and no room id; it is the device expected
        // outside the room.
        call("thing.m.device.add", "devId", "lamp1", "name", "Lamp", "gid", homeId);
        long roomId = home(false, homeId).getRooms().get(0).getRoomId();

        // A bare activity only hosts the route. Robolectric records the intent the route starts
        // rather than running it, so the page is built from that recorded intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomId);
        bundle.putLong("homeId", homeId);
        UrlRouter.execute(UrlRouter.makeBuilder(host, "room_setting").putExtras(bundle));
        Intent started = shadowOf(host).getNextStartedActivity();
        RoomDeviceSettingActivity page = Robolectric.buildActivity(RoomDeviceSettingActivity.class, started).setup().get();
        // The page fills its private availableDevices field asynchronously. This polls up to 200
        // rounds of 20 ms until the field is set.
        for (int i = 0; i < 200 && ReflectionHelpers.getField(page, "availableDevices") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        List<?> outside = ReflectionHelpers.getField(page, "availableDevices");
        assertEquals(1, outside.size());

        // Adds the device, then presses back. The test then presses the positive button of the
        // latest dialog and waits for the page to finish.
        page.onAddClick(2);
        page.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 200 && !page.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(page.isFinishing());
        // The cloud's own record of lamp1 must now carry the room's id.
        assertEquals(roomId, call("thing.m.device.get", "devId", "lamp1").getLongValue("roomId"));
    }
}
