/*
 * Signs a fresh account in against a local CloudServer, adds a home with one device that has a
 * MAC, and loads that home through the home SDK. The manager from ThingOSBLE then tries to link
 * that device. The registered listener must hear one disconnect for the device's MAC, and the
 * device must read as not locally online. Data points sent through both the manager and the audio
 * manager must fail with BLE_DEVICE_NOT_CONNECTED. Set-up and tear-down share FenriRaNetWork's
 * static cloud URL property and session, so both are cleared after each test.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.os.ThingOSBLE;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.android.ble.api.BleConnectStatusListener;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * The SDK's BLE plug-in through the plug-in locator (ThingOSBLE asks for IThingBlePlugin, which
 * thing_components.properties names): its manager links a home device (from the cloud's stand-in)
 * over the BLE client stand-in, which reaches no device, so the listener hears the link drop, the
 * device reads as offline, and data points and audio data sent to it fail.
 */
@RunWith(RobolectricTestRunner.class)
public class ThingOSBLETest {
    private CloudServer cloud;

    @Before
    public void signIn() throws Exception {
        // The URL is read back from the started server, so the network layer follows whatever
        // address it listens on.
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Cleared first so the register call carries no session left from an earlier test. The
        // returned sid is installed afterwards so later calls run signed in.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "osble@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(account.getString("sid"));
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() throws InterruptedException {
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void thePluginsManagerLinksNoDeviceAndSendsFail() throws Exception {
        // The register and home-add calls pass 0 as the home id because no home exists yet; the
        // device add then uses the new home's id.
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "bleplug1", "name", "Plug",
                "mac", "dc:23:4d:00:22:11");
        // A one-element array lets the anonymous callback store into it. onError stores the code,
        // so the wait ends on either outcome.
        final Object[] home = new Object[1];
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                home[0] = bean;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                home[0] = errorCode;
            }
        });
        SignInTest.waitFor(() -> home[0] != null);

        IThingBleManager manager = ThingOSBLE.manager();
        final List<String> heard = new ArrayList<>();
        // The listener is keyed by device id but reports the MAC. It is registered before the link
        // task because the assertion right after addScanLinkTaskIds expects the drop to be in the
        // list already.
        manager.registerDeviceConnectStatus("bleplug1", (BleConnectStatusListener) (mac, status) -> heard.add(mac + " " + status));
        manager.addScanLinkTaskIds("bleplug1");
        assertEquals("[dc:23:4d:00:22:11 " + BleConnectStatusListener.STATE_DISCONNECT + "]", heard.toString());
        assertFalse(manager.isBleLocalOnline("bleplug1"));

        final List<String> sent = new ArrayList<>();
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                sent.add(code);
            }

            @Override
            public void onSuccess() {
                sent.add("ok");
            }
        };
        // Both sends share one callback, so the expected list holds the manager's answer first and
        // the audio manager's second. Each arrives before the assertion.
        manager.publishDps("bleplug1", "{\"1\":true}", callback);
        assertFalse(ThingOSBLE.getThingAudioManager().isConnected("bleplug1"));
        ThingOSBLE.getThingAudioManager().publishDps("bleplug1", "{\"1\":true}", callback);
        assertEquals("[BLE_DEVICE_NOT_CONNECTED, BLE_DEVICE_NOT_CONNECTED]", sent.toString());
    }
}
