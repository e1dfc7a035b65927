/*
 * Feeds six scan results to the shadowed WifiManager, opens WifiPickActivity and reads the names
 * its list shows, then clicks one row and checks the activity's result. Location permission is
 * granted before the scan results are read. The finally block revokes it and empties the scan
 * results, so later tests see neither.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.activator.ui.body.ui.activity.WifiPickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Arrays;

import unnamed.ViewIds5;

/**
 * The older activator's Wi-Fi list picker: it lists the phone's scanned networks that a device can join (named,
 * heard, 2.4 GHz), one a name, strongest first; the picked one is its result for the Wi-Fi choice page.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiPickPageTest {

    @Test
    public void thePickerListsTheJoinableNetworksStrongestFirstAndAnswersThePickedOne() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Expected trace: fast5g is dropped at 5180 MHz, the unnamed entry is dropped, and faraway
        // at -127 dBm counts as not heard. That leaves office and two home entries, and home
        // appears once. office at -40 is stronger than either home entry, giving "office;home;".
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("home", "00:11:22:33:44:01", "[WPA2-PSK-CCMP]", -70, 2437),
                ShadowScanResult.newInstance("home", "00:11:22:33:44:02", "[WPA2-PSK-CCMP]", -50, 2412),
                ShadowScanResult.newInstance("office", "00:11:22:33:44:03", "[WPA2-PSK-CCMP]", -40, 2462),
                ShadowScanResult.newInstance("fast5g", "00:11:22:33:44:04", "[WPA2-PSK-CCMP]", -30, 5180),
                ShadowScanResult.newInstance("", "00:11:22:33:44:05", "[ESS]", -30, 2412),
                ShadowScanResult.newInstance("faraway", "00:11:22:33:44:06", "[ESS]", -127, 2412)));
        ActivityController<WifiPickActivity> controller = Robolectric.buildActivity(WifiPickActivity.class).setup();
        try {
            Activity page = controller.get();
            RecyclerView list = page.findViewById(ViewIds5.rvWifi);
            // The RecyclerView creates its view holders only once it is measured and laid out;
            // without this, findViewHolderForAdapterPosition returns null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                names.append(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(android.R.id.text1)).getText()).append(";");
            }
            assertEquals("Wi-Fi picker: networks listed", "office;home;", names.toString());

            // Position 1 is home, going by the order asserted above; the pick must answer
            // RESULT_OK with the name under Result_Wifi_Choose and then finish.
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals("Wi-Fi picker: result code", Activity.RESULT_OK, shadowOf(page).getResultCode());
            assertEquals("home", shadowOf(page).getResultIntent().getStringExtra("Result_Wifi_Choose"));
            assertTrue("Wi-Fi picker: closes on a pick", page.isFinishing());
        } finally {
            controller.destroy();
            shadowOf(wifi).setScanResults(java.util.Collections.emptyList());
            // Revoked so that a later test does not run with location access it never asked for.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }
}
