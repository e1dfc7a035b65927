/*
 * Builds the auto-scan view model through a ViewModelProvider on a test-owned store with the
 * Android view model factory, against a local cloud server and a shadowed Bluetooth radio. One
 * test queues a Wi-Fi + BLE advert on the LE scanner, scans, and checks the found device and the
 * Success state. It then stops the scan, sets a current home, taps the device and waits for the
 * failure page. The other test starts with Bluetooth off, checks the wait state and menu, then
 * turns the radio on and broadcasts the change before scanning again. Teardown clears the store,
 * drops the heard device from the process-wide scan cache and resets the current home, because
 * these outlive a test.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType;
import com.calverex.smart.activator.home.entrance.autoscan.bean.AutoScanMenuItemBean;
import com.calverex.smart.activator.home.entrance.autoscan.enums.AutoSearchState;
import com.calverex.smart.activator.home.entrance.autoscan.viewmodel.AutoScanViewModel;
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.activator.result.failure.ConfigFailureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cloud.CloudServer;

/**
 * The add-device entrance's auto scan (AutoScanViewModel, made as its page makes it, by the view model factory): with
 * Bluetooth on, a scan runs the add-device scan's Bluetooth channel, and a Wi-Fi + BLE device that the phone's LE
 * scanner hears becomes the scan's found device, which a tap hands to the search-result step's pairing; with Bluetooth off no scan starts and the page asks for Bluetooth,
 * until the radio's broadcast tells the page that it is on.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoScanViewModelTest {
    private CloudServer cloud;
    /**
     * Owned by the test rather than an activity, so clearing it in teardown is what ends the view
     * model.
     */
    private ViewModelStore store;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        // A fresh store for each test, so every test gets a new view model.
        store = new ViewModelStore();
    }

    @After
    public void stopCloud() {
        // onCleared stops listening to the radios and the event bus
        store.clear();
        // the scan keeps what it heard for the process: the next test hears its own
        com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator.INSTANCE.remove("dc234d000002");
        // Home id 0 with an empty name undoes the current home that the first test sets.
        relations().updateCurrentInfo(0, "");
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    /** The page's view model, its radios read with Bluetooth on or off. */
    private AutoScanViewModel autoScan(boolean bluetoothOn) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The LE feature and the adapter's on or off state are set below, before the model is
        // made, so initialize reads them.
        LauncherApplicationAgent.getInstance().init(app);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothManager bluetooth = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(bluetooth.getAdapter()).setEnabled(bluetoothOn);
        // On the same store a second get returns this same instance; each test calls autoScan only
        // once.
        AutoScanViewModel model = new ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                .get(AutoScanViewModel.class);
        // initialize runs before the model is handed out, so callers can scan straight away.
        model.initialize();
        return model;
    }

    /**
     * Collects each menu item's tag in list order, so the assertions can check membership by
     * string.
     */
    private static List<String> tags(List<AutoScanMenuItemBean> items) {
        List<String> tags = new ArrayList<>();
        for (AutoScanMenuItemBean item : items) {
            tags.add(item.getTag());
        }
        return tags;
    }

    @Test
    public void aScanWithBluetoothOnFindsTheWifiBleDeviceThatTheLeScannerHearsAndHandsItToThePairing() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "autoscan@example.com", "passwd", "secret");
        assertNotNull("thing.m.user.email.register", user);
        // The registered user's session is set before the model exists.
        FenriRaNetWork.setSession(user.getString("sid"));
        AutoScanViewModel model = autoScan(true);

        // a Wi-Fi + BLE device advertises nearby
        BluetoothManager bluetooth = (BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothLeScanner le = bluetooth.getAdapter().getBluetoothLeScanner();
        byte[] record = BlueToothScanChannelTest.wifiBleAdvert(new byte[] {(byte) 0xdc, 0x23, 0x4d, 0x00, 0x00, 0x02}, "wbplug0002");
        shadowOf(le).addScanResult(new ScanResult(bluetooth.getAdapter().getRemoteDevice("DC:23:4D:00:00:02"),
                ScanRecord.parseFromBytes(record), -60, 0L));

        model.startScan(RuntimeEnvironment.getApplication(), false);
        // Polls until the model lists at least one device.
        SignInTest.waitFor(() -> !model.getScanDevices().isEmpty());
        // One registered callback means exactly one LE scan is running.
        assertEquals("auto scan: the phone's LE scans", 1, shadowOf(le).getScanCallbacks().size());
        List<ThingActivatorScanDeviceBean> found = model.getScanDevices();
        assertEquals("auto scan: found " + found, 1, found.size());
        // The unique id and product id come from the queued address and advert.
        assertEquals("dc234d000002", found.get(0).getUniqueId());
        assertEquals("wbplug0002", found.get(0).getPid());
        // Only the Bluetooth channel found this device.
        assertEquals(Collections.singletonList(ThingActivatorScanType.BLUETOOTH), found.get(0).getScanDeviceTypeList());
        SignInTest.waitFor(() -> model.getAutoSearchState().getValue() instanceof AutoSearchState.Success);
        // Success carries the found device and is compared by equality.
        assertEquals("auto scan: state", new AutoSearchState.Success(found.get(0)), model.getAutoSearchState().getValue());

        // stopped: the phone's LE scan ends, the found device stays listed
        model.stopScan();
        // Stop is a singleton and is compared by identity.
        SignInTest.waitFor(() -> model.getAutoSearchState().getValue() == AutoSearchState.Stop.INSTANCE);
        // Zero callbacks after the stop shows that the LE scan was unregistered.
        assertEquals("auto scan after stopScan: the phone's LE scans", 0, shadowOf(le).getScanCallbacks().size());
        assertEquals(1, model.getScanDevices().size());

        // the found device tapped: the search-result step pairs it in its way (BLE + Wi-Fi) into the current home;
        // the phone is on no Wi-Fi, so the pairing refuses it and the failure page shows
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Lakeside").getLongValue("homeId");
        relations().updateCurrentInfo(homeId, "Lakeside");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        model.onDeviceClicked(host, found.get(0));
        Intent[] failed = new Intent[1];
        // The condition stops once an intent is caught; until then each poll asks
        // ActivatorWifiRetryTest.next for the next ConfigFailureActivity started from host and
        // stores it.
        SignInTest.waitFor(() -> failed[0] != null
                || (failed[0] = ActivatorWifiRetryTest.next(host, ConfigFailureActivity.class)) != null);
        // The failure page's CONFIG_WAY extra has to equal BLE_WIFI's type; -1 is what comes back
        // if the extra is absent.
        assertEquals("auto scan pairing: failure page's way", ConfigModeEnum.BLE_WIFI.getType(), failed[0].getIntExtra("CONFIG_WAY", -1));
        // Handing the device to the pairing empties the model's found list.
        assertTrue("auto scan after the hand-off: the found list is reset", model.getScanDevices().isEmpty());
    }

    /**
     * Casts the registered relation service to its manager to reach updateCurrentInfo; the cast
     * fails if another kind of service is registered.
     */
    private static RelationServiceManager relations() {
        return (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
    }

    @Test
    public void withBluetoothOffNoScanStartsAndThePageAsksForBluetoothUntilItComesOn() throws Exception {
        AutoScanViewModel model = autoScan(false);
        // Wi-Fi is also turned off, after the model is made and before the scan starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI, false);

        model.startScan(RuntimeEnvironment.getApplication(), false);
        // Waits for any state at all, then checks that it is WaitForStart.
        SignInTest.waitFor(() -> model.getAutoSearchState().getValue() != null);
        assertEquals("auto scan with Bluetooth off: state", AutoSearchState.WaitForStart.INSTANCE, model.getAutoSearchState().getValue());
        List<String> tags = tags(model.getMenuItemList(RuntimeEnvironment.getApplication()));
        // The menu has to carry both the wait title and the Bluetooth prompt.
        assertTrue("auto scan with Bluetooth off: menu " + tags, tags.contains("wait_for_start_title"));
        assertTrue("auto scan with Bluetooth off: menu " + tags, tags.contains("bluetooth_config"));

        // Bluetooth comes on: the radios' broadcast reaches the page's module state, and a new scan runs
        BluetoothManager bluetooth = (BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(bluetooth.getAdapter()).setEnabled(true);
        // Sent after the adapter is enabled, so the state read when the broadcast arrives is on.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        // Waits until the module state concerns Bluetooth, then checks that it is Available.
        SignInTest.waitFor(() -> model.getModuleState().getValue() != null
                && model.getModuleState().getValue().getModuleId() == HardwareModuleState.MODULE_BLUETOOTH);
        assertTrue("auto scan after Bluetooth on: module " + model.getModuleState().getValue(),
                model.getModuleState().getValue() instanceof HardwareModuleState.Available);
        model.startScan(RuntimeEnvironment.getApplication(), false);
        // This time the scan reaches InProgress, and one LE callback is registered.
        SignInTest.waitFor(() -> model.getAutoSearchState().getValue() == AutoSearchState.InProgress.INSTANCE);
        assertEquals("auto scan after Bluetooth on: the phone's LE scans", 1,
                shadowOf(bluetooth.getAdapter().getBluetoothLeScanner()).getScanCallbacks().size());
        // Stopped here; teardown's store.clear then ends the model.
        model.stopScan();
    }
}
