/*
 * Checks the home top menu service a home page gets from the service table. After registering and
 * signing in a user and making a new home current, it binds the home logic service to an activity
 * and a plain fragment, then attaches the menu service to a Toolbar. It checks that exactly one
 * visible icon, "Add", is on the toolbar and that tapping it opens a popup listing three entries.
 * The finally block unregisters the three hub items that binding registers, and resets the current
 * home, server url and user for the next test.
 */
package com.calverex.smart.homepage.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.homepage.AbsHomeHubService;
import com.calverex.smart.homepage.api.AbsHomeLogicService;
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * The home's top menu, as the service table hands it to a home page: bound with the page, its
 * menu items and the add menu's entries are registered; on the page's toolbar the add icon shows
 * (the items whose data sources have not answered stay hidden), and a tap on it opens the add menu
 * with its entries.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    /**
     * Session of the registered account. call sends it with every request, and it is null for the
     * register call itself and again after the finally block.
     */
    private static String sid;

    @Test
    public void aHomePagesToolbarShowsTheAddMenuWithItsEntries() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        // The hub service is fetched before the try, so the finally block can unregister the
        // menu's hub items even when an assertion fails.
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        AbsHomeHubService hub = MicroContext.getService(AbsHomeHubService.class.getName());
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class);
        try {
            JSONObject account = call("thing.m.user.email.register", 0, "email", "menu@example.com", "passwd", "secret");
            sid = account.getString("sid");
            User signedIn = new User();
            signedIn.setSid(sid);
            signedIn.setUid(account.getString("uid"));
            ThingUserManager.getInstance().saveUser(signedIn);
            // updateCurrentInfo makes the new home current directly by id and name.
            long homeId = call("thing.m.location.add", 0, "name", "Lakeside").getLongValue("homeId");
            relations.updateCurrentInfo(homeId, "Lakeside");

            // The logic service is bound to the activity before setup and to a view-less fragment
            // added by tag after it; idle then lets the bindings' posted work run.
            AbsHomeLogicService logic = MicroContext.findService(AbsHomeLogicService.class.getName());
            logic.bindActivity(screen.get());
            screen.setup();
            Fragment page = new Fragment();
            screen.get().getSupportFragmentManager().beginTransaction().add(page, "home").commitNow();
            logic.bindFragment(page);
            idle();

            // The menu service must resolve to HomeMenuService, the implementation under test.
            AbsHomeMenuService menu = MicroContext.findService(AbsHomeMenuService.class.getName());
            assertTrue("AbsHomeMenuService is " + menu, menu instanceof HomeMenuService);
            // The toolbar is made the content view so it is attached to the window before the menu
            // adds its icons.
            Toolbar toolbar = new Toolbar(screen.get());
            screen.get().setContentView(toolbar);
            menu.attachToToolbar(screen.get(), page, toolbar);
            idle();
            // Only the toolbar's direct ImageView children that are VISIBLE are collected by
            // content description; add keeps the last one, and the equality check below proves it
            // is the only one.
            List<String> shown = new ArrayList<>();
            ImageView add = null;
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                View child = toolbar.getChildAt(i);
                if (child instanceof ImageView && child.getVisibility() == View.VISIBLE) {
                    shown.add(String.valueOf(child.getContentDescription()));
                    add = (ImageView) child;
                }
            }
            assertEquals("attachToToolbar: the visible menu icons", List.of("Add"), shown);
            assertNotNull("the add icon has no image", add.getDrawable());

            add.performClick();
            idle();
            // Robolectric's shadow application records the latest popup window shown, which is the
            // add menu after the tap.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertNotNull("a tap on the add icon opened no add menu (homepage_add)", popup);
            assertTrue(popup.isShowing());
            View content = popup.getContentView();
            // The popup's content is measured within at most 600 by 800 pixels and laid out at
            // that size before its rows list is looked up.
            content.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
            RecyclerView rows = content.findViewById(com.calverex.smart.uicommoncomponents.R.id.I);
            // add device, create scene and scan; adding a card is in the DIY home's add menu only
            assertEquals("homepage_add's entries", 3, rows.getAdapter().getItemCount());
            popup.dismiss();
        } finally {
            screen.pause().stop().destroy();
            // Binding registers these three hub items process-wide, so they are removed here for
            // later tests.
            hub.unregisterHubItem("homepage_add");
            hub.unregisterHubItem("homepage_diyhome_add");
            hub.unregisterHubItem("homepage_room_add");
            relations.updateCurrentInfo(0, "");
            cloud.stop();
            FenriRaNetWork.setServiceHostUrl(null);
            ThingUserManager.getInstance().removeUser();
            sid = null;
        }
    }

    /**
     * Twenty rounds of idling the main looper with a 10 ms sleep, about 200 ms, letting work
     * posted from other threads reach the main thread and run.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Same pairing of keys and values as above: even positions are field names and odd positions
     * their values; a session is required except for APIs whose name contains "register", and gid
     * is set only when it is not 0.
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
                answer[0] = response.getErrorCode() + " " + response.getErrorMsg();
            }
        });
        // Waits up to 500 rounds of 20 ms, about ten seconds, for either callback to store an
        // answer.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A failure's "code message" string, or a null left by a timeout, becomes an
        // AssertionError naming the API.
        if (!(answer[0] instanceof JSONObject)) {
            throw new AssertionError(api + " failed: " + answer[0]);
        }
        return (JSONObject) answer[0];
    }
}
