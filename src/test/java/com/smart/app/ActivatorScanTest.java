/*
 * Runs pairing flows that start from a scanned code, end to end against a CloudServer that the
 * network layer reaches through the CLOUD_URL_PROPERTY system property. Each test prepares the app
 * the same way: it initialises the app, grants camera and storage permissions, registers a user
 * and a home, and makes that home current. It then registers with the cloud, via
 * thing.m.qrcode.set, the action a code stands for. It draws the code as a QR picture (qrPng),
 * opens the capture screen (scan, or read on an intent the test already has) and feeds the picture
 * in as an image-picker result. The tests then check the home's device list, the pages opened and
 * the listener calls. Each finally block resets the shared static state (listener, current home,
 * open activities, server, property, session), so no test depends on another.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager;
import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.multimedia.qrcode.android.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.tuya.smart.activator.result.failure.ConfigFailureActivity;
import com.tuya.smart.activator.result.success.activity.BindSuccessActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceMobileScanConfigActivity;
import com.tuya.smart.activator.ui.kit.activity.InputWifiActivity;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cloud.CloudServer;
import com.tencent.matrix.trace.core.AppMethodBeat;
import unnamed.ActivatorRouter;
import unnamed.ResultIds;
import unnamed.ViewIds;

/**
 * The scan hand-off: a pairing code read on the scan screen (route "scan") is parsed by the cloud
 * into its action, which the activator's scan entrance (ThingConfigManagerImpl) pairs; a virtual
 * device's code pairs through the activator's manager and the pairing SDK, where no device answers:
 * the failure shows and the scan screen closes; an NB-IoT device's code binds it through the cloud,
 * and its bind-success page puts it in the room picked there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivatorScanTest {

    /**
     * The listener stands in for the home page and records only onDevicesAdd. Its list is
     * synchronized so that the listener's writes and the test's polling reads stay consistent even
     * if they run on different threads.
     */
    @Test
    public void aScannedVirtualDeviceCodeMakesTheDeviceInTheHomeAndHandsItToTheHomePage() throws Exception {
        // The server is started before the property is set to its url(), so the app's first
        // request already goes to it; the property and the server are undone in finally.
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // The session is cleared so the registration call below goes out without one; the sid it
        // returns becomes the session for every later call.
        FenriRaNetWork.setSession(null);
        // The user agreement is started before the launcher agent is initialised on the
        // Robolectric application, matching the order used in each test here.
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The relation service holds the current home; updateCurrentInfo points it at the home
        // made below, and finally resets it to 0 and an empty name.
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        List<String> added = Collections.synchronizedList(new ArrayList<>());
        IThingDeviceActiveListener homePage = new IThingDeviceActiveListener() {
            @Override
            public void onRoomDataUpdate() {
            }

            @Override
            public void onDeviceActivated(String deviceId) {
            }

            @Override
            public void onDevicesAdd(List<String> devIds) {
                added.addAll(devIds);
            }
        };
        // The listener is registered before the scan, so an onDevicesAdd fired during pairing is
        // not missed; finally unregisters it because the manager is a shared singleton.
        ThingDeviceActivatorManager.INSTANCE.registerActiveListener(homePage);
        try {
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "scanner@example.com", "passwd", "secret").getString("sid"));
            long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Loft").getLongValue("homeId");
            relations.updateCurrentInfo(homeId, "Loft");
            String code = "https://example.com/qr?v=virtual-1";
            // Maps the code to the virtual pairing action, whose data carries a token and the
            // product id "vp"; the helper asserts the cloud answered true.
            JSONObjectSetter.set("thing.m.qrcode.set", "code", code, "actionName", "device_net_conn_virtual",
                    "actionData", com.alibaba.fastjson.JSON.parseObject("{\"token\":\"vt\",\"productId\":\"vp\"}"));

            CaptureActivity screen = scan(code);
            // the cloud makes the product's device in the home; it goes to the home page, and the scan screen closes
            SignInTest.waitFor(screen::isFinishing);
            // Waiting for the listener as well as for the screen to close ensures the device list
            // is read only after the hand-off to the home page has happened.
            SignInTest.waitFor(() -> !added.isEmpty());
            com.alibaba.fastjson.JSONArray devices = HomeDeviceListTest.call("thing.m.location.get", homeId)
                    .getJSONArray("deviceList");
            assertEquals(1, devices.size());
            assertEquals("vp", devices.getJSONObject(0).getString("productId"));
            // The one device the cloud made is the only id the listener received, so the listener
            // list equals a singleton of that devId.
            assertEquals(Collections.singletonList(devices.getJSONObject(0).getString("devId")), added);
        } finally {
            ThingDeviceActivatorManager.INSTANCE.unregisterActiveListener(homePage);
            // Teardown runs in reverse order of setup and continues past a failed assertion,
            // because it sits in finally.
            relations.updateCurrentInfo(0, "");
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    /**
     * A thing-link code carries only a uuid; the cloud binds it and the flow ends on the
     * bind-success page.
     */
    @Test
    public void aScannedThingLinkCodeBindsTheDeviceToTheHomeAndOpensItsSuccessPage() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        try {
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "thinglink-scanner@example.com", "passwd", "secret").getString("sid"));
            long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Garage").getLongValue("homeId");
            relations.updateCurrentInfo(homeId, "Garage");
            String code = "https://example.com/qr?v=link-9";
            JSONObjectSetter.set("thing.m.qrcode.set", "code", code, "actionName", "device_net_conn_bind_thinglink",
                    "actionData", com.alibaba.fastjson.JSON.parseObject("{\"uuid\":\"link-9\"}"));

            CaptureActivity screen = scan(code);
            // the cloud binds the device by its uuid to the home's group; its success page opens
            Intent[] success = new Intent[1];
            SignInTest.waitFor(() -> success[0] != null
                    || (success[0] = ActivatorWifiRetryTest.next(screen, BindSuccessActivity.class)) != null);
            com.alibaba.fastjson.JSONArray devices = HomeDeviceListTest.call("thing.m.location.get", homeId)
                    .getJSONArray("deviceList");
            assertEquals(1, devices.size());
            assertEquals("link-9", devices.getJSONObject(0).getString("uuid"));
            // The device bound by uuid "link-9" belongs to the home's group, which the cloud
            // reports as groupType "homeGroup".
            assertEquals("homeGroup", devices.getJSONObject(0).getString("groupType"));
        } finally {
            relations.updateCurrentInfo(0, "");
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    /**
     * An NB-IoT code binds its device; the success page then lists the home's rooms and moves the
     * device into the one picked.
     */
    @Test
    public void aScannedNbIotCodeBindsTheDeviceAndItsSuccessPagePutsItInTheRoomPicked() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        // The listener records each onRoomDataUpdate as "rooms", so the test can check that
        // placing the device raised exactly one room update.
        List<String> heard = new ArrayList<>();
        IThingDeviceActiveListener homePage = new IThingDeviceActiveListener() {
            @Override
            public void onRoomDataUpdate() {
                heard.add("rooms");
            }

            @Override
            public void onDeviceActivated(String deviceId) {
            }

            @Override
            public void onDevicesAdd(List<String> devIds) {
            }
        };
        ThingDeviceActivatorManager.INSTANCE.registerActiveListener(homePage);
        try {
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "nb-scanner@example.com", "passwd", "secret").getString("sid"));
            // The rooms parameter makes the home with one room, "Workbench", whose roomId is read
            // back from the answer so the device's final room can be compared.
            com.alibaba.fastjson.JSONObject home = HomeDeviceListTest.call("thing.m.location.add", 0,
                    "name", "Shed", "rooms", "[\"Workbench\"]");
            long homeId = home.getLongValue("homeId");
            long workbench = home.getJSONArray("rooms").getJSONObject(0).getLongValue("roomId");
            relations.updateCurrentInfo(homeId, "Shed");
            String code = "https://example.com/qr?v=nb-77";
            JSONObjectSetter.set("thing.m.qrcode.set", "code", code, "actionName", "device_net_conn_bind_nb",
                    "actionData", com.alibaba.fastjson.JSON.parseObject("{\"id\":\"nb-77\"}"));

            CaptureActivity screen = scan(code);

            // the cloud binds the device to the home; its success page replaces the scan screen
            SignInTest.waitFor(screen::isFinishing);
            // The device list is polled up to 50 times with a settle between calls, stopping at
            // the first non-empty list. If all 50 polls come back empty, the size check below
            // fails.
            com.alibaba.fastjson.JSONArray devices = null;
            for (int i = 0; i < 50 && (devices == null || devices.isEmpty()); i++) {
                HomeDeviceListTest.settle();
                devices = HomeDeviceListTest.call("thing.m.location.get", homeId).getJSONArray("deviceList");
            }
            assertEquals(1, devices.size());
            // getNextStartedActivity consumes each intent it returns, so the loop walks the
            // started intents in order until it meets the bind-success page, or runs out and
            // leaves null.
            Intent next = shadowOf(screen).getNextStartedActivity();
            // a sign-in guide that a start-up call may have asked for is not the page
            while (next != null && (next.getComponent() == null
                    || !BindSuccessActivity.class.getName().equals(next.getComponent().getClassName()))) {
                next = shadowOf(screen).getNextStartedActivity();
            }
            assertNotNull("no bind-success page", next);
            // The page is built from the captured intent, so it gets the extras the scan flow put
            // there.
            BindSuccessActivity page = Robolectric.buildActivity(BindSuccessActivity.class, next).setup().get();
            TextView complete = page.findViewById(ResultIds.tvComplete);

            // the page lists the home's room; picked, the complete button reads Done and puts the device in it
            SignInTest.waitFor(() -> roomButton(page.getWindow().getDecorView(), "Workbench") != null);
            roomButton(page.getWindow().getDecorView(), "Workbench").performClick();
            assertEquals("Done", complete.getText().toString());
            complete.performClick();
            SignInTest.waitFor(page::isFinishing);
            com.alibaba.fastjson.JSONObject device = HomeDeviceListTest.call("thing.m.location.get", homeId)
                    .getJSONArray("deviceList").getJSONObject(0);
            // The device now sits in the Workbench room, and the listener heard exactly one room
            // update.
            assertEquals(workbench, device.getLongValue("roomId"));
            assertEquals(Collections.singletonList("rooms"), heard);
        } finally {
            ThingDeviceActivatorManager.INSTANCE.unregisterActiveListener(homePage);
            relations.updateCurrentInfo(0, "");
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    /**
     * The code scan tip page of an NB-IoT pairing (the failure page's retry opens it): its scan reads
     * the device's code with the page's kind as the source, so the scan entrance hands the device back
     * to the waiting page, which has the cloud bind it and opens its success page.
     */
    @Test
    public void theScanTipPagesScanHandsTheCodesDeviceBackToThePageWhichBindsIt() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        try {
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "nb-tip@example.com", "passwd", "secret").getString("sid"));
            long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Barn").getLongValue("homeId");
            relations.updateCurrentInfo(homeId, "Barn");
            String code = "https://example.com/qr?v=nb-tip-3";
            JSONObjectSetter.set("thing.m.qrcode.set", "code", code, "actionName", "device_net_conn_bind_nb",
                    "actionData", com.alibaba.fastjson.JSON.parseObject("{\"id\":\"nb-tip-3\"}"));

            // A bare activity hosts the NB/GPRS entry, so the tip page's intent can be taken from
            // that host's started activities.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // The NB mode type selects the code-scan tip page as the pairing's first page.
            ActivatorRouter.INSTANCE.startNbGprsConfig(host, ConfigModeEnum.NB.getType());
            Activity tip = StartApp.start(ActivatorWifiRetryTest.next(host, DeviceMobileScanConfigActivity.class));
            // The tip page's confirm button opens the capture screen; read checks that the intent
            // is for CaptureActivity and feeds it the code.
            tip.findViewById(ViewIds.tv_scan_confirm).performClick();
            CaptureActivity screen = read(ActivatorWifiRetryTest.next(tip, CaptureActivity.class), code);

            Intent[] success = new Intent[1];
            // The success page is started from the tip page, not from the capture screen, because
            // the device is handed back to the page that waits for it.
            SignInTest.waitFor(() -> success[0] != null
                    || (success[0] = ActivatorWifiRetryTest.next(tip, BindSuccessActivity.class)) != null);
            // By the time the success page has started, both the capture screen and the tip page
            // have closed.
            assertTrue(screen.isFinishing());
            assertTrue(tip.isFinishing());
            com.alibaba.fastjson.JSONArray devices = HomeDeviceListTest.call("thing.m.location.get", homeId)
                    .getJSONArray("deviceList");
            assertEquals(1, devices.size());
        } finally {
            relations.updateCurrentInfo(0, "");
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    @Test
    public void aScannedQrModeCodeAsksForTheWifiAndPairsItsDeviceToTheFailurePage() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the Wi-Fi page's view calls the profiler hook: it stays off, as in the other tests
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        try {
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "qr-scanner@example.com", "passwd", "secret").getString("sid"));
            long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Den").getLongValue("homeId");
            relations.updateCurrentInfo(homeId, "Den");
            // Puts the phone on this SSID and password, so the Wi-Fi input page has a network to
            // show and confirm.
            ActivatorWifiRetryTest.phoneOnWifi("Den-2G", "den-secret");
            String code = "https://example.com/qr?v=qr-5";
            // The multi_ver action pairs in QR mode with the phone's Wi-Fi, which is why the flow
            // passes through the Wi-Fi input page first.
            JSONObjectSetter.set("thing.m.qrcode.set", "code", code, "actionName", "device_net_conn_multi_ver",
                    "actionData", com.alibaba.fastjson.JSON.parseObject("{\"uuid\":\"qr-5\"}"));

            // the device takes the phone's Wi-Fi: the scan screen gives way to the Wi-Fi input page
            CaptureActivity screen = scan(code);
            SignInTest.waitFor(screen::isFinishing);
            // The input page is started from the capture screen; the test starts it itself and
            // confirms the prefilled Wi-Fi.
            Intent asked = ActivatorWifiRetryTest.next(screen, InputWifiActivity.class);
            assertNotNull("no Wi-Fi input page", asked);
            Activity input = StartApp.start(asked);
            input.findViewById(unnamed.R.id.tvConfirm).performClick();

            // the pairing in the code's mode reaches the pairing link, where no device answers
            Intent[] failed = new Intent[1];
            SignInTest.waitFor(() -> failed[0] != null
                    || (failed[0] = ActivatorWifiRetryTest.next(screen, ConfigFailureActivity.class)) != null);
            // The failure intent carries the pairing way; -1 is only the default when the extra is
            // missing, so a missing extra fails against the QR type.
            assertEquals(ConfigModeEnum.QRCODE.getType(), failed[0].getIntExtra("CONFIG_WAY", -1));
            assertTrue(failed[0].getStringExtra("config_failure_msg").contains("no device answered"));
        } finally {
            relations.updateCurrentInfo(0, "");
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    @Test
    public void aScannedBleCodeScansForItsDeviceAndEndsOnTheFailurePage() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        try {
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "ble-scanner@example.com", "passwd", "secret").getString("sid"));
            long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Loft").getLongValue("homeId");
            relations.updateCurrentInfo(homeId, "Loft");
            String code = "https://example.com/qr?v=ble-7";
            JSONObjectSetter.set("thing.m.qrcode.set", "code", code, "actionName", "device_net_conn_bind_blue",
                    "actionData", com.alibaba.fastjson.JSON.parseObject("{\"uuid\":\"ble-7\",\"mac\":\"dc:23:4d:00:00:07\"}"));

            // the code's BLE pairing scans for its device; none advertises, and the scan's countdown ends it
            CaptureActivity screen = scan(code);
            SignInTest.waitFor(screen::isFinishing);
            // (the pairing starts once the cloud's token is back: the main looper's clock moves on while waiting)
            Intent[] failed = new Intent[1];
            SignInTest.waitFor(() -> {
                // Each poll advances the main looper by five seconds, so delayed steps such as the
                // scan's countdown run without real waiting.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
                return failed[0] != null
                        || (failed[0] = ActivatorWifiRetryTest.next(screen, ConfigFailureActivity.class)) != null;
            });
            // The failure reports the BT_QRCODE way and a message containing "time out", set by
            // the scan's countdown rather than by a device's answer.
            assertEquals(ConfigModeEnum.BT_QRCODE.getType(), failed[0].getIntExtra("CONFIG_WAY", -1));
            assertTrue(failed[0].getStringExtra("config_failure_msg").contains("time out"));
        } finally {
            relations.updateCurrentInfo(0, "");
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    /**
     * Searches the view tree depth first and returns the first RadioButton whose text equals the
     * name, in child order. contentEquals compares the CharSequence text; the result is null when
     * no button matches.
     */
    private static RadioButton roomButton(View view, String name) {
        if (view instanceof RadioButton && name.contentEquals(((RadioButton) view).getText())) {
            return (RadioButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RadioButton found = roomButton(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Reads the code on the scan screen that the "scan" route opens (from a picked picture). */
    private static CaptureActivity scan(String code) throws Exception {
        // Any running activity can launch the "scan" route; the capture screen's intent is the
        // first one the host started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "scan"));
        return read(shadowOf(host).getNextStartedActivity(), code);
    }

    /** Reads the code on the scan screen that this intent opens. */
    static CaptureActivity read(Intent started, String code) throws Exception {
        // Fails early with a clear message if the intent does not open the capture screen.
        assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
        CaptureActivity screen = Robolectric.buildActivity(CaptureActivity.class, started).setup().get();
        // Opening the image picker starts an activity for a result; that recorded intent is needed
        // so the result can be matched back to the screen's request.
        screen.openImagePicker();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // The URI only has to match the stream supplier registered next; the screen reads the
        // picture through its content resolver.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        byte[] png = qrPng(code);
        // The supplier builds a new stream on each read, so the PNG can be opened more than once.
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png));
        // Delivering RESULT_OK with the URI as data makes the screen decode the picture as if the
        // user had picked it; the screen is returned so callers can wait on its closing.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picture));
        return screen;
    }

    /** A cloud call whose answer is only true. */
    static final class JSONObjectSetter {
        /**
         * values are read as key-value pairs, with each key cast to String. For example, set(api,
         * "code", c, "actionName", n) posts two fields; an odd count fails on values[i + 1].
         */
        static void set(String api, Object... values) throws InterruptedException {
            ApiParams params = new ApiParams(api, "1.0", "1");
            params.setSessionRequire(true);
            for (int i = 0; i < values.length; i += 2) {
                params.putPostData((String) values[i], values[i + 1]);
            }
            Object[] answer = new Object[1];
            new Business().asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean done, String apiName) {
                    answer[0] = done;
                }

                // On failure the error code is stored, so the wait ends and the assertion reports
                // that code instead of hanging.
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean done, String apiName) {
                    answer[0] = bizResponse.getErrorCode();
                }
            });
            SignInTest.waitFor(() -> answer[0] != null);
            assertEquals(Boolean.TRUE, answer[0]);
        }
    }

    /**
     * The code is encoded at 240 by 240 and each module is painted black or white onto a bitmap of
     * the same size, one pixel per matrix cell. The bitmap is then written out as PNG bytes for
     * the image picker.
     */
    private static byte[] qrPng(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
