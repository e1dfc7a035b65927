/*
 * Signs a new user in against the test's CloudServer and gives Robolectric's LE scanner one canned
 * scan result. It then sends two broadcasts to the app's own package: after the one with another
 * action no scan callback may be registered, and after the find-device action exactly one must be.
 * The kept device is read from the private realDeviceData map of the scan-data singleton by
 * reflection, keyed by the MAC in lowercase without colons. Cleanup stops the scan, removes that
 * key and resets the host and session.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData;
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.activator.bluescan.beacon.BeaconBoradcastReceiver;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;
import unnamed.BeaconScanManager;

/**
 * The find-device broadcast (the manifest's BeaconBoradcastReceiver) starts the activator's beacon scan: the phone's LE
 * scanner runs, and a device that it hears is kept, with its product, in the scan-data store that the pairing reads.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconFindDeviceTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        // A fresh server for each test, whose url becomes the host of every network call below.
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        // The network layer's static app context is set directly, and the session is first cleared
        // to null so no sid from an earlier test is sent.
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() throws Exception {
        BeaconScanManager.getInstance().stopScan();
        // The store is a singleton, so without this removal the entry added here would still be
        // present in a later test.
        store().remove("dc234d000002");
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    /** The scan-data store's entries by uniqueId. */
    private static Map<?, ?> store() throws Exception {
        // realDeviceData is private, so it is read by reflection, and the map returned is the live
        // one, so entries added after this call show through it.
        Field field = ScanRealDeviceDataDisposeOperator.class.getDeclaredField("realDeviceData");
        field.setAccessible(true);
        return (Map<?, ?>) field.get(ScanRealDeviceDataDisposeOperator.INSTANCE);
    }

    @Test
    public void theFindDeviceBroadcastScansAndKeepsTheDeviceItHears() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "beaconfind@example.com", "passwd", "secret");
        assertNotNull("thing.m.user.email.register", user);
        FenriRaNetWork.setSession(user.getString("sid"));
        // The shadow adapter is enabled before the LE scanner is fetched from it.
        BluetoothManager bluetooth = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(bluetooth.getAdapter()).setEnabled(true);
        BluetoothLeScanner le = bluetooth.getAdapter().getBluetoothLeScanner();
        // The advert carries the same six MAC bytes as the address DC:23:4D:00:00:02 given to the
        // result below, together with the product id bcnlamp001.
        byte[] record = BlueToothScanChannelTest.wifiBleAdvert(new byte[] {(byte) 0xdc, 0x23, 0x4d, 0x00, 0x00, 0x02}, "bcnlamp001");
        // The result is queued on the shadow scanner before any scan starts, so the scan the
        // broadcast starts will hear it.
        shadowOf(le).addScanResult(new ScanResult(bluetooth.getAdapter().getRemoteDevice("DC:23:4D:00:00:02"),
                ScanRecord.parseFromBytes(record), -60, 0L));

        // a broadcast of another action starts nothing
        app.sendBroadcast(new Intent("beacon_other").setPackage(app.getPackageName()));
        // Broadcasts are delivered on the main looper, so it is idled before the callback count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("LE scans after another action's broadcast", 0, shadowOf(le).getScanCallbacks().size());

        app.sendBroadcast(new Intent(BeaconBoradcastReceiver.ACTION_FIND_DEVICE).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("LE scans after the find-device broadcast", 1, shadowOf(le).getScanCallbacks().size());

        Map<?, ?> store = store();
        ThingDiscoverDeviceData[] kept = new ThingDiscoverDeviceData[1];
        // The store is filled off the main thread, so the lambda stores the found entry in the
        // one-element array, where the asserts can read it after the wait.
        SignInTest.waitFor(() -> (kept[0] = (ThingDiscoverDeviceData) store.get("dc234d000002")) != null);
        assertEquals("bcnlamp001", kept[0].getScanDeviceBean().getProductId());
        assertEquals("dc234d000002", kept[0].getScanDeviceBean().getMac());
    }
}
