/*
 * Each test calls nearbyPlug, which signs in, enables the adapter, queues one scan result and
 * stores the scan service in a field. Assertions count the callbacks registered on the shadow LE
 * scanner: 1 while a scan runs and 0 after stopScan. The callback field is kept so stopCloud can
 * stop a scan that a test left running. A test that stops its own scan sets the field to null to
 * prevent a second stop.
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

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.activator.bluescan.api.OnScanCallback;
import com.tuya.smart.activator.bluescan.api.TyBlueScanService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cloud.CloudServer;

/**
 * The older activator's Bluetooth scan service, found through the service locator: a scan that a
 * callback starts hands it the device the phone's LE scanner hears, and stopping that callback's
 * scan ends the phone's LE scan; a scan started again with the same types hears the device again.
 */
@RunWith(RobolectricTestRunner.class)
public class BlueScanServiceTest {
    private CloudServer cloud;
    private TyBlueScanService service;
    /**
     * Non-null only while a test's scan may still be running. stopCloud reads it to end that scan.
     */
    private OnScanCallback callback;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() {
        // Both fields are checked because nearbyPlug can fail before the service is found, leaving
        // service null.
        if (service != null && callback != null) {
            service.stopScan(callback);
        }
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void aCallbacksScanHearsTheNearbyDeviceAndItsStopEndsTheLeScan() throws Exception {
        BluetoothLeScanner le = nearbyPlug();
        // A synchronized list, because results may be delivered on another thread while waitFor
        // reads the list.
        List<ThingDiscoverDeviceData> heard = Collections.synchronizedList(new ArrayList<>());
        // A method reference works here because the callback is implemented by a single add call,
        // so every discovered device is appended.
        callback = heard::add;
        service.startScan(new ArrayList<>(Arrays.asList(ScanType.SINGLE, ScanType.MESH, ScanType.SIG_MESH)), 60000L, callback);
        // A count of exactly 1 means all three scan types share one LE scan registration.
        assertEquals("startScan: the phone's LE scans", 1, shadowOf(le).getScanCallbacks().size());
        SignInTest.waitFor(() -> !heard.isEmpty());
        // The count is checked after the wait, so a second delivery of the same device would make
        // this fail with the list in the message.
        assertEquals("startScan: devices heard " + heard, 1, heard.size());
        assertEquals("dc234d000003", heard.get(0).getUniqueId());

        service.stopScan(callback);
        // Cleared so stopCloud does not stop the same scan a second time.
        callback = null;
        assertEquals("stopScan: the phone's LE scans", 0, shadowOf(le).getScanCallbacks().size());
    }

    @Test
    public void aScanStartedAgainWithTheSameTypesHearsTheNearbyDeviceAgain() throws Exception {
        BluetoothLeScanner le = nearbyPlug();
        List<ScanType> types = new ArrayList<>(Arrays.asList(ScanType.SINGLE, ScanType.MESH, ScanType.SIG_MESH));
        List<ThingDiscoverDeviceData> heard = Collections.synchronizedList(new ArrayList<>());
        callback = heard::add;
        service.startScan(types, 60000L, callback);
        SignInTest.waitFor(() -> !heard.isEmpty());
        service.stopScan(callback);

        // The list is cleared after stopping, so the next wait passes only on a fresh delivery
        // from the restarted scan.
        heard.clear();
        service.startScan(types, 60000L, callback);
        // A count of 1 again shows that the first scan's registration was removed and not left
        // beside the new one.
        assertEquals("startScan again with the same types " + types + ": the phone's LE scans", 1, shadowOf(le).getScanCallbacks().size());
        SignInTest.waitFor(() -> !heard.isEmpty());
        assertEquals("dc234d000003", heard.get(0).getUniqueId());
    }

    /** Signs in, turns Bluetooth on with the plug "wbplug0003" in hearing, and finds the scan service: the phone's LE scanner. */
    private BluetoothLeScanner nearbyPlug() throws Exception {
        // The launcher is initialised before the register call, and the returned sid becomes the
        // session for the service's work.
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "bluescan-service@example.com", "passwd", "secret");
        assertNotNull("thing.m.user.email.register", user);
        FenriRaNetWork.setSession(user.getString("sid"));
        BluetoothManager bluetooth = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(bluetooth.getAdapter()).setEnabled(true);
        BluetoothLeScanner le = bluetooth.getAdapter().getBluetoothLeScanner();
        byte[] record = BlueToothScanChannelTest.wifiBleAdvert(new byte[] {(byte) 0xdc, 0x23, 0x4d, 0x00, 0x00, 0x03}, "wbplug0003");
        shadowOf(le).addScanResult(new ScanResult(bluetooth.getAdapter().getRemoteDevice("DC:23:4D:00:00:03"),
                ScanRecord.parseFromBytes(record), -60, 0L));

        // The service is looked up by its interface's class name and cast. It is stored in the
        // field so stopCloud can reach it.
        service = (TyBlueScanService) MicroServiceManager.getInstance().findService(TyBlueScanService.class.getName());
        assertNotNull("the service locator lacks TyBlueScanService", service);
        return le;
    }
}
