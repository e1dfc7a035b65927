/*
 * Checks the launcher widget end to end. The home has two switchable devices and one device
 * without a switch, and the app is launched signed in. A widget is then created through the shadow
 * AppWidgetManager, and a login event is sent on global_user_event. The widget's factory is polled
 * until it lists two rows, whose names are read by inflating each RemoteViews. A toggle intent
 * delivered straight to the provider must then switch only the kettle plug on the server. Setup
 * and teardown start and stop the server and empty process-wide state, as in HomeDeviceListTest.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.luncherwidget.R;
import com.calverex.smart.luncherwidget.provider.DeviceWidgetProvider;
import com.calverex.smart.luncherwidget.utils.Constant;
import com.tuya.smart.luncherwidget.service.DeviceWidgetService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * The launcher widget of the home's devices (DeviceWidgetProvider in the manifest, WidgetEvent on
 * global_user_event in the module table): placed on the launcher, it lists the switchable devices
 * of the signed-in user's home from the cloud's stand-in once the user event comes, and a tap on a
 * row switches that device on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLauncherWidgetTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        // no home, device data or home SDK cache of an earlier test (its home had this one's id)
        UserPath.noHome();
    }

    @After
    public void stopCloud() throws InterruptedException {
        // Activities close while the server is still up, then the local user goes and the server
        // stops.
        StartApp.closeAll();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
        UserPath.noHome();
    }

    /**
     * Product data that names dp 1 as the switch (shortcut.switchDps [1]), with an empty
     * schemaInfo. Devices added with it are the ones the widget lists; the sensor, added without
     * it, is left out.
     */
    private static JSONObject switchable() {
        JSONObject product = new JSONObject();
        product.put("id", "switch1");
        product.put("schemaInfo", new JSONObject());
        JSONObject shortcut = new JSONObject();
        shortcut.put("switchDps", new int[]{1});
        product.put("shortcut", shortcut);
        return product;
    }

    /**
     * Reloads the factory and reads each row's name. Each RemoteViews is applied onto a new
     * FrameLayout so the resulting view can be searched, and the TextView with id R.id.c gives the
     * text. Since onDataSetChanged runs on every call, each poll sees fresh data.
     */
    private static List<String> rows(RemoteViewsService.RemoteViewsFactory factory, Application app) {
        factory.onDataSetChanged();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            RemoteViews row = factory.getViewAt(i);
            TextView name = row.apply(app, new FrameLayout(app)).findViewById(R.id.c);
            names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void theWidgetListsTheHomesDevicesAndATapSwitchesOne() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "ann@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        JSONObject home = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Lakeside", "rooms", "[\"Kitchen\",\"Study\"]");
        long homeId = home.getLongValue("homeId");
        long kitchen = home.getJSONArray("rooms").getJSONObject(0).getLongValue("roomId");
        // Both switch devices start with dp 1 false. The tap then shows as a change to true, and
        // the lamp staying false proves only the tapped device changed.
        JSONObject off = new JSONObject();
        off.put("1", false);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Desk lamp", "roomId", kitchen,
                "isOnline", true, "productId", "switch1", "productBean", switchable(), "dps", off);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "plug1", "name", "Kettle plug", "roomId", kitchen,
                "isOnline", true, "productId", "switch1", "productBean", switchable(), "dps", off);
        // a device with no switch of its own is no widget row
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "sensor1", "name", "Door sensor", "roomId", kitchen, "isOnline", true);
        // The user is saved locally so the launch below goes on as signed in, as in
        // HomeDeviceListTest.
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("ann@example.com");
        ThingUserManager.getInstance().saveUser(signedIn);

        Application app = RuntimeEnvironment.getApplication();
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The splash's next activity is started without checking which one it is, and settle gives
        // it time to load.
        StartApp.start(shadowOf(splash).getNextStartedActivity());
        HomeDeviceListTest.settle();

        // the widget placed on the launcher, and the user event of the signed-in user
        int[] ids = shadowOf(AppWidgetManager.getInstance(app)).createWidgets(DeviceWidgetProvider.class, R.layout.a, 1);
        // One widget of the provider class is bound, and its id is the one the factory is asked
        // for below.
        assertEquals(1, ids.length);
        // The event's bundle carries login=true. It is sent through the scheme service on the same
        // channel the widget is registered for.
        Bundle login = new Bundle();
        login.putBoolean("login", true);
        ((SchemeService) MicroContext.getService(SchemeService.class.getName())).sendEvent("global_user_event", login);

        // The service is built by Robolectric and asked for this widget's factory through
        // EXTRA_APPWIDGET_ID.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(DeviceWidgetService.class)
                .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[0]));
        // The device list reaches the widget asynchronously after the event, so the row count is
        // polled. Exactly 2 rows are expected: the two switch devices, without the sensor.
        SignInTest.waitFor(() -> rows(factory, app).size() == 2);
        List<String> names = rows(factory, app);
        assertTrue(names.toString(), names.contains("Desk lamp") && names.contains("Kettle plug"));

        // a tap on the kettle's row: the row's fill-in intent on the grid's toggle template
        Intent tap = new Intent(app, DeviceWidgetProvider.class).setAction(Constant.ACTION_TOGGLE)
                .putExtra(Constant.EXTRA_DEVICE_ID, "plug1").putExtra(Constant.EXTRA_SWITCH_ON, true)
                .putExtra(Constant.EXTRA_TOGGLE, true);
        // onReceive is called on a new provider directly, with no broadcast delivery. The extras
        // name plug1, ask for the switch to go on, and mark the intent as a toggle.
        new DeviceWidgetProvider().onReceive(app, tap);
        // The switch reaches the server asynchronously, so plug1's dp 1 is read back until it is
        // true. InterruptedException is wrapped because the condition cannot throw a checked
        // exception.
        SignInTest.waitFor(() -> {
            try {
                JSONObject dps = HomeDeviceListTest.call("thing.m.device.get", homeId, "devId", "plug1").getJSONObject("dps");
                return Boolean.TRUE.equals(dps.get("1"));
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        // The lamp, in the same room and of the same product, must still be off, so the tap
        // reached plug1 alone.
        assertEquals(false, HomeDeviceListTest.call("thing.m.device.get", homeId, "devId", "lamp1").getJSONObject("dps").get("1"));
    }
}
