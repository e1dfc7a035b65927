/*
 * Checks TUNIDeviceDetailInfoManager.getDeviceDetailInfo through TUNIApiManagerV2 against a local
 * CloudServer. A device added to a home comes back with its network, SIM and meta fields mapped
 * into DeviceDetailInfoResp. An unknown id still answers with just that id, and a request with no
 * id fails with DEVICEKIT_DEVICE_ID_INVALID. signIn sets up the server, session and mini app
 * context, and stopCloud destroys the container before resetting the globals. The detail helper
 * issues one call and waits for the answer count to grow.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidevicedetailinfomanager.bean.DeviceDetailInfoReq;
import com.calverex.smart.plugin.tunidevicedetailinfomanager.bean.DeviceDetailInfoResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * A mini app's device detail (TUNIDeviceDetailInfoManager.getDeviceDetailInfo, registered in the
 * plug-in registry): the device info kit's look-up reads the cloud's device detail (thing.m.device.get)
 * and the plug-in answers it in the mini app's form; a device the cloud doesn't give still answers
 * its id, and a request without a device fails before any look-up.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppDeviceDetailInfoTest {
    private CloudServer cloud;
    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    /**
     * Both lists hold every answer of the test in order; detail requires failures to stay empty
     * and returns the newest success.
     */
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();
    private TUNIContext miniApp;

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
                "email", "detail@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(account.getString("sid"));
        miniApp = new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb);
        miniApp.setId("detail");
        manager.onCreate(miniApp);
    }

    @After
    public void stopCloud() {
        // The container is destroyed first, while the session and server are still set.
        manager.onContainerDestroy(miniApp);
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Counting the answers before the call lets the wait pick up only this call's answer; any
     * failure so far, even from an earlier call, fails the assertion.
     */
    private DeviceDetailInfoResp detail(String devId) throws InterruptedException {
        DeviceDetailInfoReq request = new DeviceDetailInfoReq();
        request.deviceId = devId;
        int before = successes.size() + failures.size();
        manager.callAsync(miniApp, "TUNIDeviceDetailInfoManager", "getDeviceDetailInfo", request,
                successes::add, failures::add);
        SignInTest.waitFor(() -> successes.size() + failures.size() > before);
        assertEquals(0, failures.size());
        // The last success is this call's answer, because calls are awaited one at a time.
        return (DeviceDetailInfoResp) successes.get(successes.size() - 1).data;
    }

    @Test
    public void theCloudsDeviceDetailReachesTheMiniApp() throws Exception {
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        JSONObject meta = new JSONObject();
        // The IMEI travels inside the device's meta object as catImei and comes out as the
        // answer's imei field.
        meta.put("catImei", "861234567890123");
        // The second argument, 0 in the account-level calls, here carries the new home's id; the
        // remaining arguments are field name and value pairs.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "tracker1", "name", "Tracker",
                "ip", "198.51.100.4", "lanIp", "192.168.1.20", "mac", "aa:bb:cc:dd:ee:01",
                "timezoneId", "Europe/Berlin", "netStrength", "-58", "wifiSignal", 71, "iccid", "8949000000000000001",
                "meta", meta);

        DeviceDetailInfoResp answer = detail("tracker1");
        assertEquals("tracker1", answer.deviceId);
        assertEquals("198.51.100.4", answer.ip);
        assertEquals("192.168.1.20", answer.lanIp);
        assertEquals("aa:bb:cc:dd:ee:01", answer.mac);
        assertEquals("Europe/Berlin", answer.timezone);
        assertEquals("-58", answer.netStrength);
        // wifiSignal comes back as an Integer, while netStrength stays the string it was given.
        assertEquals(Integer.valueOf(71), answer.wifiSignal);
        assertEquals("8949000000000000001", answer.iccid);
        assertEquals("861234567890123", answer.imei);
        // No field added above sets connectAbility, and the answer holds 0.
        assertEquals(0, answer.connectAbility);

        // The cloud has no device named "gone", yet the call still succeeds, echoing the id with
        // other fields such as mac left null.
        DeviceDetailInfoResp unknown = detail("gone");
        assertEquals("gone", unknown.deviceId);
        assertNull(unknown.mac);

        // No wait follows, so the empty request must already have failed by the time callAsync
        // returns, before any look-up.
        manager.callAsync(miniApp, "TUNIDeviceDetailInfoManager", "getDeviceDetailInfo", new DeviceDetailInfoReq(),
                successes::add, failures::add);
        // failures.get(0) is this call's answer, since every earlier call succeeded.
        assertEquals(TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID.getCode(), failures.get(0).errorCode);
    }
}
