/*
 * Opens the BLE scan page through the bleScan route from a plain host activity and checks it under
 * Robolectric's shadow Bluetooth. The first test declares only the LE feature, waits for the
 * results area to go invisible, then idles the main looper 91 seconds and expects the list still
 * empty. The second signs in against a local cloud and feeds the shadow LE scanner one Wi-Fi + BLE
 * advert. It waits for that device's row, lays the list out by hand and clicks the row's add
 * button, which should start the Wi-Fi + BLE config page. Its finally removes the scanned device
 * from the scan's store, the user and the cloud settings.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.bleconfig.R;
import com.tuya.smart.bleconfig.activity.BLEDeviceScanActivity;
import com.tuya.smart.bleconfig.activity.FreeBleWifiDevConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cloud.CloudServer;

/**
 * The BLE scan page as the router opens it (route bleScan of the module table): its presenter scans
 * on the app's BLE scanner, the phone's LE scanner. With no device advertising, after its first
 * seconds the page keeps its searching area up and its list empty, also once the scan has run out;
 * a Wi-Fi + BLE device that advertises nearby is listed, and its add button opens its Wi-Fi + BLE config.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorBleScanTest {

    @Test
    public void theBleScanRouteOpensTheScanPageWhichShowsItsSearchingStateWhenNoDeviceIsFound() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Declares Bluetooth LE support on the shadow package manager before the route opens the
        // scan page.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            UrlRouter.execute(UrlRouter.makeBuilder(host, "bleScan", new Bundle()));
            // A null here means the router started no scan page, which the next line reports.
            Intent scan = ActivatorWifiRetryTest.next(host, BLEDeviceScanActivity.class);
            assertNotNull("the route opens no scan page", scan);

            Activity page = StartApp.start(scan);
            View searching = page.findViewById(R.id.rl_ble_scan);
            View found = page.findViewById(R.id.rl_ble_data);
            RecyclerView list = page.findViewById(R.id.rv_ble_scan);
            // The results area turning invisible marks the end of the page's first seconds. From
            // then on, the searching area must be up and the list empty.
            SignInTest.waitFor(() -> found.getVisibility() == View.INVISIBLE);
            assertEquals(View.VISIBLE, searching.getVisibility());
            assertEquals(0, list.getAdapter().getItemCount());

            // the scan runs out (90 s) with no device heard
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
            // One second past the scan's end, the list is still empty. The searching area stays
            // visible instead of giving way to an empty results area.
            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, searching.getVisibility());
        } finally {
            // closeAll runs in the finally, so the page is torn down even when an assert fails.
            StartApp.closeAll();
        }
    }

    @Test
    public void theBleScanPageListsAWifiBleDeviceThatAdvertisesNearby() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        // This test sets the cloud through setServiceHostUrl rather than the system property. The
        // finally resets it to null.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        // The user agreement is started before the launcher init, in the same order as the other
        // cloud-backed tests here.
        UserAgreeScenarioType.startUserAgree();
        try {
            LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
            // A fresh account is registered and its sid made the session, so the page runs signed
            // in.
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "blepage@example.com", "passwd", "secret").getString("sid"));
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
            BluetoothManager bluetooth = (BluetoothManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.BLUETOOTH_SERVICE);
            // The adapter is switched on so the page's scan can run on the shadow LE scanner.
            shadowOf(bluetooth.getAdapter()).setEnabled(true);
            // The advert bytes come from BlueToothScanChannelTest.wifiBleAdvert and are used as
            // they stand.
            byte[] record = BlueToothScanChannelTest.wifiBleAdvert(new byte[] {(byte) 0xdc, 0x23, 0x4d, 0x00, 0x00, 0x02}, "wbplug0002");
            // The scan result pairs the advert with the remote device, an RSSI of -60 and a
            // timestamp of 0. It is added before the page opens, and the test then waits for it to
            // be listed.
            shadowOf(bluetooth.getAdapter().getBluetoothLeScanner()).addScanResult(new ScanResult(
                    bluetooth.getAdapter().getRemoteDevice("DC:23:4D:00:00:02"), ScanRecord.parseFromBytes(record), -60, 0L));

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            UrlRouter.execute(UrlRouter.makeBuilder(host, "bleScan", new Bundle()));
            Activity page = StartApp.start(ActivatorWifiRetryTest.next(host, BLEDeviceScanActivity.class));
            View found = page.findViewById(R.id.rl_ble_data);
            RecyclerView list = page.findViewById(R.id.rv_ble_scan);
            SignInTest.waitFor(() -> list.getAdapter().getItemCount() > 0);
            // Only one device advertises, so the list must hold exactly one row.
            assertEquals("bleScan page: devices listed", 1, list.getAdapter().getItemCount());
            // the results replace the searching area after its first seconds
            SignInTest.waitFor(() -> found.getVisibility() == View.VISIBLE);

            // its add button opens the Wi-Fi + BLE config route for that device
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            // Here the list gets no layout pass from a window, so it is measured and laid out at
            // 1080x1920 by hand. Without that, findViewHolderForAdapterPosition(0) would have no
            // holder for the first row.
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_ble_add).performClick();
            Intent config = ActivatorWifiRetryTest.next(page, FreeBleWifiDevConfigActivity.class);
            assertNotNull("bleScan page: the add button opens no Wi-Fi + BLE config page", config);
            // This is the uuid the add button puts in the config intent. The finally removes the
            // same id from the scan's store.
            assertEquals("dc234d000002", config.getStringExtra("key_uuid"));
        } finally {
            StartApp.closeAll();
            // the scan keeps what it heard for the process: the next test hears its own
            com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator.INSTANCE.remove("dc234d000002");
            // Removes the user that the register call signed in.
            ThingUserManager.getInstance().removeUser();
            cloud.stop();
            // Resets the host URL that was set at the start of this test.
            FenriRaNetWork.setServiceHostUrl(null);
            FenriRaNetWork.setSession(null);
        }
    }
}
