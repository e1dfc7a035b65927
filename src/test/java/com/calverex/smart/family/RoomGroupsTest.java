/*
 * Registers a fresh account against a local CloudServer, creates a home with three named rooms
 * through the home manager, adds one room tag, and then asks the room tag use case for the home's
 * room groups. Two groups are expected, in order: the new tag with no rooms, then a group with id
 * 0 holding the home's three rooms in creation order. Each cloud answer is waited for by polling a
 * one-slot array while the main looper idles. The session from registration is set before the home
 * is made.
 */
package com.calverex.smart.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.family.base.IResponse;
import com.calverex.smart.family.bean.RoomBean;
import com.calverex.smart.family.bean.RoomGroupBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cloud.CloudServer;

/**
 * A home's rooms by tag (the room tag use case's getRoomGroups, which the whole-house room list and the
 * scene's room filter ask): the home's tags, each its own group, then every room of the home in the
 * order the home keeps, in the group of no tag.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGroupsTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        UserAgreeScenarioType.startUserAgree();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Clears any session from an earlier test before registering.
        FenriRaNetWork.setSession(null);
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Up to 500 rounds of a 20 ms sleep, about 10 seconds, with the main looper idled each round
     * so callbacks posted there run.
     */
    private static void await(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer[0]);
    }

    /**
     * Stores the data, or "code message" on error, so the wait ends on either answer and the
     * assertion messages show any error text.
     */
    private static <T> IResponse<T> into(final Object[] answer) {
        return new IResponse<T>() {
            @Override
            public void onSuccess(T data) {
                answer[0] = data;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                answer[0] = errorCode + " " + errorMessage;
            }
        };
    }

    @Test
    public void aHomesRoomsComeInTheGroupOfNoTagAfterItsTags() throws Exception {
        final Object[] sid = new Object[1];
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "roomgroups@example.com");
        register.putPostData("passwd", "secret");
        new Business().asyncRequest(register, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject user, String apiName) {
                sid[0] = user.getString("sid");
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject user, String apiName) {
                sid[0] = 1;
            }
        });
        await(sid);
        FenriRaNetWork.setSession((String) sid[0]);
        final Object[] home = new Object[1];
        // Kitchen, Hall and Study are the rooms the home is created with, and this order is what
        // the no-tag group is checked against.
        ThingHomeSdk.getHomeManagerInstance().createHome("Loft", 0, 0, "", Arrays.asList("Kitchen", "Hall", "Study"),
                new IThingHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        home[0] = bean;
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // An error code ends the wait, and the HomeBean cast below then throws.
                        home[0] = errorCode;
                    }
                });
        await(home);
        long homeId = ((HomeBean) home[0]).getHomeId();

        Object[] tag = new Object[1];
        // The tag's answer is kept in tag and compared with the group's id below.
        FamilyManagerCoreKit.getRoomTagUseCase().createRoomTag(homeId, "Upstairs", into(tag));
        await(tag);
        Object[] groups = new Object[1];
        FamilyManagerCoreKit.getRoomTagUseCase().getRoomGroups(homeId, into(groups));
        await(groups);

        assertTrue(String.valueOf(groups[0]), groups[0] instanceof List);
        List<?> list = (List<?>) groups[0];
        assertEquals(2, list.size());
        RoomGroupBean upstairs = (RoomGroupBean) list.get(0);
        assertEquals("Upstairs", upstairs.getRoomGroupName());
        // Both sides are turned into strings, so the check holds whatever number type the tag
        // answer and the group id use.
        assertEquals(String.valueOf(upstairs.getRoomGroupId()), String.valueOf(tag[0]));
        // No room was given the tag, so its group is empty.
        assertTrue(upstairs.getRooms().isEmpty());
        RoomGroupBean untagged = (RoomGroupBean) list.get(1);
        // The no-tag group is the one with id 0, and it comes after the tag groups.
        assertEquals(0L, untagged.getRoomGroupId());
        List<String> names = new ArrayList<>();
        for (RoomBean room : untagged.getRooms()) {
            names.add(room.getRoomName());
        }
        assertEquals(Arrays.asList("Kitchen", "Hall", "Study"), names);
        // Comparing the second room's id with the home's own second room shows the group holds the
        // home's rooms in the same positions, not only rooms with the same names.
        assertEquals(((HomeBean) home[0]).getRooms().get(1).getRoomId(), untagged.getRooms().get(1).getRoomId());
    }
}
