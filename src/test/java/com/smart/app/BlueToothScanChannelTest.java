/*
 * Drives the add-device scan's Bluetooth channel end to end under Robolectric. Each test starts a
 * CloudServer, points the network layer at it and registers a user. A shadowed LE scanner is then
 * seeded with one advert built by wifiBleAdvert before startScan runs. scanNearbyWifiBleDevice
 * waits until the scan callback records something and returns that list. The first test checks the
 * found device and its scan-store entry; the second feeds it into a BLE_WIFI activation that is
 * expected to fail with code "1". The key field holds the running scan so stopCloud can stop it,
 * and is nulled once a test stops the scan itself.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey;
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData;
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder;
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback;
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceBlueActiveTypeEnum;
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cloud.CloudServer;

/**
 * The add-device scan's Bluetooth channel: a Wi-Fi + BLE device that the phone's LE scanner hears
 * (its pairing advert) is parsed by the BLE SDK's scanner, looked up in the cloud (its product) and
 * reaches the scan's list as a device to pair over BLE + Wi-Fi; the scan-data store keeps its scan
 * data for the pairing, which pairs it in its way (BLE_WIFI: the multi-mode activator) to the device link's silence.
 */
@RunWith(RobolectricTestRunner.class)
public class BlueToothScanChannelTest {
    /**
     * Per-test server whose url() becomes the network layer's service host; it is started in
     * startCloud and stopped in stopCloud.
     */
    private CloudServer cloud;
    /**
     * Key of the scan running in this test, or null when none runs; stopCloud stops it only when
     * non-null, so a test that stops the scan itself must null it.
     */
    private ThingActivatorScanKey key;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Every request of the network layer goes to this test's server, and the session is
        // cleared so no earlier sign-in carries over.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() {
        // The scan is stopped while the server still answers; key is null when no scan started or
        // the test already stopped it.
        if (key != null) {
            ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().stopScan(key);
        }
        cloud.stop();
        // Host and session are static, so they are cleared here or later tests would inherit this
        // server and sign-in.
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    /** A Wi-Fi + BLE device's pairing advert: manufacturer data 0x5904, its mac, status 1 (unbound), its product id. */
    static byte[] wifiBleAdvert(byte[] mac, String productId) {
        // US-ASCII makes each character of the product id one byte, so "wbplug0001" gives 10
        // bytes.
        byte[] pid = productId.getBytes(StandardCharsets.US_ASCII);
        // Size is the 3-byte leading structure, the length and 0xff bytes, two id bytes, the mac,
        // one status byte and the pid: with a 6-byte mac and a 10-byte pid that is 3+2+2+6+1+10 =
        // 24, exactly what is written, so array() returns no padding.
        ByteBuffer data = ByteBuffer.allocate(3 + 2 + 2 + mac.length + 1 + pid.length);
        data.put(new byte[] {2, 0x01, 0x06});
        // The length byte counts everything after itself in this structure (the 0xff byte, two id
        // bytes, mac, status and pid), 1+2+6+1+10 = 20 here; the id 0x5904 is written low byte
        // first.
        data.put((byte) (1 + 2 + mac.length + 1 + pid.length)).put((byte) 0xff).put(new byte[] {0x04, 0x59});
        data.put(mac).put((byte) 0x01).put(pid);
        return data.array();
    }

    /** Starts the add-device scan's Bluetooth channel while a Wi-Fi + BLE device advertises nearby; what the scan hands on. */
    private List<Object> scanNearbyWifiBleDevice() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Registers a fresh user through HomeDeviceListTest's helper; its sid becomes the session
        // that the scan's later cloud requests carry.
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "blescan@example.com", "passwd", "secret");
        assertNotNull("thing.m.user.email.register", user);
        FenriRaNetWork.setSession(user.getString("sid"));
        BluetoothManager bluetooth = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        // The shadowed adapter is enabled before its LE scanner is fetched and the scan starts.
        shadowOf(bluetooth.getAdapter()).setEnabled(true);

        // a Wi-Fi + BLE device advertises nearby
        BluetoothLeScanner le = bluetooth.getAdapter().getBluetoothLeScanner();
        // The mac bytes match the remote address DC:23:4D:00:00:01; the tests later expect the
        // unique id as the same six bytes in lowercase hex without colons, dc234d000001.
        byte[] record = wifiBleAdvert(new byte[] {(byte) 0xdc, 0x23, 0x4d, 0x00, 0x00, 0x01}, "wbplug0001");
        // Seeded on the shadow scanner before startScan registers its callback, with RSSI -60 and
        // timestamp 0.
        shadowOf(le).addScanResult(new ScanResult(bluetooth.getAdapter().getRemoteDevice("DC:23:4D:00:00:01"),
                ScanRecord.parseFromBytes(record), -60, 0L));

        // Synchronized so the callbacks' additions and the test's polling share one list without
        // further locking.
        List<Object> heard = Collections.synchronizedList(new ArrayList<>());
        // Bluetooth channel only, with a 60000 ms timeout; each found device, failure and finish
        // is appended to heard in arrival order.
        key = ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().startScan(new ThingActivatorScanBuilder()
                .setScanTypeList(Collections.singletonList(ThingActivatorScanType.BLUETOOTH))
                .setMillisTimeout(60000L), new ThingActivatorScanCallback() {
                    @Override
                    public void scanFinish() {
                        heard.add("finish");
                    }

                    // Updates and step updates are ignored: the tests only look at finds, failures
                    // and the finish.
                    @Override
                    public void deviceUpdate(ThingActivatorScanDeviceBean updateInfo) {
                    }

                    @Override
                    public void deviceStepUpdate(ThingActivatorScanDeviceBean step) {
                    }

                    @Override
                    public void deviceFound(ThingActivatorScanDeviceBean scanBean) {
                        heard.add(scanBean);
                    }

                    @Override
                    public void scanFailure(ThingActivatorScanFailureBean scanFailureBean) {
                        heard.add(scanFailureBean);
                    }
                });
        // Exactly one registered LE callback shows that the Bluetooth channel started the phone's
        // scanner.
        assertEquals("BLUETOOTH scan: the phone's LE scans", 1, shadowOf(le).getScanCallbacks().size());
        // The wait ends on the first entry of any kind, so a failure or finish arriving first ends
        // it too and makes the caller's cast fail.
        SignInTest.waitFor(() -> !heard.isEmpty());
        return heard;
    }

    @Test
    public void aWifiBleDeviceThatTheLeScannerHearsReachesTheListAndTheScanDataStore() throws Exception {
        List<Object> heard = scanNearbyWifiBleDevice();
        // Exactly one entry means neither a failure nor scanFinish had arrived when the wait
        // ended.
        assertEquals("BLUETOOTH scan: answers " + heard, 1, heard.size());
        ThingActivatorScanDeviceBean found = (ThingActivatorScanDeviceBean) heard.get(0);
        assertEquals("dc234d000001", found.getUniqueId());
        assertEquals("wbplug0001", found.getPid());
        assertEquals(Collections.singletonList(ThingActivatorScanType.BLUETOOTH), found.getScanDeviceTypeList());
        // BLE_WIFI is the only activation mode offered; the second test uses this list's first
        // entry as its active model.
        assertEquals(Collections.singletonList(ThingDeviceActiveModeEnum.BLE_WIFI), found.getSupprotActivatorTypeList());
        // Looks up what the scan-data store holds for this bean; null would mean the scan never
        // stored its data.
        ThingDiscoverDeviceData data = ScanRealDeviceDataDisposeOperator.INSTANCE.convertToDiscoverDeviceData(found);
        assertNotNull("the scan-data store lacks dc234d000001", data);
        assertEquals(ThingDeviceBlueActiveTypeEnum.BLE_WIFI, data.getDeviceType());
        assertEquals("dc234d000001", data.getScanDeviceBean().getMac());
    }

    /**
     * The found device paired in its way (BLE_WIFI, the chain's multi-mode link): its scan data goes to the pairing
     * SDK's multi-mode activator, which reaches it over the device link, where no device answers.
     */
    @Test
    public void aFoundWifiBleDevicePairsThroughTheMultiModeActivatorToTheDeviceLinksSilence() throws Exception {
        // The first entry is taken as the found device; the cast fails if a failure or the finish
        // came first.
        ThingActivatorScanDeviceBean found = (ThingActivatorScanDeviceBean) scanNearbyWifiBleDevice().get(0);
        // The scan is stopped before pairing starts, and key is nulled so stopCloud does not stop
        // it a second time.
        ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().stopScan(key);
        key = null;

        // One-slot array so the anonymous listener can write the outcome that the lambda below
        // polls.
        Object[] heard = new Object[1];
        IThingActiveManager manager = ThingActivatorCoreKit.INSTANCE.getActiveManager().createActiveManager();
        // The mode comes from the bean's own list (BLE_WIFI, per the first test); SSID, password,
        // home id 7, token and the timeout of 100 are fixed request values.
        manager.startActive(new ThingDeviceActiveBuilder().setActiveModel(found.getSupprotActivatorTypeList().get(0))
                .setSsid("Attic").setPassword("secret").setHomeId(7).setToken("token-1").setTimeOut(100)
                .setThingActivatorScanDeviceBean(found)
                .setListener(new IThingDeviceActiveListener() {
                    @Override
                    public void onActiveError(ThingDeviceActiveErrorBean errorBean) {
                        heard[0] = errorBean;
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        heard[0] = deviceBean;
                    }
                }));
        // Either listener method ends the wait, since both write heard[0].
        SignInTest.waitFor(() -> heard[0] != null);
        manager.stopActive();
        assertTrue("BLE_WIFI pairing of dc234d000001: " + heard[0], heard[0] instanceof ThingDeviceActiveErrorBean);
        ThingDeviceActiveErrorBean error = (ThingDeviceActiveErrorBean) heard[0];
        // the device link's "no device"
        assertEquals("BLE_WIFI pairing of dc234d000001: error code", "1", error.getErrCode());
        // Mode and id of the error tie the failure to this BLE_WIFI pairing of the mac-derived
        // device.
        assertEquals(ThingDeviceActiveModeEnum.BLE_WIFI, error.getMode());
        assertEquals("dc234d000001", error.getId());
    }
}
