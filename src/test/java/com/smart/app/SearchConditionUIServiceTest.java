/*
 * Signs up an account on a local cloud server and adds a home with two rooms. It then opens the
 * whole house service's search condition dialog for that home with the room condition. The test
 * waits for the dialog to list the rooms, picks Kitchen, presses Done, and checks that the
 * callback got one bean holding only Kitchen's room id. The call helper reads the static sid, so
 * requests after registration carry the session. The finally block stops the activity and server
 * and clears the session, host, saved user and sid.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean;
import com.calverex.smart.home.adv.api.bean.SearchConditions;
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * The device search conditions dialog (AbsSearchConditionUIService), as the whole house service
 * hands its showSearchConditionDialog on to it: the home's rooms from the cloud's stand-in are
 * offered, and the one chosen reaches the caller's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchConditionUIServiceTest {
    /**
     * Static because the static call helper reads it. It is null while registering, set from the
     * register answer and cleared in finally.
     */
    private static String sid;

    @Test
    public void theChosenRoomReachesTheCallback() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        ActivityController<FragmentActivity> host = null;
        try {
            // sid is still null here; call turns off the session requirement because the API name
            // contains register.
            JSONObject account = call("thing.m.user.email.register", 0, "email", "filter@example.com", "passwd", "secret");
            sid = account.getString("sid");
            User signedIn = new User();
            signedIn.setSid(sid);
            signedIn.setUid(account.getString("uid"));
            // The signed-in user is saved so the user manager holds the session and uid;
            // removeUser undoes it in finally.
            ThingUserManager.getInstance().saveUser(signedIn);
            // Rooms go as a JSON array string; the test takes the answer's first room as Kitchen,
            // relying on the order being kept.
            JSONObject home = call("thing.m.location.add", 0, "name", "Lakeside", "rooms", "[\"Kitchen\",\"Study\"]");
            long homeId = home.getLongValue("homeId");
            String kitchen = home.getJSONArray("rooms").getJSONObject(0).getString("roomId");

            host = Robolectric.buildActivity(FragmentActivity.class).setup();
            List<DeviceSearchConditionsBean> chosen = new ArrayList<>();
            AbsWholeHouseService wholeHouse = (AbsWholeHouseService) MicroContext.getService(AbsWholeHouseService.class.getName());
            // Set on the network layer before the dialog opens, so the dialog's own room request
            // is signed.
            FenriRaNetWork.setSession(sid);
            wholeHouse.showSearchConditionDialog(host.get(), homeId, SearchConditions.ROOM, null, chosen::add);
            // Rooms load asynchronously, so the wait needs the dialog both showing and holding a
            // Kitchen row.
            SignInTest.waitFor(() -> {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && HomeDeviceListTest.find(dialog.getWindow().getDecorView(), "Kitchen") != null;
            });
            View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            View room = HomeDeviceListTest.find(panel, "Kitchen");
            assertNotNull("m.life.app.search.condition.get offered no Kitchen", room);
            assertNotNull(HomeDeviceListTest.find(panel, "Study"));
            room.performClick();
            // The label reads Done (1) only once one room is chosen, so finding it also checks the
            // count.
            View done = HomeDeviceListTest.find(panel, "Done (1)");
            assertNotNull("the Done label counts the chosen room", done);
            // Climbs from the label to its first clickable ancestor, which is the view that takes
            // the click.
            while (!done.isClickable()) {
                done = (View) done.getParent();
            }
            done.performClick();
            // Lets queued work run before the callback's result is checked.
            HomeDeviceListTest.settle();
            assertEquals("onCompleteSelected after Done", 1, chosen.size());
            assertEquals(List.of(kitchen), chosen.get(0).getRoomIds());
        } finally {
            if (host != null) {
                host.pause().stop().destroy();
            }
            FenriRaNetWork.setSession(null);
            cloud.stop();
            FenriRaNetWork.setServiceHostUrl(null);
            ThingUserManager.getInstance().removeUser();
            sid = null;
        }
    }

    /**
     * Sends one request through Business and blocks until an answer arrives. A JSONObject answer
     * is returned; a failure is stored as "code message" text and thrown as an AssertionError
     * naming the API.
     */
    private static JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        // Every API but registration needs the session.
        params.setSessionRequire(!api.contains("register"));
        params.setSession(sid);
        // A gid of 0 means no home, so none is set.
        if (gid != 0) {
            params.setGid(gid);
        }
        // values are key/value pairs, keys first: ("name", "Lakeside", "rooms", "[...]") gives two
        // post fields. An odd count runs past the array's end.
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
                answer[0] = response.getErrorCode() + " " + response.getErrorMsg();
            }
        });
        SignInTest.waitFor(() -> answer[0] != null);
        if (!(answer[0] instanceof JSONObject)) {
            throw new AssertionError(api + " failed: " + answer[0]);
        }
        return (JSONObject) answer[0];
    }
}
