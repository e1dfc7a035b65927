/*
 * Runs nearby-device discovery end to end under Robolectric. The test plants one LE advertisement
 * in the shadow scanner and starts the scan through ActivatorDiscoverManager. It waits for the
 * scan's found callback, then has the manager open the discovery page from a plain activity and
 * checks that page's title and list. startCloud points the network layer at a local CloudServer
 * with no session, and the test signs up a user to get one before scanning. stopCloud undoes the
 * scan, the manager's cache, the scanned entry, the activities and the network settings, because
 * all of them are held process-wide.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.device.discover.ActivatorDiscoverManager;
import com.calverex.smart.activator.device.discover.R;
import com.calverex.smart.activator.device.discover.activity.ThingDeviceDiscoverActivity;
import com.calverex.smart.activator.device.discover.presenter.ThingDeviceDiscoverManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

import cloud.CloudServer;

/**
 * The home's nearby-device discovery: the home starts the scan through the activator entrance's
 * discovery (the device-discover service and its manager), the phone's LE scanner hears a Wi-Fi +
 * BLE device, and the pop-up the home opens lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDiscoverPopTest {
    /**
     * These are fields rather than locals so stopCloud can tear down whatever the test managed to
     * create; pop and home stay null if the test fails before building them.
     */
    private CloudServer cloud;
    private ActivityController<Activity> home;
    private ActivityController<ThingDeviceDiscoverActivity> pop;

    @Before
    public void startCloud() throws Exception {
        // Port 0 lets the server pick a free port, and url() then reports that port, which is why
        // the host URL is taken from it instead of from a constant.
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Clears any session another test left behind, so calls made before sign-up carry none.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() {
        // Teardown order: scan and discovery state first, then the pop-up and home activities,
        // then the cloud and the network settings.
        ActivatorDiscoverManager.INSTANCE.stopScan();
        ThingDeviceDiscoverManager.getInstance().clearCache();
        // the scan keeps what it heard for the process: the next test hears its own
        com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator.INSTANCE.remove("dc234d000002");
        // Null checks cover a test that failed before the pop-up or the home activity was built.
        if (pop != null) {
            pop.pause().stop().destroy();
        }
        if (home != null) {
            home.pause().stop().destroy();
        }
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void aDeviceTheScanFindsIsListedInTheDiscoveryPopUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "discover@example.com", "passwd", "secret");
        assertNotNull("thing.m.user.email.register", user);
        // The register answer carries the new user's sid, and it becomes the session for the cloud
        // calls that follow.
        FenriRaNetWork.setSession(user.getString("sid"));
        // Robolectric starts with no BLE feature and a disabled adapter, so the feature, the
        // Bluetooth and location permissions and the adapter state are each set here before
        // scanning.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothManager bluetooth = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(bluetooth.getAdapter()).setEnabled(true);
        BluetoothLeScanner le = bluetooth.getAdapter().getBluetoothLeScanner();
        // wifiBleAdvert builds the raw advertisement from a six-byte id and a name; the same six
        // bytes appear as the remote device's address below and as the id stopCloud removes.
        byte[] record = BlueToothScanChannelTest.wifiBleAdvert(new byte[] {(byte) 0xdc, 0x23, 0x4d, 0x00, 0x00, 0x02}, "wbplug0002");
        // addScanResult queues this result so the shadow scanner delivers it once a scan starts;
        // the ScanResult constructor also takes an RSSI (-60) and a timestamp (0).
        shadowOf(le).addScanResult(new ScanResult(bluetooth.getAdapter().getRemoteDevice("DC:23:4D:00:00:02"),
                ScanRecord.parseFromBytes(record), -60, 0L));

        // the home starts the discovery scan; the scan's answer comes when it finds a device
        AtomicInteger found = new AtomicInteger();
        // The callback only counts calls; waitFor polls until the first one, and the list size
        // then checks that the device was kept exactly once.
        ActivatorDiscoverManager.INSTANCE.startScan(found::incrementAndGet);
        SignInTest.waitFor(() -> found.get() > 0);
        assertEquals("discovery scan: found devices", 1, ThingDeviceDiscoverManager.getInstance().getDiscoverDeviceList().size());

        // the home opens the pop-up, which lists the found device
        home = Robolectric.buildActivity(Activity.class).setup();
        // startDiscover gets this bare activity as its context; Robolectric records the intent it
        // starts instead of launching it, so the test builds the pop-up itself from that intent.
        ActivatorDiscoverManager.INSTANCE.startDiscover(home.get());
        Intent opened = shadowOf(home.get()).getNextStartedActivity();
        assertNotNull("showDiscoverPop opened no page", opened);
        assertEquals(ThingDeviceDiscoverActivity.class.getName(), opened.getComponent().getClassName());
        pop = Robolectric.buildActivity(ThingDeviceDiscoverActivity.class, opened).setup();
        TextView title = pop.get().findViewById(R.id.tv_discover_title);
        RecyclerView list = pop.get().findViewById(R.id.rv_discover_device);
        // The title text includes the count, so it and the adapter's item count both check that
        // the pop-up read the manager's single device.
        assertEquals("1 devices found", title.getText().toString());
        assertEquals("the pop-up's list", 1, list.getAdapter().getItemCount());

    }
}
