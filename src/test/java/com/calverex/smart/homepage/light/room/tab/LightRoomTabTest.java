/*
 * Opens the light room tab in a Robolectric activity against a local cloud server: it registers a
 * user and saves it as signed in, creates a mode-2 home "Loft" with one room "Study" and makes it
 * current, then commits the fragment that LightRoomTabGetter hands out and selects a room. It
 * checks that the fragment holds the DPC template fragment, shows its toolbar with the home's name
 * and names the room. Every request goes through call, which attaches the static sid, and the
 * finally block resets the process-wide user, home, room and network state whether the test passes
 * or fails.
 */
package com.calverex.smart.homepage.light.room.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.dpcore.ThingDPCFragment;
import com.calverex.smart.homepage.light.room.dpc.LightRoomDSLFragment;
import com.calverex.smart.homepage.light.room.dpc.manager.LightRoomDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.light.scene.ui.manager.LightRoomManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The light room tab (the first tab FamilyHomeActivity gives a mode-2 home): the fragment its getter hands the tab
 * host opens, with the page's template inside, its toolbar shown with the home's name, and the home's room named.
 */
@RunWith(RobolectricTestRunner.class)
public class LightRoomTabTest {

    /**
     * Session of the registered account. It is null while the register call runs, which needs no
     * session, is sent with every later call, and is reset to null in the finally block.
     */
    private static String sid;

    @Test
    public void theTabsPageOpensOnTheHomesRoom() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        // Requests go to the local server through the service host url, which the finally block
        // sets back to null.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        // The cast reaches updateCurrentInfo. Clearing the current home to 0 and an empty name
        // first means no home left over from another test is current.
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        relations.updateCurrentInfo(0, "");
        // The controller is only built here and set up after the home is current; building it
        // outside the try lets the finally block pause, stop and destroy it.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class);
        try {
            JSONObject account = call("thing.m.user.email.register", 0, "email", "lighttab@example.com", "passwd", "secret");
            sid = account.getString("sid");
            // The saved user carries the sid and uid from the register answer, so the app's user
            // manager treats this account as signed in.
            User signedIn = new User();
            signedIn.setSid(sid);
            signedIn.setUid(account.getString("uid"));
            ThingUserManager.getInstance().saveUser(signedIn);
            // The rooms field is a JSON array string naming one room, so "Study" is the home's
            // only and first room.
            long homeId = call("thing.m.location.add", 0, "name", "Loft", "homeMode", 2, "rooms", "[\"Study\"]").getLongValue("homeId");
            AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
            // The family cache is refreshed and the test waits until the home's role type is known
            // before the home is made current.
            family.refreshFamilyCache();
            waitFor(() -> family.getRoleType(homeId) != null);
            relations.setCurrentHome(homeId, "Loft");

            screen.setup();
            FrameLayout host = new FrameLayout(screen.get());
            host.setId(View.generateViewId());
            screen.get().setContentView(host);
            // commitNow attaches the tab's fragment synchronously, so its view exists for the
            // assertions below.
            Fragment tab = new LightRoomTabGetter().getFragment();
            screen.get().getSupportFragmentManager().beginTransaction().replace(host.getId(), tab).commitNow();
            // no room chosen yet: the page's room selection (as its room dialog selects) takes the home's first room
            LightRoomManager.selectRoom(0, true);
            waitFor(() -> roomName(tab) != null && "Study".contentEquals(roomName(tab).getText()));

            assertTrue("getFragment() gave " + tab, tab instanceof LightRoomDSLFragment);
            assertNotNull("the tab's page has no view after commitNow", tab.getView());
            // The template sits in the tab fragment's child manager under fl_home_fragment, not in
            // the activity's manager.
            Fragment template = tab.getChildFragmentManager()
                    .findFragmentById(com.calverex.smart.home.ui.light.R.id.fl_home_fragment);
            assertTrue("the page's template fragment is " + template, template instanceof ThingDPCFragment);
            assertEquals("the page's toolbar (toolbar_top_view) visibility", View.VISIBLE,
                    tab.requireView().findViewById(com.calverex.smart.home.ui.light.R.id.toolbar_top_view).getVisibility());
            assertEquals("the current room's name (room_name_view) for home " + homeId, "Study", roomName(tab).getText().toString());
            // the home toolbar service (AbsHomeToolbarService) puts the page's home name view in its toolbar
            Toolbar bar = tab.requireView().findViewById(com.calverex.smart.home.ui.light.R.id.toolbar_top_view);
            // The home name view is looked up inside the toolbar, so the check fails if the
            // toolbar service has not put it there.
            TextView home = bar.findViewById(com.calverex.smart.light.scene.home.R.id.R);
            assertNotNull("initToolbar: no home name view (light.scene.home R.id.R) in the toolbar", home);
            waitFor(() -> "Loft".contentEquals(home.getText()));
            assertEquals("the toolbar's home name", "Loft", home.getText().toString());
            assertTrue("the toolbar's home name is hidden", home.isShown());
        } finally {
            // The activity is torn down first, then the room managers' state, the current home,
            // the server, the host url, the saved user and the sid are cleared, so the next test
            // in the process starts from none of them.
            screen.pause().stop().destroy();
            LightRoomManager.clear();
            LightRoomDataManager.INSTANCE.clear();
            relations.updateCurrentInfo(0, "");
            cloud.stop();
            FenriRaNetWork.setServiceHostUrl(null);
            ThingUserManager.getInstance().removeUser();
            sid = null;
        }
    }

    /**
     * Returns null until the fragment has a view, so the wait condition can poll it safely before
     * the view exists.
     */
    private static TextView roomName(Fragment tab) {
        return tab.getView() == null ? null : tab.getView().findViewById(com.calverex.smart.home.ui.light.R.id.room_name_view);
    }

    /**
     * Gives up silently after 250 rounds of idling the main looper and sleeping 20 ms, about five
     * seconds; the assertions that follow report a timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Values are key and value pairs at even and odd positions, e.g. "name", "Loft", "homeMode", 2
     * posts two fields; a session is required except for APIs whose name contains "register", and
     * gid is set only when it is not 0.
     */
    private static JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        params.setSession(sid);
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
                // A failure stores "code message" as a String, which the check below turns into an
                // AssertionError naming the API.
                answer[0] = response.getErrorCode() + " " + response.getErrorMsg();
            }
        });
        waitFor(() -> answer[0] != null);
        // An answer that never came stays null and also fails here, as "failed: null".
        if (!(answer[0] instanceof JSONObject)) {
            throw new AssertionError(api + " failed: " + answer[0]);
        }
        return (JSONObject) answer[0];
    }
}
