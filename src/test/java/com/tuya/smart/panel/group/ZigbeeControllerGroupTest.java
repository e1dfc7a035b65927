/*
 * Builds a home on a CloudServer with gateway gw1, controller ctl1 and two bulbs under it, and a
 * plug with no parent. It also adds group 77 with localId 8001 holding only bulb1. The family
 * service cache is refreshed and the home made current before any page opens. Each test opens the
 * page by calling jumpTo on the native module of the public-manager React package and builds the
 * page from the started intent. It then toggles one row, clicks save, and reads the group back
 * from thing.m.location.get to check its devIds. Teardown clears the current home and drops the
 * home from the SDK's data cache.
 */
package com.tuya.smart.panel.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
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
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.panel.group.bean.GroupDeviceDetailBean;
import com.tuya.smart.panel.group.gateway.controller.ZigbeeControllerGroupActivity;
import com.tuya.smart.rnplugin.tyrctpublicmanager.TYRCTPublicManager;
import com.tuya.smart.rnplugin.tyrctpublicmanager.TYRCTPublicManagerPackage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;
import unnamed.ReactPackageProvider;

/**
 * A zigbee controller's panel opens its group page (the public module's jumpTo, route zigbee_pair with the
 * controller's devId and its group's localId); the page lists the devices of the controller's gateway, read from the cloud (its group's
 * devices chosen), and saves the chosen ones as the group's devices.
 */
@RunWith(RobolectricTestRunner.class)
public class ZigbeeControllerGroupTest {
    /**
     * Started fresh for each test and stopped in tearDown.
     */
    private CloudServer cloud;
    /**
     * Null while registering, then sent with every call the helper makes.
     */
    private String sid;
    /**
     * Passed as gid when adding devices and groups, and removed from the data cache in tearDown.
     */
    private long homeId;
    /**
     * Set only when a test builds the page, so tearDown ends it only then.
     */
    private ActivityController<ZigbeeControllerGroupActivity> page;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        sid = call("thing.m.user.email.register", 0, "email", "zigbee@example.com", "passwd", "secret").getString("sid");
        // The network layer gets the session too, so requests made by app code carry it.
        FenriRaNetWork.setSession(sid);
        homeId = call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        call("thing.m.device.add", homeId, "devId", "gw1", "name", "Gateway", "productId", "gwP", "isOnline", true);
        // The controller hangs off gw1 like the bulbs, yet the expected rows below list only the
        // two bulbs.
        call("thing.m.device.add", homeId, "devId", "ctl1", "name", "Remote", "productId", "ctlP", "parentId", "gw1", "isOnline", true);
        call("thing.m.device.add", homeId, "devId", "bulb1", "name", "Bulb one", "productId", "bulbP", "parentId", "gw1", "isOnline", true);
        call("thing.m.device.add", homeId, "devId", "bulb2", "name", "Bulb two", "productId", "bulbP", "parentId", "gw1", "isOnline", true);
        // plug1 has no parentId, so it is not under gw1 and never appears in the rows.
        call("thing.m.device.add", homeId, "devId", "plug1", "name", "Plug", "productId", "plugP", "isOnline", true);
        List<String> members = new ArrayList<>();
        members.add("bulb1");
        // The group is found by localId 8001, the value the route URL passes, and starts with
        // bulb1 as its only device.
        call("thing.m.group.add", homeId, "id", 77L, "name", "Remote group", "localId", "8001", "devIds", members);
        AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
        // Refreshing the cache is asynchronous, so the test waits until the service knows a role
        // for the home before making it current.
        family.refreshFamilyCache();
        waitFor(() -> family.getRoleType(homeId) != null);
        relation().setCurrentHome(homeId, "Home");
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        // Current home reset to 0 with an empty name, so the next test starts without one.
        relation().setCurrentHome(0, "");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(homeId);
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void theControllersGatewayDevicesAreListedAndTheChosenOnesSaved() throws Exception {
        // The URL passes the controller's devId and its group's localId as query parameters.
        Intent intent = openFromPanel(UrlRouter.getAppScheme() + "://zigbee_pair?devId=ctl1&localId=8001");
        assertEquals("the page jumpTo(zigbee_pair) opened", ZigbeeControllerGroupActivity.class.getName(),
                intent.getComponent().getClassName());
        page = Robolectric.buildActivity(ZigbeeControllerGroupActivity.class, intent).setup();
        ZigbeeControllerGroupActivity activity = page.get();
        // The list fills only after the cloud answers, so the page is polled until it holds rows.
        waitFor(() -> !activity.getDeviceList().isEmpty());
        // Rows read "name:checked"; Bulb one is checked because group 77 already holds bulb1.
        assertEquals("the gateway's devices after thing.m.location.get", "[Bulb one:true, Bulb two:false]", rows(activity));

        // The list is looked up by a raw view id, and a click at position 1 toggles the second
        // row, Bulb two.
        ListView list = activity.findViewById(0x7f0aaabc);
        list.performItemClick(null, 1, 1);
        assertEquals("[Bulb one:true, Bulb two:true]", rows(activity));
        // Save sends the chosen devices to the cloud; the page finishes once the update succeeds.
        saveButton(activity).performClick();
        waitFor(activity::isFinishing);
        assertTrue("the page stays open after the group's update", activity.isFinishing());
        // groupList index 0 is group 77, the only group in this test.
        JSONObject group = call("thing.m.location.get", homeId).getJSONArray("groupList").getJSONObject(0);
        // Both bulbs are now in the group, in row order.
        assertEquals("the group's devices after its update", "[\"bulb1\",\"bulb2\"]", group.getJSONArray("devIds").toJSONString());
    }

    @Test
    public void aControllersGroupWithNoDevicesYetIsSavedWithTheChosenOne() throws Exception {
        // A second group with localId 8002 and no devIds at all.
        call("thing.m.group.add", homeId, "id", 78L, "name", "Remote scenes", "localId", "8002");
        page = Robolectric.buildActivity(ZigbeeControllerGroupActivity.class,
                openFromPanel(UrlRouter.getAppScheme() + "://zigbee_pair?devId=ctl1&localId=8002")).setup();
        ZigbeeControllerGroupActivity activity = page.get();
        waitFor(() -> !activity.getDeviceList().isEmpty());
        // Neither bulb is in group 78, so both rows start unchecked.
        assertEquals("the group holds none of the gateway's devices yet", "[Bulb one:false, Bulb two:false]", rows(activity));

        ListView list = activity.findViewById(0x7f0aaabc);
        // Position 1 again chooses Bulb two.
        list.performItemClick(null, 1, 1);
        saveButton(activity).performClick();
        waitFor(activity::isFinishing);
        assertTrue("the page stays open after the group's update", activity.isFinishing());
        // Index 1 assumes the cloud lists group 78 after group 77; the localId check below
        // confirms the right one was read.
        JSONObject group = call("thing.m.location.get", homeId).getJSONArray("groupList").getJSONObject(1);
        assertEquals("8002", group.getString("localId"));
        assertEquals("the group's devices after its update", "[\"bulb2\"]", group.getJSONArray("devIds").toJSONString());
    }

    /**
     * Gives a React context a resumed throwaway activity so jumpTo has a current activity to start
     * from. For the public-manager package, jumpTo is called on the first native module it
     * creates. The looper is idled and the started intent read from the throwaway activity's
     * shadow; none started means an AssertionError. The finally block destroys the context and
     * activity even when that error is thrown.
     */
    private static Intent openFromPanel(String url) {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        ActivityController<Activity> panel = Robolectric.buildActivity(Activity.class).setup();
        context.onHostResume(panel.get());
        try {
            for (ReactPackage reactPackage : ReactPackageProvider.getPackages(RuntimeEnvironment.getApplication())) {
                if (reactPackage instanceof TYRCTPublicManagerPackage) {
                    ((TYRCTPublicManager) reactPackage.createNativeModules(context).get(0)).jumpTo(url);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(panel.get()).getNextStartedActivity();
            if (opened == null) {
                throw new AssertionError("jumpTo(" + url + ") opened nothing");
            }
            return opened;
        } finally {
            context.onHostDestroy();
            panel.pause().stop().destroy();
        }
    }

    /**
     * The button is a declared field of the page, read by reflection with access forced open.
     */
    private static android.view.View saveButton(ZigbeeControllerGroupActivity activity) throws Exception {
        java.lang.reflect.Field field = ZigbeeControllerGroupActivity.class.getDeclaredField("saveButton");
        field.setAccessible(true);
        return (android.view.View) field.get(activity);
    }

    /**
     * Formats the page's rows as "name:checked" in list order, for example "[Bulb one:true, Bulb
     * two:false]".
     */
    private static String rows(ZigbeeControllerGroupActivity activity) {
        List<String> rows = new ArrayList<>();
        for (GroupDeviceDetailBean bean : activity.getDeviceList()) {
            rows.add(bean.getDeviceBean().getName() + ":" + bean.isChecked());
        }
        return rows.toString();
    }

    private static AbsRelationService relation() {
        return MicroContext.getService(AbsRelationService.class.getName());
    }

    /**
     * At most 500 rounds of idle plus 20 ms, about 10 seconds; callers assert afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Sends one API request and returns its JSON data; values alternate key and value.
     * Registration goes without a session, and sid is attached only once set. A failure carries
     * just the API name and error code into the AssertionError.
     */
    private JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        if (sid != null) {
            params.setSession(sid);
        }
        // A gid of 0 means no home is attached to the request.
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
                answer[0] = apiName + " failed: " + response.getErrorCode();
            }
        });
        waitFor(() -> answer[0] != null);
        // Either the failure text or null left by a timeout.
        if (!(answer[0] instanceof JSONObject)) {
            throw new AssertionError(String.valueOf(answer[0]));
        }
        return (JSONObject) answer[0];
    }
}
