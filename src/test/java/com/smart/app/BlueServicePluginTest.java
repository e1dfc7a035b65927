/*
 * Runs one test against a CloudServer started per test, signing in the same way the other cloud
 * tests do and undoing it in stopCloud. The test adds a device with a MAC address and reloads the
 * home detail until the callback answers. It registers a connect-status listener on
 * ThingOSBLE.manager for that devId and then enters the device console twice, once before and once
 * after the BLE plug-in's teardown. The growth of the heard list tells which steps produced a
 * status.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.os.ThingOSBLE;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.tuya.smart.android.ble.api.BleConnectStatusListener;
import com.tuya.smart.bluet.api.ITuyaBleConnectService;
import com.tuya.smart.bluet.api.ITuyaBlueServicePlugin;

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
 * The BLE service plug-in through the plug-in locator (thing_components.properties names it for
 * ITuyaBlueServicePlugin): opening a device's console links the home device over the BLE client
 * stand-in, which reaches no device, so its listener hears the link drop; the BLE plug-in's
 * teardown destroys the service plug-in, which disconnects the device and drops its listener, so
 * a later link is not heard.
 */
@RunWith(RobolectricTestRunner.class)
public class BlueServicePluginTest {
    private CloudServer cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "blueservice@example.com", "passwd", "secret");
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
    public void theConsoleLinksNoDeviceAndTheTeardownDropsIt() throws Exception {
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "bleplug2", "name", "Lamp",
                "mac", "dc:23:4d:00:22:33");
        // A one-element array lets the callback publish a result, bean or error code, that the
        // waitFor lambda can read.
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

        final List<String> heard = new ArrayList<>();
        // The listener records each status string. Its entries are the only thing the assertions
        // inspect.
        ThingOSBLE.manager().registerDeviceConnectStatus("bleplug2", (BleConnectStatusListener) (mac, status) -> heard.add(status));
        ITuyaBleConnectService console = PluginManager.service(ITuyaBlueServicePlugin.class).getBleConnectService();
        console.enterDeviceConsole("bleplug2");
        // Exactly one disconnect status after the first console entry.
        assertEquals("[" + BleConnectStatusListener.STATE_DISCONNECT + "]", heard.toString());

        PluginManager.service(IThingBlePlugin.class).onDestroy();
        // Teardown adds exactly one more status. The second console entry adds none, so the count
        // stays at 2, because the listener is no longer heard.
        assertEquals(2, heard.size());
        console.enterDeviceConsole("bleplug2");
        assertEquals(2, heard.size());
    }
}
