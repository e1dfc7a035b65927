/*
 * Sets up a CloudServer and an account, turns on the LE feature and adapter in Robolectric
 * shadows, and queues one scan result. It then opens route blueScan from a bare host activity. The
 * test waits until the page's device list holds the advertised device, lays out the RecyclerView
 * so its item view exists, and clicks that item's add button. It checks that the config page is
 * started with the device's uuid. Cleanup in finally closes pages, removes the user, stops the
 * server and clears the host and session.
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
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.activator.bluescan.ui.R;
import com.tuya.smart.activator.bluescan.ui.activity.BlueScanDeviceActivity;
import com.tuya.smart.activator.bluescan.ui.bean.TyDisplayActiveBean;
import com.tuya.smart.activator.bluescan.ui.view.TyDeviceStateView;
import com.tuya.smart.bleconfig.activity.FreeBleWifiDevConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cloud.CloudServer;
import unnamed.Ids;

/**
 * The older activator's BLE scan page of several devices, as the router opens it (route blueScan, its module app):
 * it scans through the activator core kit's Bluetooth channel on the phone's LE scanner; a Wi-Fi + BLE device that
 * advertises nearby is listed, and its add button opens its Wi-Fi + BLE config with its uuid.
 */
@RunWith(RobolectricTestRunner.class)
public class BlueScanPageTest {

    @Test
    public void theBlueScanPageListsAnAdvertisingDeviceAndItsAddOpensItsPairing() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        try {
            LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "bluescan@example.com", "passwd", "secret").getString("sid"));
            // The LE feature flag and the enabled adapter are set before the page opens, so they
            // are in place whenever its scan starts.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
            BluetoothManager bluetooth = (BluetoothManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.BLUETOOTH_SERVICE);
            shadowOf(bluetooth.getAdapter()).setEnabled(true);
            // The advert bytes come from BlueToothScanChannelTest.wifiBleAdvert with product id
            // wbplug0003. The result, with rssi -60 and timestamp 0, is queued on the shadow
            // scanner, so any scan started later reports it.
            byte[] record = BlueToothScanChannelTest.wifiBleAdvert(new byte[] {(byte) 0xdc, 0x23, 0x4d, 0x00, 0x00, 0x03}, "wbplug0003");
            shadowOf(bluetooth.getAdapter().getBluetoothLeScanner()).addScanResult(new ScanResult(
                    bluetooth.getAdapter().getRemoteDevice("DC:23:4D:00:00:03"), ScanRecord.parseFromBytes(record), -60, 0L));

            // A plain activity serves only as the router's context. ActivatorWifiRetryTest.next
            // then reads the intent it started, filtered by target class.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            UrlRouter.execute(UrlRouter.makeBuilder(host, "blueScan", new Bundle()));
            Intent scan = ActivatorWifiRetryTest.next(host, BlueScanDeviceActivity.class);
            assertNotNull("route blueScan opens no BLE scan page", scan);
            BlueScanDeviceActivity page = (BlueScanDeviceActivity) StartApp.start(scan);

            // This is the page's own list, which grows as results arrive. The position is searched
            // again after the wait, because the lambda's result is not kept.
            List<TyDisplayActiveBean> devices = page.getDeviceList();
            SignInTest.waitFor(() -> indexOf(devices, "dc234d000003") >= 0);
            int position = indexOf(devices, "dc234d000003");
            assertEquals("blueScan page: dc234d000003 is listed by its product", "wbplug0003",
                    devices.get(position).getScanDeviceBean().getPid());
            assertEquals(View.GONE, page.findViewById(R.id.tv_no_device_find).getVisibility());

            RecyclerView list = page.findViewById(R.id.rv_device_list);
            // RecyclerView creates no view holders until it is measured and laid out. Without this
            // exact 1080 by 1920 pass, findViewHolderForAdapterPosition would return null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            TyDeviceStateView state = list.findViewHolderForAdapterPosition(position).itemView.findViewById(Ids.deviceStateView);
            assertEquals("blueScan page: dc234d000003 shows its add button", View.VISIBLE, state.getAddButton().getVisibility());
            state.getAddButton().performClick();

            // The click is expected to start the config page from the scan page itself, so the
            // started intent is read from page rather than from host.
            Intent config = ActivatorWifiRetryTest.next(page, FreeBleWifiDevConfigActivity.class);
            assertNotNull("blueScan page: the add button opens no Wi-Fi + BLE config page", config);
            assertEquals("dc234d000003", config.getStringExtra("key_uuid"));
        } finally {
            StartApp.closeAll();
            ThingUserManager.getInstance().removeUser();
            cloud.stop();
            FenriRaNetWork.setServiceHostUrl(null);
            FenriRaNetWork.setSession(null);
        }
    }

    /**
     * Linear search by unique id that returns the first match. It returns -1 when the device is
     * absent, which keeps waitFor polling.
     */
    private static int indexOf(List<TyDisplayActiveBean> devices, String id) {
        for (int i = 0; i < devices.size(); i++) {
            if (id.equals(devices.get(i).getUniqueId())) {
                return i;
            }
        }
        return -1;
    }
}
