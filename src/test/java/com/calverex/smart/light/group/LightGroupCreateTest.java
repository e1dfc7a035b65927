/*
 * Drives the light group creation page end to end against a local CloudServer. setUp signs up and
 * makes a home with one room. It adds one group-capable lamp, registers the lamp's standard
 * product and publishes two group icons, then makes that home current. The test opens the
 * add_light_group route with the room id, walks the page through room, light, name and icon, and
 * polls the cloud's home record until the group shows as published. The helpers all pump the main
 * looper: waitFor polls a condition, call blocks on an async API request, and tap clears the
 * button's double-tap guard.
 */
package com.calverex.smart.light.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.device.LightThingDeviceManager;
import com.calverex.sdk.device.bean.LightStandardProduct;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.light.group.activity.LightGroupCreateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * Route add_light_group with a room (as the light home's "add group" menu opens it): the page offers the
 * room's group-capable lights; one chosen and the group named, done makes the light group in the cloud's
 * room with that light and the icon chosen among the cloud's, published, and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class LightGroupCreateTest {
    /**
     * A fresh server for each test, stopped in tearDown; every request reaches it because setUp
     * puts its url() into the system property the network layer reads.
     */
    private CloudServer cloud;
    private long homeId;
    private long roomId;
    /**
     * Every activity controller the test builds, so tearDown can pause, stop and destroy them even
     * when an assertion fails partway.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Set after start() so url() is known, and before the first call, which must already reach
        // this server.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Sign-up is the one call made without a session, since call drops that requirement for
        // register APIs; its sid becomes the session for all later calls.
        FenriRaNetWork.setSession(call("thing.m.user.email.register", 0, "email", "lightgroup@example.com", "passwd", "secret").getString("sid"));
        homeId = call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        // Passing homeId as the gid makes the room inside the new home.
        roomId = call("thing.m.room.add", homeId, "name", "Living").getLongValue("roomId");
        JSONObject product = new JSONObject();
        product.put("id", "lgLampP");
        product.put("wifi", true);
        // supportGroup and the roomId put the lamp among the room's group-capable lights, which is
        // the one row the device list shows later.
        call("thing.m.device.add", homeId, "devId", "lgLamp1", "name", "Ceiling light", "productId", "lgLampP",
                "isOnline", true, "supportGroup", true, "roomId", roomId, "productBean", product);
        // the light home page has fetched the product's standard description (LightSceneProductModel)
        LightStandardProduct standard = new LightStandardProduct();
        standard.setProductId("lgLampP");
        standard.setLightStandard(true);
        standard.setSupportJoinGroupProductIds(Arrays.asList("lgLampP"));
        LightThingDeviceManager.getInstance().putStandardProduct(standard);
        JSONArray icons = new JSONArray();
        for (int i = 1; i <= 2; i++) {
            JSONObject icon = new JSONObject();
            icon.put("url", cloud.url() + "/storage/group_icon" + i + ".png");
            icon.put("cloudKey", "icons/group_icon" + i + ".png");
            // Only the first icon is the default, and the test picks the second, so the saved
            // iconCloudKey proves the choice was applied.
            icon.put("isDefault", i == 1);
            icons.add(icon);
        }
        cloud.publishGroupIcons(icons);
        AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
        family.refreshFamilyCache();
        // The refresh answers asynchronously; a role type appearing for homeId shows the home is
        // cached before it is made current.
        waitFor(() -> family.getRoleType(homeId) != null);
        // The home is made current, and its detail fetched from the cloud is put into the SDK's
        // data cache.
        relation().setCurrentHome(homeId, "Home");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Undoes setUp's shared state: the current home, the cached detail, the server, its
        // address and the session, so none of it reaches the next test.
        relation().setCurrentHome(0, "");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(homeId);
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void aRoomsLightGroupIsMadeWithTheChosenLight() throws Exception {
        // A bare activity hosts the route; its shadow records the intent the router starts instead
        // of launching it.
        ActivityController<Activity> home = Robolectric.buildActivity(Activity.class).setup();
        opened.add(home);
        android.os.Bundle room = new android.os.Bundle();
        room.putLong("roomId", roomId);
        UrlRouter.execute(UrlRouter.makeBuilder(home.get(), "add_light_group", room));
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LightGroupCreateActivity.class.getName(), started.getComponent().getClassName());
        // Built from the recorded intent, so the page starts with the extras the router put into
        // it.
        ActivityController<LightGroupCreateActivity> controller = Robolectric.buildActivity(LightGroupCreateActivity.class, started).setup();
        opened.add(controller);
        LightGroupCreateActivity page = controller.get();
        RecyclerView rooms = page.findViewById(R.id.rcv_rooms);
        View next = page.findViewById(R.id.btn_next);
        // The room list fills asynchronously, so the test waits for its one row.
        waitFor(() -> count(rooms) == 1);
        assertEquals(1, count(rooms));

        // the room comes chosen: next lists its lights
        tap(next);
        RecyclerView devices = page.findViewById(R.id.rcv_devices);
        assertEquals(1, count(devices));
        // After the only light is checked, idle runs the click's posted work before the state of
        // next is read.
        devices.getChildAt(0).findViewById(R.id.iv_device_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(next.isEnabled());

        tap(next);
        ((EditText) page.findViewById(R.id.et_group_name)).setText("Living lights");
        // the group's icon: the cloud's icons offered in a dialog, the second one chosen
        tap(page.findViewById(R.id.iv_groupIcon));
        // The dialog comes up after the icon list is fetched, so the test waits until it is
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView iconList = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(2, count(iconList));
        iconList.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(next);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        // A tip dialog may follow done; if it is showing, its button is pressed so the page can
        // finish.
        if (tip != null && tip.isShowing()) {
            tip.findViewById(R.id.tv_button).performClick();
        }
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());

        // the page closes without waiting for the publish call's answer
        JSONArray groups = call("thing.m.location.get", homeId).getJSONArray("groupList");
        // Polls up to 250 times at 20 ms intervals, about five seconds, while the single group is
        // still unpublished. It stops once the group is published or the group count is not one.
        for (int i = 0; i < 250 && groups.size() == 1 && !groups.getJSONObject(0).getBooleanValue("published"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            groups = call("thing.m.location.get", homeId).getJSONArray("groupList");
        }
        assertEquals(1, groups.size());
        JSONObject group = groups.getJSONObject(0);
        assertEquals("Living lights", group.getString("name"));
        // getString reads the field as text whatever its JSON type, so the room id is compared in
        // that form.
        assertEquals(String.valueOf(roomId), group.getString("roomId"));
        assertEquals("[\"lgLamp1\"]", group.getJSONArray("devIds").toJSONString());
        assertTrue("m.light.group.publish: group " + group, group.getBooleanValue("published"));
        assertEquals("icons/group_icon2.png", group.getString("iconCloudKey"));
    }

    /** A tap after the button's guard against double taps (half a second) has passed. */
    private static void tap(View view) {
        // Advancing the main looper clock by a full second clears that guard and also runs
        // anything posted in the meantime.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        view.performClick();
    }

    /**
     * Searches depth-first, in child order, for the first RecyclerView; returns null when the tree
     * holds none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int count(RecyclerView list) {
        // Measuring and laying out in a fixed 1080 by 4000 box makes the list create its rows now.
        // getChildCount then counts the rows laid out in that box, not the adapter's items.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildCount();
    }

    private static AbsRelationService relation() {
        return MicroContext.getService(AbsRelationService.class.getName());
    }

    /**
     * Each round pumps the main looper and sleeps 20 ms, for up to 500 rounds (about ten seconds).
     * On timeout it returns quietly, so each caller asserts its condition afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        // A single-slot array lets the anonymous listener store the answer; waitFor ends once
        // either callback has filled it.
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        if (gid != 0) {
            params.setGid(gid);
        }
        // values alternate key and value, so each key must be a String followed by its value.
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
        waitFor(() -> answer[0] != null);
        return (JSONObject) answer[0];
    }
}
