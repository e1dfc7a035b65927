/*
 * Drives the light home's add menu end to end against a local cloud server that each test starts
 * and stops. setUp registers a user, creates a mode-2 home with one room and one online light,
 * marks the light's product as a standard light, and makes that home current with its details in
 * the SDK's home data. The test then has the room module register its menu block, sends the menu
 * event, shows the add hub as a popup and taps the add-group row. The call helper makes each
 * asynchronous cloud request blocking by polling the main looper through waitFor. tearDown undoes
 * the shared state in reverse: hub items, current home, stored home, server, URL property and
 * session.
 */
package com.calverex.smart.homepage.light.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.device.LightThingDeviceManager;
import com.calverex.sdk.device.bean.LightStandardProduct;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.homepage.AbsHomeHubService;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;
import com.calverex.smart.homepage.light.util.LightHomeUtil;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.light.group.activity.LightGroupCreateActivity;
import com.calverex.smart.light.scene.room.api.AbsLightOemRoomModuleService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The light home's add menu: LightMenuInitBlock, registered for "homepage_menu_init" by the light room module that
 * the service locator gives for AbsLightOemRoomModuleService (LightOemRoomModuleServiceImpl, in a home with a standard
 * light), rebuilds the "homepage_add" hub when the home sends the event; in a light home (mode 2) it holds the
 * add-group item, whose tap opens the light group page for the current room.
 */
@RunWith(RobolectricTestRunner.class)
public class LightMenuInitBlockTest {
    /**
     * Local cloud server for this test only; its url() goes into the cloud URL system property
     * before any request is sent.
     */
    private CloudServer cloud;
    /**
     * Id of the mode-2 home created in setUp; tearDown removes it from the SDK's shared home data.
     */
    private long homeId;
    /**
     * Room that holds the light; it is set as the current room and must come back as the roomId
     * extra of the started page.
     */
    private long roomId;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Set before the first call below, so the register request already goes to this test's
        // server.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Registering runs without a session, because call turns the session requirement off for
        // any api name containing "register". The sid it returns is then the session for every
        // later call.
        FenriRaNetWork.setSession(call("thing.m.user.email.register", 0, "email", "lightmenu@example.com", "passwd", "secret").getString("sid"));
        // a light home: the family service gives its home mode 2, which LightHomeUtil.isHomeOwner asks for
        homeId = call("thing.m.location.add", 0, "name", "Home", "homeMode", 2).getLongValue("homeId");
        // The room is added under the home's gid, which call sets because homeId is non-zero.
        roomId = call("thing.m.room.add", homeId, "name", "Living").getLongValue("roomId");
        // The product bean repeats the product id that the standard product below is registered
        // under.
        JSONObject product = new JSONObject();
        product.put("id", "lmLampP");
        call("thing.m.device.add", homeId, "devId", "lmLamp1", "name", "Ceiling light", "productId", "lmLampP",
                "isOnline", true, "roomId", roomId, "productBean", product);
        // the light home page has fetched the product's standard description (LightSceneProductModel)
        LightStandardProduct standard = new LightStandardProduct();
        standard.setProductId("lmLampP");
        standard.setLightStandard(true);
        LightThingDeviceManager.getInstance().putStandardProduct(standard);
        AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
        // Refreshes the family cache so that getRoleType below can see the home just created.
        family.refreshFamilyCache();
        // an earlier test's cloud may have listed another home under the same id: wait for this one's mode
        waitFor(() -> Integer.valueOf(2).equals(family.getRoleType(homeId)));
        // Makes the new home current, then stores its cloud detail, read as JSON and mapped to
        // HomeBean, in the SDK's home data.
        relation().setCurrentHome(homeId, "Home");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
    }

    @After
    public void tearDown() {
        // Hub items go first, so the add menu built by this test does not carry into the next one.
        MicroContext.<AbsHomeHubService>getService(AbsHomeHubService.class.getName()).clearHubItems();
        relation().setCurrentHome(0, "");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(homeId);
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void theOwnersAddMenuOpensTheLightGroupPageForTheRoom() throws Exception {
        // A bare FragmentActivity is the host; its only content is a button that serves as the
        // popup's anchor.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Button anchor = new Button(activity);
        activity.setContentView(anchor);
        AbsHomeCommonLogicService logic = MicroContext.getService(AbsHomeCommonLogicService.class.getName());
        AbsLightOemRoomModuleService room = MicroContext.getService(AbsLightOemRoomModuleService.class.getName());
        try {
            // the home page's container asks the room module for its menu, then sends the menu event (HomeMenuService)
            room.onCustomMenuCreated(activity);
            // The current room is set before the event is sent; the test expects this same id on
            // the page the group item opens.
            LightHomeUtil.INSTANCE.setCurrentRoomId(roomId);
            logic.sendBlockEvent("homepage_menu_init", activity);
        } finally {
            // Unregistering in finally drops this block even if sending the event throws, so later
            // tests don't get this registration.
            logic.unregisterBlocks("homepage_menu_init");
        }
        AbsHomeHubService hub = MicroContext.getService(AbsHomeHubService.class.getName());
        // Showing the hub opens a PopupWindow, which Robolectric's shadow application records as
        // the latest one.
        hub.showHubItems(activity, "homepage_add", anchor);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        View content = popup.getContentView();
        // The popup content is not laid out by a real window here, so it is measured (at most 600
        // by 1200 px) and laid out by hand; the RecyclerView only has children to search after
        // layout.
        content.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        RecyclerView rows = content.findViewById(com.calverex.smart.uicommoncomponents.R.id.I);
        // add device, add group, add scene, add business home, scan: the group and business home in a light home
        assertEquals(5, rows.getAdapter().getItemCount());
        String addGroup = activity.getString(R.string.lighting_group_add_group);
        View groupRow = null;
        // Only laid-out children are scanned; if several rows held the text, the last one found is
        // kept.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (hasText(rows.getChildAt(i), addGroup)) groupRow = rows.getChildAt(i);
        }
        assertNotNull(groupRow);
        groupRow.performClick();
        // Idling the main looper lets work posted by the click, such as starting the page, run
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The page may be started through the activity or through the application context, so both
        // shadows are asked.
        if (started == null) started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LightGroupCreateActivity.class.getName(), started.getComponent().getClassName());
        // The default 0 makes a missing extra fail the check instead of matching by chance.
        assertEquals(roomId, started.getLongExtra("roomId", 0));
    }

    /**
     * Depth-first search: a TextView matches when its text equals the string character by
     * character (contentEquals, so spanned text also compares); a ViewGroup matches when any child
     * does; any other view never matches.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
    private static AbsRelationService relation() {
        return MicroContext.getService(AbsRelationService.class.getName());
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 20 ms between tries, so it gives
     * up after about 10 seconds. It returns quietly on timeout and leaves the check to the caller.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Sends one cloud request and blocks until a listener answers. values are alternating key and
     * value pairs, so ("name", "Living") posts name=Living; a gid of 0 leaves the home id unset.
     * The listeners write into a one-element array because an anonymous class can only reach
     * effectively final locals.
     */
    private static JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        if (gid != 0) {
            params.setGid(gid);
        }
        // Steps by two through the pairs, so values needs an even length; an odd one fails on
        // values[i + 1].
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
        // Idling the main looper while waiting lets listeners posted to it run.
        waitFor(() -> answer[0] != null);
        return (JSONObject) answer[0];
    }
}
