/*
 * Runs the light module's room management service against a local cloud server in two tests. setUp
 * registers a user, adds a home without a home mode, refreshes the family cache, polls until
 * getRoleType reports 2 or the poll gives up, then makes the home current with its details in the
 * SDK's home data. The first test adds a room through the service and checks both the cloud's room
 * list and the local home data. The second test builds its own mode-2 home with two rooms and a
 * light, switches to it the same way, moves the light and checks the cloud's device list for each
 * room. tearDown removes each home it made from the shared home data.
 */
package com.calverex.smart.homepage.light.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.adv.api.interf.IResponse;
import com.calverex.smart.home.adv.api.service.AbsCustomRoomManagementService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The room management service that the light module registers (AbsCustomRoomManagementService): in a home that is
 * no business home, a room added through it is made in the cloud's home and held by the home's data; in a business
 * (light) home, a light moved to another room goes through the light SDK's room (LightThingHomeRoom).
 */
@RunWith(RobolectricTestRunner.class)
public class LightRoomManagementServiceTest {
    /**
     * Local cloud server for this test; each test gets a fresh one from setUp.
     */
    private CloudServer cloud;
    /**
     * Home created in setUp without a home mode; the first test adds its room here.
     */
    private long homeId;
    /**
     * Zero unless the second test created its business home; tearDown reads zero as nothing to
     * remove.
     */
    private long lightHomeId;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Registering needs no session; the sid it returns is then sent with every later call.
        FenriRaNetWork.setSession(call("thing.m.user.email.register", 0, "email", "lightroom@example.com", "passwd", "secret").getString("sid"));
        // Added without homeMode, unlike the mode-2 home that the second test creates.
        homeId = call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
        // The family cache is refreshed so getRoleType can find the new home.
        family.refreshFamilyCache();
        // an earlier test's cloud may have listed another home under the same id: wait for this one's mode
        waitFor(() -> Integer.valueOf(2).equals(family.getRoleType(homeId)));
        relation().setCurrentHome(homeId, "Home");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
    }

    @After
    public void tearDown() {
        // Clears the current home, then the stored homes, and stops the server only after that.
        relation().setCurrentHome(0, "");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(homeId);
        // JUnit makes a new instance for each test, so the field is 0 unless the second test set
        // it.
        if (lightHomeId != 0) {
            ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(lightHomeId);
        }
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void aRoomAddedThroughTheServiceIsMadeInTheCloudsHome() throws Exception {
        AbsCustomRoomManagementService service = MicroContext.getService(AbsCustomRoomManagementService.class.getName());
        assertNotNull(service);
        // In this home the service allows removing a room that still holds devices; the business
        // home below gives the opposite.
        assertTrue(service.canRemoveRoomWhenHasDevice());
        // One-element array so the anonymous listener can hand back its answer: the result on
        // success, the error code on error.
        Object[] answer = {null};
        service.addRoom(homeId, "Kitchen", new IResponse<Object>() {
            @Override
            public void onSuccess(Object result) {
                answer[0] = result;
            }

            @Override
            public void onError(String code, String message) {
                answer[0] = code;
            }
        });
        // Blocks until either callback fires; the cast below then expects the result to be a
        // RoomBean.
        waitFor(() -> answer[0] != null);
        RoomBean room = (RoomBean) answer[0];
        // Reads the home back from the cloud: it must now hold exactly one room, named Kitchen,
        // with the id the service returned.
        JSONArray rooms = call("thing.m.location.get", homeId).getJSONArray("rooms");
        assertEquals(1, rooms.size());
        assertEquals("Kitchen", rooms.getJSONObject(0).getString("name"));
        assertEquals(rooms.getJSONObject(0).getLongValue("roomId"), room.getRoomId());
        // The service also put the room into the SDK's home data, where it is found by id without
        // another fetch.
        assertEquals("Kitchen", ThingHomeSdk.getDataInstance().getRoomBean(room.getRoomId()).getName());
    }
    @Test
    public void aLightHomesLightMovesToAnotherRoomThroughTheLightRoom() throws Exception {
        // A separate business home for this test; its id goes into the field so tearDown removes
        // it.
        lightHomeId = call("thing.m.location.add", 0, "name", "Shop", "homeMode", 2).getLongValue("homeId");
        long hall = call("thing.m.room.add", lightHomeId, "name", "Hall").getLongValue("roomId");
        long office = call("thing.m.room.add", lightHomeId, "name", "Office").getLongValue("roomId");
        // The light starts in the hall; the office is empty.
        call("thing.m.device.add", lightHomeId, "devId", "lrLamp", "name", "Lamp", "productId", "lrLampP", "roomId", hall);
        AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
        // The new home is only known after another cache refresh; the wait and the switch repeat
        // what setUp does for the first home.
        family.refreshFamilyCache();
        waitFor(() -> Integer.valueOf(2).equals(family.getRoleType(lightHomeId)));
        relation().setCurrentHome(lightHomeId, "Shop");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", lightHomeId).toJavaObject(HomeBean.class));
        // The service is looked up after the switch to the business home, and the check below
        // expects its business-home answer.
        AbsCustomRoomManagementService service = MicroContext.getService(AbsCustomRoomManagementService.class.getName());
        // a business home's room keeps its lights: it is not removed while it holds them
        assertEquals(false, service.canRemoveRoomWhenHasDevice());
        Object[] answer = {null};
        // The list is a mutable ArrayList holding one DeviceItemUIBean, built with the devId
        // lrLamp, its name and the hall's id.
        service.moveDevGroupToRoom(office, new java.util.ArrayList<>(java.util.List.of(new com.calverex.smart.home.adv.api.bean.DeviceItemUIBean(
                0, "lrLamp", "Lamp", "", true, false, false, false, false, false, hall, "", false, false))), new IResponse<Object>() {
            @Override
            public void onSuccess(Object result) {
                answer[0] = "ok";
            }

            @Override
            public void onError(String code, String message) {
                answer[0] = code;
            }
        });
        waitFor(() -> answer[0] != null);
        // Only success stores "ok", so an error code makes this check fail.
        assertEquals("ok", answer[0]);
        JSONObject home = call("thing.m.location.get", lightHomeId);
        // Each room is checked: the office must list exactly one device and every other room none,
        // so the hall no longer holds the lamp.
        for (Object room : home.getJSONArray("rooms")) {
            JSONObject r = (JSONObject) room;
            assertEquals(r.getLongValue("roomId") == office ? 1 : 0, r.getJSONArray("deviceList").size());
        }
    }

    private static AbsRelationService relation() {
        return MicroContext.getService(AbsRelationService.class.getName());
    }

    /**
     * Polls at most 500 times, idling the main looper with 20 ms pauses, about 10 seconds; a
     * timeout returns without failing.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Sends one request and waits for it. values are alternating keys and values for the post
     * data; gid 0 leaves the home id unset, and only api names containing "register" go without a
     * session.
     */
    private static JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        if (gid != 0) {
            params.setGid(gid);
        }
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse response, JSONObject data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse response, JSONObject data, String apiName) {
                answer[0] = response.getErrorCode();
            }
        });
        // Idling the main looper while waiting lets the response listener run and fill the answer.
        waitFor(() -> answer[0] != null);
        return (JSONObject) answer[0];
    }
}
