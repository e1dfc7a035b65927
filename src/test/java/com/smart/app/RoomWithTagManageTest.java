/*
 * Runs the room-tag page against a local cloud server and drives it through visible text. The test
 * registers an account and makes a home with two rooms and a tag by direct API calls. It then
 * opens RoomWithTagManagerActivity for that home, opens the tag's page, adds Kitchen and saves.
 * Success is judged twice: from the cloud's room map for the tag, and from the tag page having
 * closed. callAny and call send every request with the sid field, which the test sets right after
 * registering.
 */
package com.smart.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.roomwithtag.RoomWithTagManagerActivity;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The room management with room tags (RoomWithTagManagerActivity): it lists a home's rooms under its
 * tags from the cloud; a tag's page puts a room under the tag, which the cloud's home then keeps
 * (thing.m.room.tag.manage), and the list shows the room under it.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomWithTagManageTest {
    private CloudServer cloud;
    /**
     * Session of the registered account, sent by callAny on every request; it is null until
     * registration answers.
     */
    private String sid;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Here the server is handed to the network layer as its service host URL; stopCloud sets
        // that back to null.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() throws Exception {
        // Activities are closed while the server still answers, then the server is stopped and the
        // saved user removed.
        StartApp.closeAll();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        ThingUserManager.getInstance().removeUser();
    }

    @Test
    public void aTagsPagePutsARoomUnderTheTag() throws Exception {
        // Sent while sid is still null; callAny does not require a session for it because the api
        // name contains register.
        JSONObject account = call("thing.m.user.email.register", 0, "email", "roomtags@example.com", "passwd", "secret");
        sid = account.getString("sid");
        User signedIn = new User();
        signedIn.setSid(sid);
        signedIn.setUid(account.getString("uid"));
        ThingUserManager.getInstance().saveUser(signedIn);
        // The room names go to the cloud as a JSON array string.
        long homeId = call("thing.m.location.add", 0, "name", "Loft", "rooms",
                JSONArray.toJSONString(Arrays.asList("Kitchen", "Hall"))).getLongValue("homeId");
        // The tag's answer is turned into a string because it is later used as the key into the
        // room map.
        String tagId = String.valueOf(callAny("thing.m.roomtag.add", homeId, "gid", homeId, "name", "Upstairs"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomWithTagManagerActivity.class);
        intent.putExtra("homeId", homeId);
        Activity page = StartApp.start(intent);
        View root = page.getWindow().getDecorView();
        // The list loads from the cloud, so the test waits until both texts are shown; find
        // matches only shown views.
        waitFor(() -> find(root, "Upstairs") != null && find(root, "Kitchen") != null);
        View tag = find(root, "Upstairs");
        assertNotNull("the room list (thing.m.roomtag.list, m.life.group.room.map.get) shows no tag Upstairs", tag);
        ((View) tag.getParent()).performClick();
        waitFor(() -> find(root, "Rooms of Upstairs") != null);
        assertNotNull("the tag's row opened no tag page", find(root, "Rooms of Upstairs"));

        View kitchen = find(root, "Kitchen");
        assertNotNull("the tag page lists no room Kitchen to add", kitchen);
        ((ViewGroup) kitchen.getParent()).findViewById(R.id.imv_add).performClick();
        // Drains the main looper so the add is applied before Done is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        find(root, "Done").performClick();
        // Waits on both the cloud and the page. waitFor gives up without failing, so the two
        // assertions below tell which condition did not hold.
        waitFor(() -> kitchenUnder(homeId, tagId) && find(root, "Rooms of Upstairs") == null);
        assertTrue("thing.m.room.tag.manage did not put Kitchen under the tag " + tagId, kitchenUnder(homeId, tagId));
        assertTrue("the tag page stayed open after its save", find(root, "Rooms of Upstairs") == null);
    }

    /**
     * Reads the home's room map and takes the array under the tag's id. It is true only when
     * exactly one room sits under the tag and its name is Kitchen, so a missing key or extra rooms
     * give false. An interrupt is rethrown as an AssertionError because a BooleanSupplier cannot
     * throw checked exceptions.
     */
    private boolean kitchenUnder(long homeId, String tagId) {
        try {
            JSONArray rooms = call("m.life.group.room.map.get", homeId, "gid", homeId).getJSONObject("roomGroupMap").getJSONArray(tagId);
            return rooms != null && rooms.size() == 1 && "Kitchen".equals(rooms.getJSONObject(0).getString("name"));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The same exact-text depth-first search as in RoomDevicesPageTest, but only shown views
     * match. That is what lets a missing Rooms of Upstairs mean the tag page has closed.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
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

    /**
     * Up to 300 rounds of 20 ms, roughly six seconds, idling the main looper each round; it
     * returns without failing and leaves the check to the caller.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Builds a request from values taken as name and value pairs, with names at even indexes. It
     * adds the group id only when gid is non-zero, then waits for the answer. A success with null
     * data is stored as an empty string so the wait can end. A failure, or no answer in time, is
     * thrown here as an AssertionError naming the api.
     */
    private Object callAny(String api, long gid, Object... values) throws InterruptedException {
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        params.setSession(sid);
        if (gid != 0) {
            params.setGid(gid);
        }
        // Expects values in name and value pairs.
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        new Business().asyncRequest(params, Object.class, new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse response, Object data, String apiName) {
                answer[0] = data == null ? "" : data;
            }

            @Override
            public void onFailure(BusinessResponse response, Object data, String apiName) {
                answer[0] = new AssertionError(api + " failed: " + response.getErrorCode() + " " + response.getErrorMsg());
            }
        });
        waitFor(() -> answer[0] != null);
        if (answer[0] == null || answer[0] instanceof AssertionError) {
            throw answer[0] == null ? new AssertionError(api + " did not answer") : (AssertionError) answer[0];
        }
        return answer[0];
    }

    /**
     * Like callAny, but the answer must be a JSON object, otherwise the test fails with the answer
     * in the message.
     */
    private JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        Object answer = callAny(api, gid, values);
        assertTrue(api + " answered " + answer, answer instanceof JSONObject);
        return (JSONObject) answer;
    }
}
