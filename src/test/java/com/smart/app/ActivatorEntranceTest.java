/*
 * Drives the activator's entrance against a local cloud server in three tests. The first registers
 * a listener, sends notifications while it is registered and one more after it is removed. The
 * second signs up, stores a category tree in the cloud, and walks the entrance page from
 * categories to products to pairing. The third sends a scanned NB device to the current home
 * through a route. The cloud URL property, the network's session and context, and the current home
 * are static state that each test sets up in a fixed order and resets in its finally block.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;

import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorImpl;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager;
import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.activator.entrance.activity.ActivatorEntranceActivity;
import com.tuya.smart.activator.ui.kit.activity.InputWifiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cloud.CloudServer;
import unnamed.ActivatorResources;
import unnamed.DeviceConfigEvent;

/**
 * The activator's entrance as the home joins it: a listener registered through
 * ThingDeviceActivatorManager reaches the entrance service that the app's service table names, and
 * hears what the pairing flow reports until it is unregistered; starting the activator opens the
 * entrance page (the home-entrance plug-in, route config_device) with the cloud's categories, where
 * picking one lists its products, and picking a product opens its pairing (its guide, then the
 * Wi-Fi step of its first link mode); the entrance module's other routes reach the activator's scan
 * entrance from the router.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorEntranceTest {

    @Test
    public void theHomesListenerHearsAddedDevicesUntilItLetsGo() {
        // The launcher is initialised with the test application before any activator call, as in
        // every test here.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Records callbacks in arrival order, so the assertion checks both which notifications
        // arrived and their sequence.
        List<String> heard = new ArrayList<>();
        IThingDeviceActiveListener listener = new IThingDeviceActiveListener() {
            @Override
            public void onRoomDataUpdate() {
                heard.add("rooms");
            }

            @Override
            public void onDeviceActivated(String deviceId) {
                heard.add("activated " + deviceId);
            }

            @Override
            public void onDevicesAdd(List<String> devIds) {
                heard.addAll(devIds);
            }
        };
        // The listener is removed in the finally block, so a failing notification cannot leave it
        // registered for later tests.
        ThingDeviceActivatorManager.INSTANCE.registerActiveListener(listener);
        try {
            ThingDeviceActivatorImpl.INSTANCE.notifyDevicesAdd(new ArrayList<>(Collections.singletonList("d1")));
            ThingDeviceActivatorImpl.INSTANCE.notifyDeviceActivated("d1");
        } finally {
            ThingDeviceActivatorManager.INSTANCE.unregisterActiveListener(listener);
        }
        // Sent after unregistering: "d2" must not reach the list.
        ThingDeviceActivatorImpl.INSTANCE.notifyDevicesAdd(new ArrayList<>(Collections.singletonList("d2")));

        // Only the add of "d1" and its activation are expected, in that order. No room update was
        // sent, and the missing "d2" shows the unregister took effect.
        assertEquals(List.of("d1", "activated d1"), heard);
    }

    @Test
    public void startingTheActivatorOpensTheEntranceWithTheCloudsCategoriesAndTheirProducts() throws Exception {
        // The server runs only for this test and is stopped in the finally block.
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        // Points the network layer at the local server; the property is cleared at the end so
        // other tests start without it.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Requests start without a session; the sign-up below supplies the sid that
        // session-required calls need.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Clears cached categories so the page loads the tree this test stores, not one left by an
        // earlier test.
        ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().clearCategoryCache();
        try {
            // The sign-up's sid becomes the session. The tree stored next has two level-one
            // categories (dj, cz) and one level-two group, Lamps, holding Bulb and Strip.
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "pairer@example.com", "passwd", "secret").getString("sid"));
            set("thing.m.category.scheme.level.one.set", JSON.parseObject("{\"level1List\":[{\"level1Code\":\"dj\","
                    + "\"name\":\"Lighting\"},{\"level1Code\":\"cz\",\"name\":\"Sockets\"}],\"defaultLevel2List\":[{\"name\":\"Lamps\","
                    + "\"list\":[{\"name\":\"Bulb\",\"category\":\"dj\"},{\"name\":\"Strip\",\"category\":\"dd\"}]}],\"defaultWglist\":[]}"));

            // A plain activity stands in for the home page; the activator's start is read back
            // from its started-activity queue.
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            ThingDeviceActivatorManager.INSTANCE.startActivator(home);
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(ActivatorEntranceActivity.class.getName(), opened.getComponent().getClassName());
            ActivatorEntranceActivity page = (ActivatorEntranceActivity) StartApp.start(opened);
            ListView categories = page.findViewById(ActivatorResources.entrance_category_list);
            // The two level-one names load asynchronously, so the test waits for the adapter to
            // hold both.
            SignInTest.waitFor(() -> categories.getAdapter().getCount() == 2);
            assertEquals("Lighting", categories.getAdapter().getItem(0));
            assertEquals("Sockets", categories.getAdapter().getItem(1));

            // picking a category lists its level-two groups and their products beside it
            ListView products = page.findViewById(ActivatorResources.entrance_product_list);
            // Waits until the core kit holds the level-two list for "dj", so the click below has
            // data to show.
            SignInTest.waitFor(() -> ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().queryLevelTwoList("dj", 0) != null);
            categories.performItemClick(null, 0, 0);
            // Three rows: the group header "Lamps" and then its two products. Strip is listed even
            // though its category is "dd", because it sits in the default group.
            SignInTest.waitFor(() -> products.getAdapter().getCount() == 3);
            assertEquals("Lamps", products.getAdapter().getItem(0));
            assertEquals("Bulb", products.getAdapter().getItem(1));
            assertEquals("Strip", products.getAdapter().getItem(2));

            // picking a product opens its pairing guide with the cloud's link modes: EZ asks for the Wi-Fi first
            set("thing.m.category.scheme.third.set", JSON.parseObject("{\"category\":\"dj\",\"name\":\"Bulb\","
                    + "\"linkModes\":[{\"linkMode\":" + ConfigModeEnum.EZ.getType() + "}]}"));
            // Position 1 is Bulb, since position 0 is the group header; the scheme stored just
            // before gives it only the EZ link mode.
            products.performItemClick(null, 1, 1);
            // A one-slot array lets the lambda keep the intent once found, so later polls do not
            // look it up again.
            Intent[] asked = new Intent[1];
            SignInTest.waitFor(() -> asked[0] != null
                    || (asked[0] = ActivatorWifiRetryTest.next(page, InputWifiActivity.class)) != null);

            // pairing's "close all" closes the entrance
            ThingSdk.getEventBus().post(new DeviceConfigEvent(null, "close_all"));
            // The "close_all" pairing event must mark the entrance page as finishing.
            assertTrue(page.isFinishing());
        } finally {
            // Restores the shared state: closes started pages, stops the server, and removes the
            // URL property and session.
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    @Test
    public void theScanBindRouteBindsAnNbDeviceToTheCurrentHome() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // The relation service is looked up after launcher init and cast to set the current home.
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        try {
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "route-binder@example.com", "passwd", "secret").getString("sid"));
            // A new home, "Attic", becomes the current one, so the route's bind targets it.
            long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Attic").getLongValue("homeId");
            relations.updateCurrentInfo(homeId, "Attic");

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // The action data names the device id that the cloud binds.
            UrlRouter.execute(UrlRouter.makeBuilder(host, "scan_parse_qrcode_device_bind")
                    .putString("action_name", "device_net_conn_bind_nb")
                    .putString("action_data", "{\"id\":\"nb-route-1\"}")
                    .putString("source_from", "scan"));

            // the cloud binds the device to the home, and the calling screen closes
            assertTrue(host.isFinishing());
            // Binding is asynchronous. The loop polls up to 50 times, settling between calls, and
            // stops as soon as the home lists a device. If it is still empty, the size check
            // fails.
            com.alibaba.fastjson.JSONArray devices = null;
            for (int i = 0; i < 50 && (devices == null || devices.isEmpty()); i++) {
                HomeDeviceListTest.settle();
                devices = HomeDeviceListTest.call("thing.m.location.get", homeId).getJSONArray("deviceList");
            }
            assertEquals(1, devices.size());
        } finally {
            // Resets the current home to id 0 with an empty name.
            relations.updateCurrentInfo(0, "");
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    /** A cloud call whose answer is only true. */
    static void set(String api, JSONObject values) throws InterruptedException {
        // Each call is built as version "1.0" and sent with the session set by the caller's
        // sign-up.
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(true);
        // Every key of the object is sent as one post field with its value unchanged.
        for (String key : values.keySet()) {
            params.putPostData(key, values.get(key));
        }
        // Holds the Boolean on success or the error code on failure. A failed call then shows its
        // code in the assertion instead of waiting forever.
        Object[] answer = new Object[1];
        new Business().asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean done, String apiName) {
                answer[0] = done;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean done, String apiName) {
                answer[0] = bizResponse.getErrorCode();
            }
        });
        SignInTest.waitFor(() -> answer[0] != null);
        // Only a successful call answered with true passes.
        assertEquals(Boolean.TRUE, answer[0]);
    }
}
