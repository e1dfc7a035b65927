/*
 * Checks under Robolectric that tapping a row in the discovered-device list opens the pairing page
 * that matches the row's config type, and that the list then closes. The click helper builds a
 * fresh list page from two JSON device entries and Wi-Fi details, taps one row and returns the
 * page. The test gives that page and the expected activity class to ActivatorWifiRetryTest.next.
 * It then checks that an intent came back and that it carries the uuid under the key for that
 * type.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.bleconfig.activity.BleConfigProgressActivity;
import com.tuya.smart.deviceconfig.discover.activity.DiscoverBleDeviceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The older discovery's list of found Bluetooth devices (deviceconfig DiscoverBleDeviceListActivity):
 * a Bluetooth-only device goes to the built BLE pairing page through route single_ble_config, a
 * Wi-Fi one, with the network already entered, to the built pairing progress page; the list closes.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverBleDeviceListTest {

    @Test
    public void aClickedDeviceOpensTheBuiltPairingPageForItsType() throws Exception {
        // The launcher agent is initialised before any page starts. StartApp.closeAll sits in
        // finally, so pages are closed even when an assertion fails.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        try {
            // Row 0 is the config_type_single entry, so its intent carries key_uuid uuid-ble. Row
            // 1 is the config_type_wifi entry, whose intent carries the uuid under config_uuid
            // instead.
            Intent ble = ActivatorWifiRetryTest.next(click(0), BleConfigProgressActivity.class);
            assertNotNull(ble);
            assertEquals("uuid-ble", ble.getStringExtra("key_uuid"));
            Intent wifi = ActivatorWifiRetryTest.next(click(1), DeviceActivatorActivity.class);
            assertNotNull(wifi);
            assertEquals("uuid-wifi", wifi.getStringExtra("config_uuid"));
        } finally {
            StartApp.closeAll();
        }
    }

    /**
     * Starts a new list page on each call, so each row is tapped on a page of its own. The page
     * must already be finishing when it is returned.
     */
    private static Activity click(int row) throws Exception {
        ArrayList<String> devices = new ArrayList<>(Arrays.asList(
                "{\"configType\":\"config_type_single\",\"uuid\":\"uuid-ble\",\"flag\":0}",
                "{\"configType\":\"config_type_wifi\",\"uuid\":\"uuid-wifi\",\"flag\":1}"));
        // The network name, password and token go in along with ble_scan_device_has_input_wifi set
        // to true. In this case the Wi-Fi row is expected to reach the progress page directly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverBleDeviceListActivity.class)
                .putStringArrayListExtra("ble_scan_device_list", devices)
                .putExtra("ble_scan_device_has_input_wifi", true)
                .putExtra("ssid", "home").putExtra("password", "secret").putExtra("token", "tok");
        Activity page = StartApp.start(intent);
        // The ListView is taken as the first child of the content frame. If the page's root view
        // were anything else, this cast would fail.
        ListView list = (ListView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Two entries go in and two rows must come out, so the adapter drops or merges neither
        // entry.
        assertEquals(2, list.getAdapter().getCount());
        // performItemClick needs a row view. getView with a null convertView builds one, and the
        // row position is also passed as the item id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The click handler must have called finish before the test looks at what was started.
        assertTrue(page.isFinishing());
        return page;
    }
}
