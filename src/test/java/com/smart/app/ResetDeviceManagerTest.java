package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.tuya.sdk.ble.core.manager.ResetDeviceManager;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cloud.CloudServer;

/**
 * The scanners' reset check: a scanned single-BLE device (category 100) is checked once at a time
 * (its address and product id as the key) against the cloud's bind status; the cloud's stand-in
 * holds no bind status, so the check fails and frees the key, and a later scan checks it again. A
 * BLE + Wi-Fi device (category 200) is not checked while the cloud's auto-reset switch is off.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetDeviceManagerTest {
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
                "email", "reset@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(account.getString("sid"));
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        ResetDeviceManager.INSTANCE.clear();
    }

    @After
    public void stopCloud() throws InterruptedException {
        ResetDeviceManager.INSTANCE.clear();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void aScannedDeviceIsCheckedOnceAtATimeAndFreedWhenTheCheckFails() throws Exception {
        ResetDeviceManager manager = ResetDeviceManager.INSTANCE;
        BLEScanDevBean wifiBle = bean(200, "dc:23:4d:00:11:44");
        manager.checkDeviceForReset(wifiBle);
        assertTrue(manager.beanHashMap.isEmpty());

        BLEScanDevBean plug = bean(100, "dc:23:4d:00:11:55");
        manager.checkDeviceForReset(plug);
        assertEquals("[dc:23:4d:00:11:550AFF]", manager.beanHashMap.keySet().toString());
        manager.checkDeviceForReset(plug);
        assertEquals(1, manager.beanHashMap.size());
        SignInTest.waitFor(manager.beanHashMap::isEmpty);
    }

    private static BLEScanDevBean bean(int category, String address) {
        BLEScanDevBean bean = new BLEScanDevBean("plug", address, -60, new byte[0]);
        bean.category = category;
        bean.deviceType = category;
        bean.devUuId = "uuid-" + address;
        bean.productIdRaw = new byte[] {0x0A, (byte) 0xFF};
        return bean;
    }
}
