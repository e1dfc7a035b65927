/*
 * Runs the device-guide flows end to end, each test with its own CloudServer, reached through a
 * system property, and its own freshly registered account. Each test seeds the cloud first: the
 * account's sid becomes the session, a home and devices come from HomeDeviceListTest.call, and
 * product data comes from set, which posts key-value pairs to a setter API and requires the answer
 * true. A router route or WifiActivatorManager then starts the flow. The test follows it by
 * polling ActivatorWifiRetryTest.next for the next activity of an expected class, starting that
 * activity with StartApp where its views are needed. Offline reconnect in AP mode and a gateway
 * sub-device both end on the failure page, an NB product ends on the bind success page after a
 * code scan, and a Wi-Fi request hands the entered network back to its caller.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.multimedia.qrcode.android.CaptureActivity;
import com.tuya.smart.activator.result.failure.ConfigFailureActivity;
import com.tuya.smart.activator.result.success.activity.BindSuccessActivity;
import com.tuya.smart.activator.ui.kit.activity.InputWifiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

import cloud.CloudServer;
import com.tencent.matrix.trace.core.AppMethodBeat;
import unnamed.R;
import unnamed.WifiActivatorManager;

/**
 * An offline device paired again from the router (route device_offline_reconnect): the cloud names
 * its product's link modes, the device-guide plug-in goes on to the first one, and in AP mode the
 * Wi-Fi input page asks for the network before the pairing runs to the device link, where no device
 * answers, so the failure page opens. A device's Wi-Fi asked for (as the panel's "more" page asks)
 * whose product has a guide goes through the device guide to the caller; a gateway's sub-device
 * pairing (route device_gw_sub_config) goes through the guide to the pairing in the product's mode.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorDeviceGuideTest {

    @Test
    public void reconnectingAnOfflineDevicePairsItsProductsFirstLinkModeToTheFailurePage() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        // Requests in this test go to the address in this property; finally clears the property
        // after the server stops.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        // The network layer gets the Robolectric application as its context before the first
        // request is sent.
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Each test in this class sets this static field to -1 right after launcher init and
        // before any route runs.
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        try {
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "guide-reconnect@example.com", "passwd", "secret").getString("sid"));
            long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Barn").getLongValue("homeId");
            // Barn becomes the current home before the route runs; finally resets it to 0 and an
            // empty name.
            relations.updateCurrentInfo(homeId, "Barn");
            // The productId ties plug-g1 to the link-mode scheme that set stores for guide-pid-1
            // just below.
            HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "plug-g1", "name", "Barn plug",
                    "productId", "guide-pid-1");
            // Reading the home detail loads plug-g1 into the app, where the route later looks it
            // up by device_id.
            detail(homeId);
            set("thing.m.category.scheme.third.set", "pid", "guide-pid-1", "name", "Plug",
                    "linkModes", JSON.parseArray("[{\"linkMode\":" + ConfigModeEnum.AP.getType() + "},{\"linkMode\":"
                            + ConfigModeEnum.EZ.getType() + "}]"));
            // The phone appears connected to Barn-2G with this password; the input page pre-fills
            // etSSID from it, which the assert below checks.
            ActivatorWifiRetryTest.phoneOnWifi("Barn-2G", "barn-secret");

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // The route names only the device. The guide finds the device's product, reads its
            // link modes in order, AP then EZ, and goes on with the first, AP, which asks for
            // Wi-Fi.
            UrlRouter.execute(UrlRouter.makeBuilder(host, "device_offline_reconnect").putString("device_id", "plug-g1"));
            // The || stops calling next once asked[0] holds a match, so the intent found is kept
            // across polls.
            Intent[] asked = new Intent[1];
            SignInTest.waitFor(() -> asked[0] != null
                    || (asked[0] = ActivatorWifiRetryTest.next(host, InputWifiActivity.class)) != null);
            // Starting the captured intent brings up a live InputWifiActivity whose fields can be
            // read and clicked.
            Activity input = StartApp.start(asked[0]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Barn-2G", ((EditText) input.findViewById(R.id.etSSID)).getText().toString());

            // Confirming the pre-filled network starts the AP pairing; with no device on the link
            // it fails, and the host then starts ConfigFailureActivity.
            input.findViewById(R.id.tvConfirm).performClick();
            Intent[] failed = new Intent[1];
            SignInTest.waitFor(() -> failed[0] != null
                    || (failed[0] = ActivatorWifiRetryTest.next(host, ConfigFailureActivity.class)) != null);
            // CONFIG_WAY carries the mode that ran, AP rather than the second mode EZ, and the
            // failure message must contain "no device answered".
            assertEquals(ConfigModeEnum.AP.getType(), failed[0].getIntExtra("CONFIG_WAY", -1));
            assertNotNull(failed[0].getStringExtra("config_failure_msg"));
            assertTrue(failed[0].getStringExtra("config_failure_msg"),
                    failed[0].getStringExtra("config_failure_msg").contains("no device answered"));
        } finally {
            // Cleanup runs even when an assert fails, undoing the current home, open activities,
            // server, property and session.
            relations.updateCurrentInfo(0, "");
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    @Test
    public void anNbProductsGuideOpensTheCodeScanWhoseCodeBindsTheDevice() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        // Camera and storage permissions are granted beforehand so the scan page does not stop to
        // ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        try {
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "guide-nb@example.com", "passwd", "secret").getString("sid"));
            long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Meadow").getLongValue("homeId");
            relations.updateCurrentInfo(homeId, "Meadow");
            HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "meter-n1", "name", "Meadow meter",
                    "productId", "guide-nb-pid-4");
            // Reading the detail loads meter-n1 into the app before the route looks it up.
            detail(homeId);
            set("thing.m.category.scheme.third.set", "pid", "guide-nb-pid-4", "name", "Meter",
                    "linkModes", JSON.parseArray("[{\"linkMode\":" + ConfigModeEnum.NB.getType() + "}]"));
            // The code is registered with thing.m.qrcode.set, carrying action
            // device_net_conn_bind_nb and id nb-guide-4; reading this exact string on the scan
            // page triggers that binding.
            String code = "https://example.com/qr?v=nb-guide-4";
            set("thing.m.qrcode.set", "code", code, "actionName", "device_net_conn_bind_nb",
                    "actionData", JSON.parseObject("{\"id\":\"nb-guide-4\"}"));

            // an NB-IoT product pairs by its device's code: the guide opens the code scan
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // Same reconnect route as the first test, but the product's only link mode is NB, so
            // the guide opens CaptureActivity instead of the Wi-Fi input.
            UrlRouter.execute(UrlRouter.makeBuilder(host, "device_offline_reconnect").putString("device_id", "meter-n1"));
            Intent[] scan = new Intent[1];
            SignInTest.waitFor(() -> scan[0] != null
                    || (scan[0] = ActivatorWifiRetryTest.next(host, CaptureActivity.class)) != null);
            // ActivatorScanTest.read runs the scan page from the captured intent and feeds it the
            // code string, returning the screen from which the success page is then awaited.
            CaptureActivity screen = ActivatorScanTest.read(scan[0], code);
            Intent[] success = new Intent[1];
            SignInTest.waitFor(() -> success[0] != null
                    || (success[0] = ActivatorWifiRetryTest.next(screen, BindSuccessActivity.class)) != null);
            // The home holds two devices after binding: meter-n1 from the setup and the one the
            // scanned code bound.
            assertEquals(2, HomeDeviceListTest.call("thing.m.location.get", homeId).getJSONArray("deviceList").size());
        } finally {
            relations.updateCurrentInfo(0, "");
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    @Test
    public void aGatewaysSubDevicePairingRunsThroughTheGuideToTheFailurePage() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        try {
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "guide-gw-sub@example.com", "passwd", "secret").getString("sid"));
            long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Cellar").getLongValue("homeId");
            // No device is added to this home; the pairing starts from the product id and the
            // gateway id that the route carries.
            relations.updateCurrentInfo(homeId, "Cellar");
            set("thing.m.category.scheme.third.set", "pid", "guide-sub-pid-3", "name", "Sensor",
                    "linkModes", JSON.parseArray("[{\"linkMode\":" + ConfigModeEnum.ZIGSUB.getType() + "}]"));

            // a sub-device's mode takes no Wi-Fi: the pairing runs at once, and no device answers
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // The route passes productId guide-sub-pid-3, whose only link mode is ZIGSUB, and
            // devid gw-c1 for the gateway.
            UrlRouter.execute(UrlRouter.makeBuilder(host, "device_gw_sub_config")
                    .putString("productId", "guide-sub-pid-3").putString("devid", "gw-c1"));
            Intent[] failed = new Intent[1];
            SignInTest.waitFor(() -> failed[0] != null
                    || (failed[0] = ActivatorWifiRetryTest.next(host, ConfigFailureActivity.class)) != null);
            // The failure page records ZIGSUB as the mode that ran, the only mode the product's
            // scheme lists.
            assertEquals(ConfigModeEnum.ZIGSUB.getType(), failed[0].getIntExtra("CONFIG_WAY", -1));
        } finally {
            relations.updateCurrentInfo(0, "");
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    @Test
    public void aDevicesWifiAskedForWithAProductGuideReachesTheCallerThroughTheGuide() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        try {
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "guide-wifi@example.com", "passwd", "secret").getString("sid"));
            long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Shed").getLongValue("homeId");
            // The device's productId is guide-pid-2, but the guide set below posts only guideInfo,
            // with no product id.
            HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp-g2", "name", "Shed lamp",
                    "productId", "guide-pid-2");
            detail(homeId);
            // the product's guide has a step: the Wi-Fi input page hands on through the device guide
            set("thing.m.product.guide.set", "guideInfo", JSON.parseArray("[{\"title\":\"Hold reset for 5 s\"}]"));
            // The phone's Wi-Fi is set so the input page pre-fills these values; the test types
            // nothing into the page.
            ActivatorWifiRetryTest.phoneOnWifi("Shed-2G", "shed-secret");

            Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
            String[] entered = new String[2];
            // startWifiConfig takes the device id and a callback that receives the confirmed ssid
            // and password; it opens InputWifiActivity from the panel.
            WifiActivatorManager.get().startWifiConfig(panel, "lamp-g2", (ssid, password) -> {
                entered[0] = ssid;
                entered[1] = password;
            });
            // next must find the InputWifiActivity started from the panel, which StartApp then
            // runs live.
            Activity page = StartApp.start(ActivatorWifiRetryTest.next(panel, InputWifiActivity.class));
            shadowOf(Looper.getMainLooper()).idle();
            // Confirming passes the pre-filled network through the device guide back to the
            // callback, and waitFor polls until entered[0] is set.
            page.findViewById(R.id.tvConfirm).performClick();
            SignInTest.waitFor(() -> entered[0] != null);
            // Both values must equal the phone's Wi-Fi set above, since nothing was typed.
            assertEquals("Shed-2G", entered[0]);
            assertEquals("shed-secret", entered[1]);
        } finally {
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    /** A cloud call whose answer is only true. */
    private static void set(String api, Object... values) throws InterruptedException {
        // The request requires a session, so set works only after the register sid is in place.
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(true);
        // values alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        Object[] answer = new Object[1];
        new Business().asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean done, String apiName) {
                answer[0] = done;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean done, String apiName) {
                // On failure the error code takes the same slot, so the wait still ends and the
                // assert below shows the code where true was expected.
                answer[0] = bizResponse.getErrorCode();
            }
        });
        SignInTest.waitFor(() -> answer[0] != null);
        assertEquals(Boolean.TRUE, answer[0]);
    }

    /** The home's detail read, so that the app holds its devices. */
    private static void detail(long homeId) throws InterruptedException {
        // answer[0] holds either the HomeBean or an error code; either one ends the wait.
        Object[] answer = new Object[1];
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                answer[0] = bean;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // An error code fails the instanceof check and becomes the assert's message.
                answer[0] = errorCode;
            }
        });
        SignInTest.waitFor(() -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof HomeBean);
    }
}
